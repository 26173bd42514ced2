// Stand-in.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
	String getName();
	UUID getUniqueId();
	void setDisplayName(String name);
	void setPlayerListName(String name);
	Location getLocation();
	boolean teleport(Location location);
	PlayerInventory getInventory();
	int getLevel();
	void setLevel(int level);
	void setHealth(double health);
	boolean hasPermission(String name);
	boolean isOp();
	boolean performCommand(String command);
	Spigot spigot();

	class Spigot {
		/**
		 * Does nothing, unlike Spigot's base method, which throws UnsupportedOperationException.
		 */
		public void respawn() {}
	}
}
