// Stand-in for the game server's Bukkit API, which no reachable registry serves: only what the plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit
{
    static Server server;

    public static Server getServer()
    {
        return server;
    }

    public static CommandSender getConsoleSender()
    {
        return server.console;
    }

    public static PluginManager getPluginManager()
    {
        return server.getPluginManager();
    }

    public static Collection<Player> getOnlinePlayers()
    {
        return server.players;
    }

    public static void broadcastMessage(String message)
    {
        for(Player p : server.players)
        {
            p.sendMessage(message);
        }
        server.console.sendMessage(message);
    }

    // An exact name in any case is the only match; otherwise every player whose name contains the text.
    public static List<Player> matchPlayer(String name)
    {
        List<Player> found = new ArrayList<Player>();
        for(Player p : server.players)
        {
            if(p.getName().equalsIgnoreCase(name))
            {
                return Collections.singletonList(p);
            }
            if(p.getName().toLowerCase().contains(name.toLowerCase()))
            {
                found.add(p);
            }
        }
        return found;
    }
}
