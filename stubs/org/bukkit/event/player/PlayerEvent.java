// Stand-in for the game server's Bukkit API, which no reachable registry serves: only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

// What a player did: the player, what it typed, and whether a listener cancelled it.
public abstract class PlayerEvent
{
    private final Player player;
    private final String message;
    private boolean cancelled;

    protected PlayerEvent(Player player, String message)
    {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer()
    {
        return player;
    }

    public String getMessage()
    {
        return message;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    public void setCancelled(boolean cancel)
    {
        this.cancelled = cancel;
    }
}
