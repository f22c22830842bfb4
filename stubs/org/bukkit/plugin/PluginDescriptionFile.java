// Stand-in for the game server's Bukkit API, which no reachable registry serves: only what the plug-in calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

// A plug-in's plugin.yml.
public class PluginDescriptionFile
{
    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream stream)
    {
        this.yaml = new Yaml().load(stream);
    }

    public String getName()
    {
        return (String) yaml.get("name");
    }

    public String getVersion()
    {
        return String.valueOf(yaml.get("version"));
    }

    public String getMain()
    {
        return (String) yaml.get("main");
    }

    @SuppressWarnings("unchecked")
    public List<String> getAuthors()
    {
        return (List<String>) yaml.get("authors");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands()
    {
        return (Map<String, Map<String, Object>>) yaml.get("commands");
    }
}
