/*
 * Intercepts the exact text /c before normal command handling and treats it as a shortcut for
 * clearing every online player's chat. It applies the same cc.all check and global broadcast that
 * the main command uses for its all option.
 */
package me.explode.cclearchat;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CAlias implements Listener
{
    @EventHandler
    public void onPlayerCommandPreprocessEvent(PlayerCommandPreprocessEvent event)
    {
        Player sender = event.getPlayer();
        String cmd = event.getMessage();
        // Only the whole message is matched, ignoring case, so /c followed by arguments passes
        // through untouched.
        if(cmd.equalsIgnoreCase("/c"))
        {
            if(!sender.hasPermission("cc.all"))
            {
                CC.sendMessage(sender, "You don't have permission for that command");
                event.setCancelled(true);
                return;
            }
            for(Player p : Bukkit.getOnlinePlayers())
            {
                CC.clearChat(p);
            }
            CC.broadcastMessage(CC.GLOBAL_CHAT_MESSAGE.replaceAll("%player%", sender.getName()));
            event.setCancelled(true);
        }
    }
}
