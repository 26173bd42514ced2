/*
 * Drives the plugin through the console harness in Main. Each test writes config.yml and
 * nicknames.yml, starts the server and feeds it player and command lines. It then checks the
 * captured console text, the saved files, and players' names, skins, levels and inventories. run
 * empties the shared output buffer after each batch, so each assertion sees only the output of its
 * own lines.
 */
package eu.Alravel.NickSystem;

import static org.junit.Assert.*;

import com.mojang.MojangStandIn;
import java.io.*;
import java.nio.file.*;
import org.bukkit.craftbukkit.Main;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class NickSystemTest {
	/**
	 * The nicked line starts with the nickname because sendMessage prefixes the player's current
	 * name, which nicking changes.
	 */
	private static final String NO_PERMISSION = "§cYou do not have permission to execute this command!\n", NICKED = "[Shadowfox] §8[§5Nick§8] §7§7You were nicked as §aShadowfox§7!\n";
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	// Starts with this config.yml and a pool that holds Shadowfox only, then runs the lines.
	private String start(String config, String... lines) throws Exception {
		Files.createDirectories(Paths.get("plugins/NickSystem"));
		Files.write(Paths.get("plugins/NickSystem/config.yml"), config.getBytes());
		// The only entry here is marked -/-, the form that removing an entry writes, so it stays
		// out of the pool.
		Files.write(Paths.get("plugins/NickSystem/nicknames.yml"), "Nick:\n  Tidewalker: -/-\n".getBytes());
		// Players, packets and the console all print to System.out, so redirecting it captures
		// everything the checks need.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Main.start();
		return run(lines);
	}

	private String run(String... lines) throws Exception {
		for (String line : lines) Main.run(line);
		String text = out.toString("UTF-8");
		out.reset();
		return text;
	}

	private static String file(String name) throws IOException { return new String(Files.readAllBytes(Paths.get("plugins/NickSystem/" + name + ".yml")), "UTF-8"); }

	private static CraftPlayer player(String name) { return Main.players.get(name); }

	/**
	 * Joins name, display name, list name, first textures value and the plugin's static NickDB
	 * field, so one string compares the whole nick state.
	 */
	private static String state(CraftPlayer p) throws Exception {
		return p.getName() + " " + p.displayName + " " + p.listName + " " + p.getProfile().getProperties().get("textures").iterator().next().getValue() + " " + Main.plugin.getClass().getField("NickDB").get(null);
	}

	/**
	 * Each part must occur at or after the index where the previous part was found; the part
	 * doubles as the failure message.
	 */
	private static void assertInOrder(String out, String... parts) {
		int at = 0;
		for (String part : parts) assertTrue(part, (at = out.indexOf(part, at)) >= 0);
	}

	@Test
	public void enableWritesDefaultsKeepsChangesAndPoolsAllButRemoved() throws Exception {
		assertInOrder(start("Nick:\n  prefix: '&2'\n", "op Steve", "join Steve", "Steve /nicknames list"), " §5NickSystem §r- §bDeveloped by Frostbyte\n", "\n[Steve] §2§7Shadowfox\n");
		// The saved file keeps the given prefix and adds the default permission key right after
		// it.
		assertTrue(file("config").contains("prefix: '&2'\n  permission_use: NickSystem.use\n"));
	}

	@Test
	public void nickSystemShowsVersionAndAddress() throws Exception {
		assertTrue(start("", "join Steve", "Steve /NickSystem").endsWith("§ev.1.0.0 §bDeveloped by Frostbyte\n[Steve] §8[§5Nick§8] §7§9https://frostbyte.example\n"));
	}

	@Test
	public void nickTakesAPoolEntryAndRespawnsThePlayerAsBefore() throws Exception {
		start("", "op Steve", "join Steve", "join Alex");
		CraftPlayer steve = player("Steve");
		steve.setLevel(5);
		steve.setItem(3, new ItemStack(1));
		// The second player is first refused for lacking permission. Once an operator, they find
		// no free nickname, because the first player holds the only entry. Along the way, the
		// first player's destroy and spawn packets reach them.
		assertInOrder(run("Steve /nick", "Alex /nick", "op Alex", "Alex /nick"), "[Alex] <- PacketPlayOutEntityDestroy", "[Shadowfox] teleported to 0.0, 66.0, 0.0\n", "[Alex] <- PacketPlayOutNamedEntitySpawn\n" + NICKED + "[Alex] " + NO_PERMISSION, "§cNo nickname is free!");
		// Level 5 and the item in slot 3 must survive the respawn.
		assertEquals("Shadowfox Shadowfox Shadowfox " + MojangStandIn.textures("00000000000040008000000000000001").getValue() + " [] 5 1", state(steve) + " " + steve.getLevel() + " " + steve.getContents()[3]);
	}

	@Test
	public void unNickBringsBackTheRealNameSkinAndEntry() throws Exception {
		start("", "op Steve", "join Steve");
		String unnicked = state(player("Steve"));
		assertInOrder(run("Steve /unnick", "Steve /nick", "Steve /unnick"), "§cYou are not nicked!\n", "[Steve] teleported to 0.0, 68.0, 0.0\n", "[Steve] §8[§5Nick§8] §7§cYour nickname has been removed!\n");
		// Nick then unnick must give back the state taken right after joining, skin included.
		assertEquals(unnicked, state(player("Steve")));
	}

	@Test
	public void nicknamesIsForOperatorsOnly() throws Exception {
		assertTrue(start("", "join Alex", "Alex /nicknames remove Shadowfox").endsWith("\n[Alex] " + NO_PERMISSION));
	}

	@Test
	public void nicknamesAddWritesTheSkinsUuidForTheNextStart() throws Exception {
		// The answer names the skin owner's offline UUID, since MojangStandIn answers every lookup
		// with offline ids.
		assertTrue(start("", "op Steve", "join Steve", "Steve /nicknames add Bob Notch").endsWith("§eBob;" + MojangStandIn.offline("Notch") + " §7has successfull added!\n"));
		// Stop and start load the plugin classes anew, so the list after it can only come from
		// what add saved.
		Main.run("stop");
		Main.start();
		assertTrue(run("op Steve", "join Steve", "Steve /nicknames list").endsWith("§7Shadowfox§8, §7§7Bob\n"));
	}

	@Test
	public void nicknamesRemoveMarksTheEntryAndOtherWordsGetTheUsage() throws Exception {
		String usage = "§7please use §c/Nicknames add <name> <skin>§7, §c/Nicknames remove <name> §7or §c/Nicknames list\n";
		assertInOrder(start("", "op Steve", "join Steve", "Steve /nicknames remove Nobody", "Steve /nicknames clear", "Steve /nicknames remove Shadowfox"), usage, usage, "§eShadowfox §7has successfull removed!\n");
		assertTrue(file("nicknames").contains("Shadowfox: -/-\n"));
	}

	@Test
	public void joinGivesTheItemAndNicksWithThePermission() throws Exception {
		start("Nick:\n  Item:\n    enabled: true\n    Slot: 2\n  Nick_on_join: true\n", "op Steve", "join Steve", "join Alex");
		// The non-operator gets the item in slot 2 but keeps their name; only the operator is
		// nicked on join.
		assertEquals("Shadowfox Alex 421 §5Nick", player("Steve").getName() + " " + player("Alex").getName() + " " + player("Alex").getContents()[2]);
	}

	@Test
	public void usingTheNickItemDoesWhatNickDoes() throws Exception {
		assertInOrder(start("Nick:\n  Item:\n    enabled: true\n", "join Alex", "use Alex", "op Steve", "join Steve", "use Steve", "use Steve"), "[Alex] " + NO_PERMISSION, NICKED, "removed!");
	}

	@Test
	public void quitRevertsWithoutRespawnAndTheNextJoinIsUnnicked() throws Exception {
		start("", "op Steve", "join Steve", "join Alex");
		CraftPlayer steve = player("Steve");
		String unnicked = state(steve);
		run("Steve /nick");
		// Quitting must restore the name without any destroy, remove-player or death output, and
		// the next join must find the player unnicked.
		assertFalse(run("quit Steve").matches("(?s).*(Destroy|REMOVE|died).*"));
		assertEquals(unnicked, state(steve));
		assertTrue(run("join Steve", "Steve /unnick").endsWith("§cYou are not nicked!\n"));
	}
}
