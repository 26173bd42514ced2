/*
 * Gives a player a nickname and another player's skin, and reverts both, using a static record of
 * each player's nick state. setNametag toggles: it rewrites the GameProfile name by reflection,
 * copies the skin's texture properties through ChangeSkin, updates display and tab names through
 * setProfile, and takes the chosen "name;uuid" entry out of the shared pool main.NickDB or puts it
 * back. Unless Leave is set, it then removes the player's entity and tab entry for every client
 * and adds them back four ticks later. With Kill, it also kills and respawns the player, restoring
 * inventory, armor, level and a raised location from the backup maps.
 */
package API;

import com.mojang.authlib.GameProfile;

import eu.Alravel.NickSystem.FileManager;
import eu.Alravel.NickSystem.main;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Per-player nick state is kept in static maps. Entries in nicknames, Used and realnames exist only
 * while a player is nicked, and the backup maps are filled only on a nick or unnick that kills the player.
 */
public class Nick {

	/**
	 * Backup of the location 2 blocks above where the player died, filled just before the kill and
	 * read by the delayed task.
	 */
	public static HashMap<CraftPlayer, Location> loc = new HashMap<>();
	public static HashMap<CraftPlayer, ItemStack[]> Items = new HashMap<>();
	public static HashMap<CraftPlayer, Integer> Level = new HashMap<>();
	public static HashMap<CraftPlayer, ItemStack[]> Armor = new HashMap<>();
	/**
	 * Holds the full "name;uuid" pool entry in use, so a revert can hand that exact string back to
	 * main.NickDB.
	 */
	public static HashMap<UUID, String> Used = new HashMap<>();

	public static ArrayList<UUID> real = new ArrayList<>();
	public static HashMap<UUID, String> realnames = new HashMap<>();
	public static HashMap<UUID, String> nicknames = new HashMap<>();
	
	/**
	 * Reassigned on every setNametag call; the reflective write in setProfile uses its own local
	 * field instead.
	 */
	private static Field nameField;

	@SuppressWarnings("unchecked")
	public static void setProfile(Player p, String Name) {
		// Sent to every online player, the player included, so all tab lists update the shown
		// name.
		PacketPlayOutPlayerInfo playerinfo = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.UPDATE_DISPLAY_NAME, ((CraftPlayer) p).getHandle());
		p.setDisplayName(Name);
		p.setPlayerListName(Name);
		
		for(Player all : Bukkit.getOnlinePlayers()) {
			((CraftPlayer)all).getHandle().playerConnection.sendPacket(playerinfo);
		}
		
