// Stand-in.
package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final int type;
	private String name;

	public ItemStack(int type) { this.type = type; }

	public ItemMeta getItemMeta() { return new Meta(name); }

	public boolean setItemMeta(ItemMeta meta) {
		name = ((Meta) meta).name;
		return true;
	}

	/**
	 * Compares only type and display name; Bukkit also compares amount, durability and all other
	 * meta.
	 */
	public boolean equals(Object other) { return other instanceof ItemStack && other.toString().equals(toString()); }

	public String toString() { return type + (name == null ? "" : " " + name); }

	private static class Meta implements ItemMeta {
		String name;

		Meta(String name) { this.name = name; }

		public void setDisplayName(String name) { this.name = name; }
	}
}
