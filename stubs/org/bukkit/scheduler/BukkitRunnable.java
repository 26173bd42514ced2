// Stand-in.
package org.bukkit.scheduler;

import org.bukkit.craftbukkit.Main;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	/**
	 * Returns nothing and allows rescheduling, unlike Bukkit, which returns the task and throws if
	 * it is already scheduled.
	 */
	public void runTaskLater(Plugin plugin, long delay) {
		Main.tasks.put(this, Main.tick + delay);
	}
}
