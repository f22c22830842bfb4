// Stand-in for the game server's Bukkit API, which no reachable registry serves: only what the plug-in calls.
package org.bukkit.command;

// A command that a plugin.yml declares, run by the executor that the plug-in sets.
public class Command
{
    private final String name;
    private CommandExecutor executor;

    public Command(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setExecutor(CommandExecutor executor)
    {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args)
    {
        return executor.onCommand(sender, this, label, args);
    }
}
