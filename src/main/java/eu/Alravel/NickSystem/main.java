/*
 * Plugin entry point: onEnable writes default config files, reads the prefix and the no-permission
 * message, and fills the shared pool NickDB with every "name;uuid" entry from nicknames.yml that
 * is not marked removed. The Nick and unNick commands call Nick.setNametag with Kill set, and
 * /Nick picks a random pool entry. The op-only /Nicknames command lists the pool, or adds and
 * removes entries in the file. Add and remove write only to the file, not to NickDB.
 */
package eu.Alravel.NickSystem;

import API.Nick;
import API.UUIDFetcher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {

	/**
	 * Set on enable and cleared on disable; Nick.setNametag schedules its delayed task through
	 * getInstance.
	 */
	public static main instance;

	public static String prefix = "";
	public static String keineRechte = "";
	/**
	 * Free nickname entries, each "name;uuid"; entries move out while in use and come back on
	 * revert.
	 */
	public static ArrayList<String> NickDB = new ArrayList<>();
	public static HashMap<String, String> Nickcache = new HashMap<>();
	
	@Override
	public void onDisable() {
		instance = null;
	}

	@Override
	public void onEnable() {
		instance = this;
		/*
		 * Es wird versucht die configs und sprachdatein zu erstellen
		 */
		new FileManager();
		// Must run before the reads below so missing keys are already filled with their defaults.
		FileManager.loadConfigs();

		/*
		 * Ein Text im console
		 */
		Bukkit.getConsoleSender().sendMessage("§7===============================");
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage(" §5NickSystem §r- §bDeveloped by Frostbyte");
		Bukkit.getConsoleSender().sendMessage("   §dhttps://www.frostbyte.example");
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage("§7===============================");
		
		prefix = FileManager.getConfigAsString(FileManager.cfg, "prefix");
		keineRechte = FileManager.getConfigAsString(FileManager.msg, "no_permissions");
		
		// Keys are read without the "Nick." prefix, which getConfigAsString adds back, so key
		// "Shadowfox" reads "Nick.Shadowfox".
		for(String key : FileManager.nick.getConfigurationSection("Nick").getKeys(false)){
			// "-/-" is the marker written by /Nicknames remove, so removed entries never reach the
			// pool.
			if(!FileManager.getConfigAsString(FileManager.nick, key).equalsIgnoreCase("-/-")){
				NickDB.add(FileManager.getConfigAsString(FileManager.nick, key));
				Nickcache.put(key, FileManager.getConfigAsString(FileManager.nick, key));
			}
		}

		/*
		 * Hier werden die EventHandler registriert
		 */
		getServer().getPluginManager().registerEvents(new Events(), this);

	}

	public static main getInstance() {
		return instance;
	}
	
	/**
	 * Always returns true, so Bukkit never shows a usage message; senders that are not players get
	 * no reply.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(cmd.getName().equalsIgnoreCase("NickSystem")) {
				p.sendMessage(prefix + "§5NickSystem §ev.1.0.0 §bDeveloped by Frostbyte");
				p.sendMessage(prefix + "§9https://frostbyte.example");
				
			}
			if(cmd.getName().equalsIgnoreCase("Nick")) {
				if(p.hasPermission(FileManager.getConfigAsString(FileManager.cfg, "permission_use"))) {
					// A nicked player is reverted, as setNametag toggles on the stored nickname, and needs no entry.
					if(NickDB.isEmpty() && !Nick.Used.containsKey(p.getUniqueId())) {
						p.sendMessage(prefix + FileManager.getConfigAsString(FileManager.msg, "no_free_nick"));
					}else{
						// nextInt(size) picks an index from 0 to size-1; a nicked player's
						// argument is ignored by setNametag, so the own name only fills the call.
						Nick.setNametag(p, NickDB.isEmpty() ? p.getName() : NickDB.get(new Random().nextInt(NickDB.size())), false, true);
					}
				}else{
					p.sendMessage(keineRechte);
				}
			}
			if(cmd.getName().equalsIgnoreCase("unNick")) {
				if(Nick.Used.containsKey(p.getUniqueId())){
					// The name is ignored, since the player is nicked and setNametag takes the
					// revert branch.
					Nick.setNametag(p, p.getName(), false, true);
				}else{
					p.sendMessage(prefix + FileManager.getConfigAsString(FileManager.msg, "no_nicked"));
				}
			}
			if(cmd.getName().equalsIgnoreCase("Nicknames")) {
				if(!p.isOp()) {
					p.sendMessage(keineRechte);
					return true;
				}
				if(args.length == 1) {
					if(args[0].equalsIgnoreCase("list")) {
						// Builds the list of free names: the separator goes before each name but
						// the first, so two entries give "§7Shadowfox§8, §7§7Tidewalker".
						String Nicknames = "";
						for(String s : NickDB){
							if(!Nicknames.equalsIgnoreCase("")){
								Nicknames = Nicknames + "§8, §7";
							}
							Nicknames = Nicknames + "§7" + s.split(";")[0];
						}
						p.sendMessage(prefix + Nicknames);
						return true;
					}
					p.sendMessage(prefix + "§7please use §c/Nicknames add <name> <skin>§7, §c/Nicknames remove <name> §7or §c/Nicknames list");
				}else if(args.length == 3) {
					if(args[0].equalsIgnoreCase("add")) {
						String name = args[1];
						String skin = args[2];
						
						String uuid = UUIDFetcher.getUUID(skin).toString();
						
						// Stored as "name;uuid", the format setNametag splits on ';'.
						FileManager.nick.set("Nick." + name, name + ";" + uuid);
						
						try {
							FileManager.nick.save(FileManager.Nickdatabasefile);
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						p.sendMessage(prefix + "§7The nickname §e" + name + ";" + uuid + " §7has successfull added!");
					}else{
						p.sendMessage(prefix + "§7please use §c/Nicknames add <name> <skin>§7, §c/Nicknames remove <name> §7or §c/Nicknames list");
					}
				}else if(args.length == 2) {
					if(args[0].equalsIgnoreCase("remove")) {
						String name = args[1];
						// A removed key still holds "-/-", so it passes this check and is marked
						// again.
						if(FileManager.nick.getString("Nick." + name) != null){
							
							FileManager.nick.set("Nick." + name, "-/-");
							
							try {
								FileManager.nick.save(FileManager.Nickdatabasefile);
							} catch (IOException e) {
								e.printStackTrace();
							}
							p.sendMessage(prefix + "§7The nickname §e" + name + " §7has successfull removed!");
						}else{
							p.sendMessage(prefix + "§7please use §c/Nicknames add <name> <skin>§7, §c/Nicknames remove <name> §7or §c/Nicknames list");
						}
					}else{
						p.sendMessage(prefix + "§7please use §c/Nicknames add <name> <skin>§7, §c/Nicknames remove <name> §7or §c/Nicknames list");
					}
				}
			}
		}
		return true;
	}
}