		try {
			GameProfile profile = ((CraftPlayer) p).getProfile();
			Field nameField = profile.getClass().getDeclaredField("name");
			nameField.setAccessible(true);

			// Clears the FINAL bit in the Field object's own modifiers before writing the new name
			// into the profile.
			int modifiers = nameField.getModifiers();
			Field modifierField = nameField.getClass().getDeclaredField("modifiers");
			modifiers = modifiers & ~Modifier.FINAL;
			modifierField.setAccessible(true);
			modifierField.setInt(nameField, modifiers);

			nameField.set(profile, Name);
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Toggles the nick. With no stored nickname, Name must be "name;uuid"; for example
	 * "Shadowfox;<uuid>" shows "Shadowfox" with that UUID's skin. With a stored nickname, the
	 * player is reverted to the real name kept in realnames, and Name is not used.
	 */
	public static void setNametag(Player p, String Name, boolean Leave, boolean Kill) {
		CraftPlayer cp = (CraftPlayer)p;
		
		// Null if the field is missing, because getField swallows the exception.
		nameField = getField(GameProfile.class, "name");
		// The profile name is overwritten below, so the real name is kept until the revert.
		realnames.putIfAbsent(p.getUniqueId(), p.getName());
		
		try {
			// Runs before the branch, so in the revert branch p.getName() already returns the real
			// name again; for "Shadowfox;<uuid>" the nick branch writes "Shadowfox".
			nameField.set(cp.getProfile(), nicknames.containsKey(p.getUniqueId()) ? realnames.get(p.getUniqueId()) : Name.split(";")[0]);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		if(!nicknames.containsKey(p.getUniqueId())){
			nicknames.put(p.getUniqueId(), Name);
			
			// Name must contain ';', or indexing [1] throws before any map is changed except
			// realnames.
			ChangeSkin(cp, Name.split(";")[1]);
			
			setProfile(p, Name.split(";")[0]);
			
			Used.put(p.getUniqueId(), Name);
			
			// Removes the exact entry so a random pick cannot give the same nickname to a second
			// player.
			main.NickDB.remove(Name);
		}else{

			ChangeSkin(cp, p.getUniqueId().toString());
			
			setProfile(p, p.getName());
			
			// Must read Used before the remove on the next line, or null would go back into the
			// pool.
			main.NickDB.add(Used.get(p.getUniqueId()));
			
			Used.remove(p.getUniqueId());

			nicknames.remove(p.getUniqueId());
			realnames.remove(p.getUniqueId());
		}
		
		// With Leave set, only the state, profile, skin and names change: no entity refresh, kill,
		// respawn or chat message follows.
		if(Leave)return;
		
		// Hides the entity and tab entry from all clients so the later ADD_PLAYER and spawn
		// packets show the new profile.
		PacketPlayOutEntityDestroy destroy = new PacketPlayOutEntityDestroy(new int[]{cp.getEntityId()});
		sendPacket(destroy);
		removeFromTab(cp);
		if(Kill){
			loc.put(cp, cp.getLocation().add(0.0, 2.0, 0.0));
			Items.put(cp, p.getInventory().getContents());
			Level.put(cp, p.getLevel());
			Armor.put(cp, p.getInventory().getArmorContents());
			// Cleared before death so nothing drops; the copies saved above are put back after
			// respawn.
			p.getInventory().clear();
			p.getInventory().setArmorContents(null);
			
			p.setHealth(0.0);
		}
		// Runs 4 ticks later on the plugin's scheduler; the Kill flag and cp are captured from the
		// call.
		new BukkitRunnable() {
			@Override
			public void run() {
				if(Kill){
					p.spigot().respawn();
					p.getInventory().setContents(Items.get(cp));
					p.teleport(loc.get(cp));
					p.setLevel(Level.get(cp));
					p.getInventory().setArmorContents(Armor.get(cp));
				}
				addToTab(cp);
				PacketPlayOutNamedEntitySpawn spawn = new PacketPlayOutNamedEntitySpawn(cp.getHandle());
				for(Player all : Bukkit.getOnlinePlayers()){
					// The player's own client gets no spawn packet for itself.
					if(!all.equals(p)){
						((CraftPlayer)all).getHandle().playerConnection.sendPacket(spawn);
					}
				}
				// Used still holds an entry only after a nick, and p.getName() then returns the
				// nickname, so it fills %NICK%.
				if(Used.containsKey(p.getUniqueId())) {
					p.sendMessage(main.prefix + FileManager.getConfigAsString(FileManager.msg, "nick").replace("%NICK%", p.getName()));
				}else{
					p.sendMessage(main.prefix + FileManager.getConfigAsString(FileManager.msg, "unnick"));
				}
			}
		}.runTaskLater(main.getInstance(), 4L);
	}

	public static void removeFromTab(Player p) {
		PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, ((CraftPlayer) p).getHandle());
		sendPacket(packet);
	}
	
	public static void addToTab(Player p) {
		PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, ((CraftPlayer) p).getHandle());
		sendPacket(packet);
	}
	
	/**
	 * Goes to every online player, including the one whose profile changed.
	 */
	public static void sendPacket(Packet<?> packet) {
		for (Player all : Bukkit.getOnlinePlayers()) {
			((CraftPlayer) all).getHandle().playerConnection.sendPacket(packet);
		}
	}
	
	private static Field getField(Class<?> clazz, String name) {
		try {
			Field field = clazz.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * uuid must be a UUID string. On a fetch IOException the current skin stays. Otherwise every
	 * "textures" property is replaced.
	 */
	public static void ChangeSkin(CraftPlayer cp, String uuid){
		
		GameProfile skingp;
		
		try {
			skingp = GameProfileBuilder.fetch(UUID.fromString(uuid));
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		// The properties are a multimap, so without this removal putAll would add the new textures
		// beside the old ones.
		cp.getProfile().getProperties().removeAll("textures");
		cp.getProfile().getProperties().putAll("textures", skingp.getProperties().get("textures"));
	}
	
}
