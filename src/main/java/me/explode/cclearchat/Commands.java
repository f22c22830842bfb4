/*
 * Handles the cc command by dispatching on the first argument, case-insensitively, after a shared
 * cc.use check. Each option checks its own permission and then works on the static state in CC:
 * toggling the chat lock, rereading every message text, clearing chat for the caller, a named
 * player or everyone, or replacing the prefix. Unknown options fall through to the configured
 * not-found message, and every path returns true.
 */
package me.explode.cclearchat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor
{
    private CC plugin;

    public Commands(CC plugin)
    {
        this.plugin = plugin;
    }

    /**
     * Returning true on every path means Bukkit never prints the command's usage text itself.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        if(cmd.getName().equalsIgnoreCase("cc"))
        {
            if(!sender.hasPermission("cc.use"))
            {
                CC.sendMessage(sender, CC.NO_PERM);
                return true;
            }
            if(args.length < 1 || args[0].equalsIgnoreCase("info"))
            {
                this.plugin.showHelp(sender);
                return true;
            } else if(args[0].equalsIgnoreCase("lock")){
                if(sender.hasPermission("cc.lock"))
                {
                    // Flips the flag and announces the new state with the caller's name in place
                    // of %player%; a caller without cc.lock gets no reply.
                    if(!CC.chatlock)
                    {
                        CC.broadcastMessage(CC.LOCK_CHAT_MESSAGE.replaceAll("%player%", sender.getName()));
                        CC.chatlock = true;
                    } else if(CC.chatlock){
                        CC.broadcastMessage(CC.UNLOCK_CHAT_MESSAGE.replaceAll("%player%", sender.getName()));
                        CC.chatlock = false;
                    }
                }
                return true;
            } else if(args[0].equalsIgnoreCase("reload")){
                if(sender.hasPermission("cc.reload"))
                {
                    // Rereads the config file, then reloads each text with the same keys and color
                    // translation as onEnable. EnableCAlias is not reread, so the /c listener
                    // stays as it was registered at startup.
                    CC.getInstancia().reloadConfig();
                    CC.metrics = CC.getInstancia().getConfig().getBoolean("Metrics");
                    CC.PREFIX = ChatColor.translateAlternateColorCodes('&', CC.getInstancia().getConfig().getString("Prefix"));
                    CC.GLOBAL_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&', CC.getInstancia().getConfig().getString("Global_Chat_Message"));
                    CC.LOCK_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&', CC.getInstancia().getConfig().getString("Lock_Chat_Message"));
                    CC.UNLOCK_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&', CC.getInstancia().getConfig().getString("Unlock_Chat_Message"));
                    CC.OWN_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&', CC.getInstancia().getConfig().getString("Own_Chat_Message"));
                    CC.PLAYER_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&', CC.getInstancia().getConfig().getString("Player_Chat_Message"));
                    CC.LOCKED_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&', CC.getInstancia().getConfig().getString("Locked_Chat_Message"));
                    CC.COMMAND_NOT_FOUND_MESSAGE = ChatColor.translateAlternateColorCodes('&', CC.getInstancia().getConfig().getString("Command_Not_Found_Message"));
                    CC.NO_PERM = ChatColor.translateAlternateColorCodes('&', CC.getInstancia().getConfig().getString("No_Permission_Message"));
                    CC.NO_CONSOLE = ChatColor.translateAlternateColorCodes('&', CC.getInstancia().getConfig().getString("No_Console_Message"));
                    CC.sendMessage(sender, "Config has been reloaded");
                } else {
                    CC.sendMessage(sender, CC.NO_PERM);
                }
                return true;
            } else if(args[0].equalsIgnoreCase("clear")){
                // With no player name, callers clear their own chat, which needs a Player and
                // cc.me; with a name, the option needs cc.other.
                if(args.length < 2)
                {
                    if(!(sender instanceof Player))
                    {
                        CC.sendMessage(sender, CC.NO_CONSOLE);
                        return true;
                    }
                    if(!sender.hasPermission("cc.me"))
                    {
                        CC.sendMessage(sender, CC.NO_PERM);
                        return true;
                    }
                    CC.clearChat(sender);
                    CC.sendMessage(sender, CC.OWN_CHAT_MESSAGE.replaceAll("%player%", sender.getName()));
                } else if(args.length > 1){
                    if(!sender.hasPermission("cc.other"))
                    {
                        CC.sendMessage(sender, CC.NO_PERM);
                        return true;
                    }
                    Player player = null;
                    // matchPlayer can return several online players for a partial name, and the
                    // first entry of the returned list is taken, so cc clear ab may hit any player
                    // whose name matches ab.
                    if(Bukkit.matchPlayer(args[1]).size() > 0)
                    {
                        player = Bukkit.matchPlayer(args[1]).get(0);
                    } else {
                        CC.sendMessage(sender, "Player not found");
                        return true;
                    }
                    CC.clearChat(player);
                    // The notice goes to the cleared player and names the sender, not the target.
                    CC.sendMessage(player, CC.PLAYER_CHAT_MESSAGE.replaceAll("%player%", sender.getName()));
                }
                return true;
            } else if(args[0].equalsIgnoreCase("prefix")){
                // Exactly one word is accepted, so a prefix containing spaces gets the syntax
                // message.
                if(args.length == 2)
                {
                    if(sender.hasPermission("cc.prefix"))
                    {
                        // The plugin is looked up by the name CClearChat rather than through the
                        // stored plugin field. The prefix is saved with a trailing space, so /cc
                        // prefix &a[CC] stores &a[CC] followed by a space, and CC.PREFIX becomes a
                        // green [CC] and a space.
                        Bukkit.getPluginManager().getPlugin("CClearChat").getConfig().set("Prefix", args[1] + " ");
                        Bukkit.getPluginManager().getPlugin("CClearChat").saveConfig();
                        CC.PREFIX = ChatColor.translateAlternateColorCodes('&', args[1] + " ");
                        CC.sendMessage(sender, "Prefix has been changed to: " + CC.PREFIX);
                    } else {
                        CC.sendMessage(sender, CC.NO_PERM);
                    }
                } else {
                    CC.sendMessage(sender, "Syntax: /cc prefix <prefix>");
                }
                return true;
            } else if(args[0].equalsIgnoreCase("all")){
                if(!sender.hasPermission("cc.all"))
                {
                    CC.sendMessage(sender, CC.NO_PERM);
                    return true;
                }
                // Same clearing and broadcast as the /c alias in CAlias.
                for(Player p : Bukkit.getOnlinePlayers())
                {
                    CC.clearChat(p);
                }
                CC.broadcastMessage(CC.GLOBAL_CHAT_MESSAGE.replaceAll("%player%", sender.getName()));
                return true;
            }
        }
        // Reached for a first argument that matches no option.
        CC.sendMessage(sender, CC.COMMAND_NOT_FOUND_MESSAGE);
        return true;
    }
}
