// Stand-in for the game server's Bukkit API, which no reachable registry serves: only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent
{
    public AsyncPlayerChatEvent(Player player, String message)
    {
        super(player, message);
    }
}
