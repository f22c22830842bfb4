// Stand-in for the game server's Bukkit API, which no reachable registry serves: only what the plug-in calls.
package org.bukkit.command;

public interface CommandExecutor
{
    boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
