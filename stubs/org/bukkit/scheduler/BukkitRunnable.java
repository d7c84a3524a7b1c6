// Stand-in for the Bukkit server (see README).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	/** Runs on the server's thread at its next tick, not here. */
	public void runTask(Plugin plugin) {
		Bukkit.getServer().schedule(this);
	}
}
