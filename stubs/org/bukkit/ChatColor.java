// Stand-in for the game server's Bukkit API, which no reachable registry serves: only what the plug-in calls.
package org.bukkit;

public enum ChatColor
{
    AQUA('b'), BLUE('9'), GRAY('7'), GREEN('a');

    private final char code;

    ChatColor(char code)
    {
        this.code = code;
    }

    @Override
    public String toString()
    {
        return "\u00a7" + code;
    }

    // The given char before a colour or format code (0-9, a-f, k-o, r, in any case) becomes the section sign.
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate)
    {
        char[] chars = textToTranslate.toCharArray();
        for(int i = 0; i < chars.length - 1; i++)
        {
            if(chars[i] == altColorChar && "0123456789abcdefklmnorABCDEFKLMNOR".indexOf(chars[i + 1]) > -1)
            {
                chars[i] = '\u00a7';
            }
        }
        return new String(chars);
    }
}
