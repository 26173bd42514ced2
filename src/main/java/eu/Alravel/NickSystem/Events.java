/*
 * Ties player join, item use and quit to the nick command. On join it may place the configured
 * nick item in its slot. If Nick_on_join is set and the player holds the use permission, it also
 * runs Nick as that player. Using an item equal to a freshly built nick item runs Nick too, and
 * quitting while listed in Nick.Used restores the real name.
 */
package eu.Alravel.NickSystem;

import API.Nick;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Events implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if(FileManager.getConfigAsBoolean(FileManager.cfg, "Item.enabled")) {
			p.getInventory().setItem(FileManager.getConfigAsInt(FileManager.cfg, "Item.Slot"), getNickItem());
		}
		if(FileManager.getConfigAsBoolean(FileManager.cfg, "Nick_on_join") && p.hasPermission(FileManager.getConfigAsString(FileManager.cfg, "permission_use"))) {
			p.performCommand("Nick");
		}
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		// The fresh item is on the left because e.getItem() is null when the hand is empty.
		if(getNickItem().equals(e.getItem())) {
			e.getPlayer().performCommand("Nick");
		}
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		if(Nick.Used.containsKey(e.getPlayer().getUniqueId())) {
			Nick.setNametag(e.getPlayer(), e.getPlayer().getName(), true, false);
		}
	}

	private ItemStack getNickItem() {
		ItemStack item = new ItemStack(FileManager.getConfigAsInt(FileManager.cfg, "Item.TypeID"));
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(FileManager.getConfigAsString(FileManager.cfg, "Item.Name"));
		item.setItemMeta(meta);
		return item;
	}
}
