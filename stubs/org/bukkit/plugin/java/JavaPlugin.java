// Stand-in.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.Main;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	public void onEnable() {}

	public void onDisable() {}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	/**
	 * registerEvents ignores the plugin and skips Bukkit's check that it is enabled.
	 */
	public final Server getServer() { return () -> (listener, plugin) -> Main.listeners.add(listener); }
}
