// Stand-in for the game server's Bukkit API, which no reachable registry serves: only what the plug-in calls.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender
{
    public Player(String name, Set<String> permissions)
    {
        super(name, permissions);
    }
}
