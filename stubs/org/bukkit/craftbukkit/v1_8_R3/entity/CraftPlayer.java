// Stand-in.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import org.bukkit.Location;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;

public class CraftPlayer implements Player, PlayerInventory {
	private static final Location SPAWN = new Location(0, 64, 0);
	private final EntityPlayer handle;
	public String displayName, listName;
	private Location location = SPAWN.clone();
	private int level;
	private ItemStack[] contents = new ItemStack[36], armor = new ItemStack[4];

	public CraftPlayer(GameProfile profile) {
		handle = new EntityPlayer(profile);
		displayName = listName = profile.getName();
	}

	public EntityPlayer getHandle() { return handle; }
	public GameProfile getProfile() { return handle.getProfile(); }
	public int getEntityId() { return hashCode(); }
	public String getName() { return getProfile().getName(); }
	public UUID getUniqueId() { return getProfile().getId(); }
	public void setDisplayName(String name) { displayName = name; }
	public void setPlayerListName(String name) { listName = name; }
	public Location getLocation() { return location.clone(); }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	/**
	 * Any permission is granted exactly to operators; Bukkit also honours permission attachments
	 * and defaults.
	 */
	public boolean hasPermission(String name) { return isOp(); }
	public boolean isOp() { return Main.ops.contains(getUniqueId()); }
	public boolean performCommand(String command) { return Main.dispatch(this, command); }
	public void sendMessage(String message) { System.out.println("[" + getName() + "] " + message); }

	public boolean teleport(Location location) {
		System.out.println("[" + getName() + "] teleported to " + (this.location = location.clone()));
		return true;
	}

	/**
	 * Only prints a death at zero and keeps no health, unlike Bukkit.
	 */
	public void setHealth(double health) {
		if (health == 0) System.out.println("[" + getName() + "] died");
	}

	public Spigot spigot() {
		return new Spigot() {
			public void respawn() {
				level = 0;
				System.out.println("[" + getName() + "] respawned at " + (location = SPAWN.clone()));
			}
		};
	}

	public PlayerInventory getInventory() { return this; }
	public ItemStack[] getContents() { return contents.clone(); }
	public void setContents(ItemStack[] items) { contents = items.clone(); }
	public ItemStack[] getArmorContents() { return armor.clone(); }
	public void setArmorContents(ItemStack[] items) { armor = items == null ? new ItemStack[4] : items.clone(); }
	public void setItem(int index, ItemStack item) { contents[index] = item; }
	public void clear() { contents = new ItemStack[36]; }
}
