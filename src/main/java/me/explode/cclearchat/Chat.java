/*
 * Listens for chat and joins. While the shared lock flag is set, messages from players without
 * cc.lock.bypass are cancelled and the sender gets the locked notice instead. A player with one
 * fixed name gets a version notice on joining.
 */
package me.explode.cclearchat;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class Chat implements Listener
{
    @EventHandler
    public void onJoin(PlayerJoinEvent e)
    {
        if(e.getPlayer().getName().equalsIgnoreCase("SampleDev"))
        {
            e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&b&lThis server is using your plugin! &7&lv&c&l" + CC.getInstancia().getDescription().getVersion()));
        }
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e)
    {
        if(CC.chatlock == true)
        {
            if(!e.getPlayer().hasPermission("cc.lock.bypass"))
            {
                e.setCancelled(true);
                CC.sendMessage(e.getPlayer(), CC.LOCKED_CHAT_MESSAGE.replaceAll("%player%", e.getPlayer().getName()));
            }
        }
    }
}
