// Stand-in for the game server's Bukkit API, which no reachable registry serves: only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// A plug-in's config.yml: the values in its file, over the defaults packed with the plug-in.
public class YamlConfiguration
{
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;
    private boolean copyDefaults = false;

    public YamlConfiguration(File file, InputStream defaults) throws IOException
    {
        this.defaults = load(defaults);
        this.values = file.exists() ? load(new FileInputStream(file)) : new LinkedHashMap<String, Object>();
    }

    private static Map<String, Object> load(InputStream stream) throws IOException
    {
        try(InputStream in = stream)
        {
            Map<String, Object> map = new Yaml().load(in);
            return map == null ? new LinkedHashMap<String, Object>() : new LinkedHashMap<String, Object>(map);
        }
    }

    private Object get(String path)
    {
        // A path here is one top-level key. Unlike Bukkit, a dotted path such as "a.b" doesn't
        // reach into a nested section.
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    public String getString(String path)
    {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path)
    {
        return Boolean.TRUE.equals(get(path));
    }

    public void set(String path, Object value)
    {
        values.put(path, value);
    }

    public YamlConfiguration options()
    {
        return this;
    }

    // Once true, the next save writes the defaults along with the values that are set.
    public void copyDefaults(boolean value)
    {
        this.copyDefaults = value;
    }

    public void save(File file) throws IOException
    {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if(copyDefaults)
        {
            out.putAll(defaults);
        }
        out.putAll(values);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try(Writer writer = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8))
        {
            new Yaml(options).dump(out, writer);
        }
    }
}
