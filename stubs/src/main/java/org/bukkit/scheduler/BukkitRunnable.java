// Stand-in for the Minecraft server's API.
package org.bukkit.scheduler;

import org.bukkit.StandInServer;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    /** Runs first after delay ticks (0: on the next tick), then every period ticks. */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        StandInServer.schedule(this, delay, period);
    }
}
