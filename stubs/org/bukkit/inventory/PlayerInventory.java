// Stand-in.
package org.bukkit.inventory;

public interface PlayerInventory {
	ItemStack[] getContents();
	void setContents(ItemStack[] items);
	ItemStack[] getArmorContents();
	void setArmorContents(ItemStack[] items);
	void setItem(int index, ItemStack item);
	void clear();
}
