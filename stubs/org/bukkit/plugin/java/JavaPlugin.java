// Stand-in for the game server's Bukkit API, which no reachable registry serves: only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin
{
    // Read before a subclass's fields are set, so that their initialisers can use it.
    private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
    private final Map<String, Command> commands = new HashMap<String, Command>();
    private final File configFile = new File(new File("plugins", description.getName()), "config.yml");
    private YamlConfiguration config;

    protected JavaPlugin()
    {
        for(String name : description.getCommands().keySet())
        {
            commands.put(name.toLowerCase(), new Command(name));
        }
    }

    public PluginDescriptionFile getDescription()
    {
        return description;
    }

    // Null for a command that plugin.yml doesn't declare; names match in any case.
    public Command getCommand(String name)
    {
        return commands.get(name.toLowerCase());
    }

    public YamlConfiguration getConfig()
    {
        if(config == null)
        {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig()
    {
        try
        {
            config = new YamlConfiguration(configFile, getClass().getResourceAsStream("/config.yml"));
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig()
    {
        try
        {
            getConfig().save(configFile);
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }
}
