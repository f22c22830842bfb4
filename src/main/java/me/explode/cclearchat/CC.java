/*
 * Main plugin class that loads the configurable message texts into static fields at enable time
 * and exposes static helpers that the other classes call to message, broadcast and clear chat.
 * onEnable reads the config, translates & color codes, wires the cc command to Commands and
 * registers the Chat listener, plus the /c alias listener when EnableCAlias is set. The static
 * fields, including the chat lock flag, are shared state read by the listeners and rewritten by
 * the command's reload, prefix and lock options. getInstancia returns null until onEnable has run.
 */
package me.explode.cclearchat;

import java.util.Map;

import me.r0m3x.cclearchat.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class CC extends JavaPlugin implements Listener
{
    /**
     * Toggled by the lock option of the cc command and checked by Chat on every chat message;
     * starts unlocked on each load.
     */
    public static boolean chatlock = false;
    public static boolean metrics = true;
    public static boolean calias = false;
    /**
     * Prepended to every message sent through sendMessage and broadcastMessage; holds text whose
     * color codes are already translated.
     */
    public static String PREFIX = "";
    public static String GLOBAL_CHAT_MESSAGE = "";
    public static String OWN_CHAT_MESSAGE = "";
    public static String PLAYER_CHAT_MESSAGE = "";
    public static String LOCK_CHAT_MESSAGE = "";
    public static String UNLOCK_CHAT_MESSAGE = "";
    public static String LOCKED_CHAT_MESSAGE = "";
    public static String COMMAND_NOT_FOUND_MESSAGE = "";
    public static String NO_CONSOLE = "";
    public static String NO_PERM = "";
    public static CC instancia = null;
    /**
     * Read once at construction and used for the version in the startup line.
     */
    private PluginDescriptionFile desc = this.getDescription();

    public void onEnable()
    {
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&bCClearChat &ev&b" + this.desc.getVersion() + " &eis starting up..."));
        this.metrics = this.getConfig().getBoolean("Metrics");
        this.calias = this.getConfig().getBoolean("EnableCAlias");
        if(metrics)
        {
            new Metrics(this);
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&bMetrics tracking for CClearChat enabled!"));
        }
        // Merges the bundled default values into the config and writes it out, so missing keys are
        // filled in the saved file before the message texts below are read.
        this.getConfig().options().copyDefaults(true);
        this.saveConfig();
        // Set before the command executor and listeners exist, since they reach the plugin through
        // getInstancia.
        instancia = this;
        // Each text goes through translateAlternateColorCodes, so an & followed by a color code
        // character becomes a Bukkit color, for example &b turns into aqua.
        this.PREFIX = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Prefix"));
        this.GLOBAL_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Global_Chat_Message"));
        this.LOCK_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Lock_Chat_Message"));
        this.UNLOCK_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Unlock_Chat_Message"));
        this.OWN_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Own_Chat_Message"));
        this.PLAYER_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&',this.getConfig().getString("Player_Chat_Message"));
        this.LOCKED_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Locked_Chat_Message"));
        this.COMMAND_NOT_FOUND_MESSAGE = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Command_Not_Found_Message"));
        this.NO_PERM = ChatColor.translateAlternateColorCodes('&', getConfig().getString("No_Permission_Message"));
        this.NO_CONSOLE = ChatColor.translateAlternateColorCodes('&', getConfig().getString("No_Console_Message"));
        // Registering the executor relies on a command named CC being declared in the plugin
        // description.
        this.getCommand("CC").setExecutor(new Commands(this));
        if(calias)
        {
            Bukkit.getServer().getPluginManager().registerEvents(new CAlias(), this);
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&bThe alias /c was enabled!"));
        }
        // The lock listener is registered unconditionally, unlike the alias listener.
        Bukkit.getServer().getPluginManager().registerEvents(new Chat(), this);
    }

    public void onDisable()
    {
        reloadConfig();
        saveConfig();
    }

    public static CC getInstancia()
    {
        return instancia;
    }

    public static void sendMessage(CommandSender player, String message)
    {
        player.sendMessage(PREFIX + message);
    }

    public static void broadcastMessage(String message)
    {
        Bukkit.broadcastMessage(PREFIX + message);
    }

    // Pushes earlier messages out of view with blank lines
    public static void clearChat(CommandSender player)
    {
        // Sends a fixed count of empty strings, the same for every target and without the prefix,
        // so callers send their notice afterwards to leave it below the blank lines.
        for(int i = 0; i < 242; i++)
        {
            player.sendMessage("");
        }
    }

    /**
     * Prints a header with the plugin name, version and authors, then walks the commands in the
     * plugin description: the CC command gets a fixed list of its subcommands, and any other
     * command gets one line of name, usage and description.
     */
    public void showHelp(CommandSender sender)
    {
        String pluginName = ChatColor.AQUA + getDescription().getName() + " v" + getDescription().getVersion() + ChatColor.BLUE;
        String authors = "";
        // Builds a gray, comma-separated author list with blue separators; for authors A and B the
        // result is gray A, a blue comma, gray B, then blue so the text after it returns to blue.
        for(int i = 0; i < getDescription().getAuthors().size(); i++)
        {
            authors = authors + ChatColor.GRAY + getDescription().getAuthors().get(i);
            if(i == (getDescription().getAuthors().size() - 1))
            {
                authors = authors + ChatColor.BLUE;
            } else {
                authors = authors + ChatColor.BLUE + ", ";
            }
        }
        // Sent with the prefix via sendMessage; the embedded newline puts the author line on its
        // own line in chat.
        String credit = ChatColor.BLUE + "-*-=-*- " + pluginName + " -*-=-*-\nMade by: " + ChatColor.GRAY + authors;
        String bottom = PREFIX + ChatColor.BLUE + "-*-=-*-*-=-*-*-=-*-*-=-*-*-=-";
        CC.sendMessage(sender, credit);
        String[] opts = {"info", "clear", "all", "lock", "prefix", "reload"};

        for(String command : getDescription().getCommands().keySet())
        {
            Map commandInfo = getDescription().getCommands().get(command);
            Object description = commandInfo.get("description");
            Object usage = commandInfo.get("usage");
            if(command.equalsIgnoreCase("CC"))
            {
                String argsString = "";
                int count = 0;
                for(String item : opts)
                {
                    count++;
                    String separator = "|";
                    if(count == opts.length)
                    {
                        separator = "";
                    }
                    argsString = argsString + item + separator;
                }
                sender.sendMessage(ChatColor.GREEN + "/cc" + ChatColor.BLUE + " - " + ChatColor.GREEN + "Main command for CClearChat");
                sender.sendMessage(ChatColor.GREEN + "/cc all" + ChatColor.BLUE + " - " + ChatColor.GREEN + "Clears chat for all players");
                sender.sendMessage(ChatColor.GREEN + "/cc clear" + ChatColor.BLUE + " - " + ChatColor.GREEN + "Clears chat for yourself");
                sender.sendMessage(ChatColor.GREEN + "/cc clear <player>" + ChatColor.BLUE + " - " + ChatColor.GREEN + "Clears a specified player's chat");
                sender.sendMessage(ChatColor.GREEN + "/cc lock" + ChatColor.BLUE + " - " + ChatColor.GREEN + "Locks/Unlocks the chat");
                sender.sendMessage(ChatColor.GREEN + "/cc prefix <prefix>" + ChatColor.BLUE + " - " + ChatColor.GREEN + "Changes the prefix of the plugin");
                sender.sendMessage(ChatColor.GREEN + "/cc reload" + ChatColor.BLUE + " - " + ChatColor.GREEN + "Reloads CClearChat's config.yml");
                sender.sendMessage(bottom);
            } else {
                sender.sendMessage(command + ":" + usage + ChatColor.BLUE + " - " + ChatColor.GREEN + description);
            }
        }
    }
}
