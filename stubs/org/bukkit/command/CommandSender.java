// Stand-in for the game server's Bukkit API, which no reachable registry serves: only what the plug-in calls.
package org.bukkit.command;

import java.util.Set;

public class CommandSender
{
    private final String name;
    private final Set<String> permissions;

    // Null permissions means every permission, as the console has.
    public CommandSender(String name, Set<String> permissions)
    {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName()
    {
        return name;
    }

    public boolean hasPermission(String permission)
    {
        return permissions == null || permissions.contains(permission);
    }

    // What a receiver gets is printed behind its name, e.g. "[Steve] text".
    public void sendMessage(String message)
    {
        System.out.println("[" + name + "] " + message);
    }
}
