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

    // Hands on to the chat library's translation, which the server ships beside this API.
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate)
    {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
    }
}
