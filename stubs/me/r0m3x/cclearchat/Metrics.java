// Stand-in for the usage-statistics (bStats) client that plug-ins bundle under their own package: the
// statistics server it reports to can't be reached here, so it only says what it would report.
package me.r0m3x.cclearchat;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Metrics
{
    public Metrics(JavaPlugin plugin)
    {
        Bukkit.getConsoleSender().sendMessage("Metrics stand-in: would report " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
    }
}
