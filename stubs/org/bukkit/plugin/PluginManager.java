// Stand-in for the game server's Bukkit API, which no reachable registry serves: only what the plug-in calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
    private final Map<String, JavaPlugin> plugins = new HashMap<String, JavaPlugin>();
    private final List<Listener> listeners = new ArrayList<Listener>();

    public JavaPlugin getPlugin(String name)
    {
        return plugins.get(name);
    }

    public void enablePlugin(JavaPlugin plugin)
    {
        plugins.put(plugin.getDescription().getName(), plugin);
        plugin.onEnable();
    }

    public void registerEvents(Listener listener, JavaPlugin plugin)
    {
        // The plug-in argument is ignored here; Bukkit ties each listener to its plug-in.
        listeners.add(listener);
    }

    // Hands the event to every registered @EventHandler method whose parameter takes it.
    public void callEvent(Object event)
    {
        for(Listener listener : listeners)
        {
            for(Method method : listener.getClass().getMethods())
            {
                if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event))
                {
                    try
                    {
                        method.invoke(listener, event);
                    } catch(IllegalAccessException | InvocationTargetException e) {
                        // Bukkit logs a failing handler and goes on to the next one. This stub
                        // throws instead, which ends the dispatch.
                        throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + listener.getClass().getName(), e);
                    }
                }
            }
        }
    }
}
