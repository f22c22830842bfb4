// Stand-in for the game server, which no reachable registry serves: the one member of Bukkit's Server that the
// plug-in calls, and a console that does the server's part: it loads the plug-in and takes typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server
{
    final CommandSender console = new CommandSender("CONSOLE", null);
    final List<Player> players = new ArrayList<Player>();
    private final PluginManager pluginManager = new PluginManager();
    private JavaPlugin plugin;

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    // Creates the main class that plugin.yml on the class path names, and enables it.
    public static Server start() throws ReflectiveOperationException
    {
        Server server = new Server();
        Bukkit.server = server;
        String main = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml")).getMain();
        server.plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        server.pluginManager.enablePlugin(server.plugin);
        return server;
    }

    // Takes lines from standard input until "stop" or the end of input, then disables the plug-in.
    public static void main(String[] args) throws Exception
    {
        Server server = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for(String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine())
        {
            server.type(line);
        }
        server.plugin.onDisable();
    }

    // "join NAME [PERMISSION ...]", "NAME: TEXT" from an online player, or else a command typed at the console.
    public void type(String line)
    {
        String[] words = line.trim().split("\\s+");
        if(words[0].equals("join") && words.length > 1)
        {
            Player player = new Player(words[1], new HashSet<String>(Arrays.asList(words).subList(2, words.length)));
            players.add(player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
            return;
        }
        for(Player player : players)
        {
            if(line.startsWith(player.getName() + ": "))
            {
                String text = line.substring(player.getName().length() + 2);
                if(text.startsWith("/"))
                {
                    PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
                    pluginManager.callEvent(event);
                    if(!event.isCancelled())
                    {
                        dispatch(player, text.substring(1));
                    }
                } else {
                    AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
                    pluginManager.callEvent(event);
                    if(!event.isCancelled())
                    {
                        Bukkit.broadcastMessage("<" + player.getName() + "> " + text);
                    }
                }
                return;
            }
        }
        dispatch(console, line.startsWith("/") ? line.substring(1) : line);
    }

    // The label is the first word and the arguments are the rest, as on a server.
    private void dispatch(CommandSender sender, String commandLine)
    {
        String[] words = commandLine.trim().split("\\s+");
        Command command = plugin.getCommand(words[0]);
        if(command == null)
        {
            sender.sendMessage("Unknown command");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }
}
