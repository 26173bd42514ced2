// Stand-in.
package org.bukkit;

import java.util.Collection;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;

public final class Bukkit {
	public static Collection<? extends Player> getOnlinePlayers() { return Main.players.values(); }

	/**
	 * This console sender only prints each message to standard output.
	 */
	public static CommandSender getConsoleSender() { return System.out::println; }
}
