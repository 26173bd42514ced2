// Stand-in of the server and its console.
package org.bukkit.craftbukkit;

import com.mojang.MojangStandIn;
import com.mojang.authlib.GameProfile;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Main {
	public static final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	public static final Set<UUID> ops = new HashSet<>();
	public static final List<Listener> listeners = new ArrayList<>();
	public static final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	public static long tick;
	public static JavaPlugin plugin;
	private static Map<String, ?> commands;

	public static void main(String[] args) throws Exception {
		start();
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			try {
				if (!run(in.nextLine())) System.exit(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Each start loads the plugin's own classes anew, as a restarted server does.
	public static void start() throws Exception {
		players.clear();
		listeners.clear();
		MojangStandIn.start();
		ClassLoader loader = new URLClassLoader(new URL[] { Main.class.getProtectionDomain().getCodeSource().getLocation() }, Main.class.getClassLoader()) {
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (name.matches("(org\\.bukkit|net\\.minecraft|com\\.mojang)\\..*") || findResource(name.replace('.', '/') + ".class") == null) return super.loadClass(name, resolve);
				Class<?> loaded = findLoadedClass(name);
				return loaded != null ? loaded : findClass(name);
			}
		};
		Map<String, ?> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		commands = (Map<String, ?>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.onEnable();
	}

	// join, op, use or quit <player>, or <player> /<command> [args]; then 20 ticks pass.
	public static boolean run(String line) throws Exception {
		String[] words = line.trim().split(" +");
		CraftPlayer player = players.get(words[words.length - 1]);
		if (words[0].equals("stop")) {
			plugin.onDisable();
			return false;
		} else if (words[0].equals("join")) {
			GameProfile profile = new GameProfile(MojangStandIn.offline(words[1]), words[1]);
			profile.getProperties().put("textures", MojangStandIn.textures(MojangStandIn.id(profile.getId())));
			players.put(words[1], player = new CraftPlayer(profile));
			call(new PlayerJoinEvent(player));
		} else if (words[0].equals("op")) {
			ops.add(MojangStandIn.offline(words[1]));
		} else if (words[0].equals("use")) {
			// use always passes the item in slot 0, unlike Bukkit, whose event carries the item in
			// hand.
			call(new PlayerInteractEvent(player, player.getContents()[0]));
		} else if (words[0].equals("quit")) {
			call(new PlayerQuitEvent(player));
			players.remove(words[1]);
		} else {
			dispatch(players.get(words[0]), line.substring(line.indexOf('/') + 1));
		}
		// Twenty ticks pass after each line, so a task delayed by up to 20 ticks has run before
		// the next line; Bukkit's scheduler advances on its own clock.
		for (int i = 0; i < 20; i++) {
			tick++;
			for (Map.Entry<Runnable, Long> task : new ArrayList<>(tasks.entrySet()))
				if (task.getValue() <= tick && tasks.remove(task.getKey()) != null) task.getKey().run();
		}
		return true;
	}

	public static boolean dispatch(CraftPlayer player, String line) {
		String[] args = line.split(" +");
		// Only command names are matched, not aliases, and a false result sends no usage message,
		// unlike Bukkit.
		for (String name : commands.keySet()) {
			if (name.equalsIgnoreCase(args[0])) try {
				return plugin.onCommand(player, new Command(name), args[0], Arrays.copyOfRange(args, 1, args.length));
			} catch (RuntimeException e) {
				e.printStackTrace();
				player.sendMessage("§cAn internal error occurred while attempting to perform this command");
				return true;
			}
		}
		return false;
	}

	private static void call(Object event) throws Exception {
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
	}
}
