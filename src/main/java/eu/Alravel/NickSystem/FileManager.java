package eu.Alravel.NickSystem;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The static fields load all three files when the class initializes. A missing file yields an
 * empty configuration until loadConfigs saves defaults.
 */
public class FileManager {

	/*
	 * Die Config datei und die deklarierung und nutzung der FileConfig
	 */
	public static File cfgfile = new File("plugins/NickSystem/", "config.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(cfgfile);

	/*
	 * Die Nachrichten datei
	 */
	public static File Messagefile = new File("plugins/NickSystem/", "messages.yml");
	public static FileConfiguration msg = YamlConfiguration.loadConfiguration(Messagefile);
	
	public static File Nickdatabasefile = new File("plugins/NickSystem/", "nicknames.yml");
	/**
	 * Each entry "Nick.<name>" holds "<name>;<skin uuid>". The value "-/-" marks a removed entry,
	 * which is skipped on load.
	 */
	public static FileConfiguration nick = YamlConfiguration.loadConfiguration(Nickdatabasefile);

	
	/*
	 * Hier werden alle configs und defaults eingestelt
	 */
	public static void loadConfigs() {
		/*
		 * Config Sachen
		 */
		cfg.addDefault("Nick.prefix", "&8[&5Nick&8] &7");
		cfg.addDefault("Nick.permission_use", "NickSystem.use");
		cfg.addDefault("Nick.Item.enabled", false);
		cfg.addDefault("Nick.Item.TypeID", 421);
		cfg.addDefault("Nick.Item.Name", "&5Nick");
		cfg.addDefault("Nick.Item.Slot", 0);
		cfg.addDefault("Nick.Nick_on_join", false);
		/*
		 * Messages
		 */
		msg.addDefault("Nick.no_permissions", "&cYou do not have permission to execute this command!");
		msg.addDefault("Nick.no_nicked", "&cYou are not nicked!");
		msg.addDefault("Nick.nick", "&7You were nicked as &a%NICK%&7!");
		msg.addDefault("Nick.unnick", "&cYour nickname has been removed!");
		msg.addDefault("Nick.no_free_nick", "&cNo nickname is free!");
		/*
		 * Nicknames
		 */
		nick.addDefault("Nick.Shadowfox", "Shadowfox;00000000-0000-4000-8000-000000000001");
		nick.addDefault("Nick.Tidewalker", "Tidewalker;00000000-0000-4000-8000-000000000002");

		/*
		 * Alles wird gespeichert
		 */
		cfg.options().copyDefaults(true);
		msg.options().copyDefaults(true);
		nick.options().copyDefaults(true);
		try {
			cfg.save(cfgfile);
			msg.save(Messagefile);
			nick.save(Nickdatabasefile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/*
	 * Mit dieser Methode kann man auf String daten und nachrichten usw. zurückgreifen
	 */
	public static String getConfigAsString(FileConfiguration file, String Type) {
		// Every lookup is prefixed with "Nick.", and '&' colour codes become section-sign codes.
		return ChatColor.translateAlternateColorCodes('&',
				file.getString("Nick." + Type));
	}

	/*
	 * Mit dieser Methode kann man auf boolean daten zurückgreifen
	 */
	public static boolean getConfigAsBoolean(FileConfiguration file, String Type) {
		return file.getBoolean("Nick." + Type);
	}

	/*
	 * Mit dieser Methode kann man auf Integer Daten zurückgreifen
	 */
	public static Integer getConfigAsInt(FileConfiguration file, String Type) {
		// A missing key gives 0.
		return file.getInt("Nick." + Type);
	}
}
