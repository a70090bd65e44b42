/*
 * Runs the MinecraftPlus plugin through the test server and its console. Before each test the
 * player files and config are deleted, the static point balances in MPPlayer are cleared and the
 * plugin is loaded afresh. Each test then scripts joins, fights, clicks and ticks, and checks the
 * printed lines and the properties files left in the data folder. Setting a stat to 100 or -100
 * with stats() before a join fixes how the random rolls come out, so the asserted numbers are
 * fixed too.
 */
package com.evterel.kuuichi.minecraftplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

import standin.Console;

public class MinecraftPlusTest {
	/**
	 * The data folder, relative to the working directory; config.yml and Players/<name>.properties
	 * are read back from it.
	 */
	private static final File folder = new File("plugins/MinecraftPlus");
	private Console console;

	// A fresh data folder, and the plugin loaded as the server does, through its plugin.yml.
	@Before
	public void start() throws IOException {
		if (folder.exists()) {
			for (File f : new File(folder, "Players").listFiles()) {
				f.delete();
			}
			// Deleting the config makes the plugin write its defaults again on load, which the
			// first test checks.
			Files.deleteIfExists(new File(folder, "config.yml").toPath());
		}
		// The map is static, and this class reads the same one the plugin writes (see the last
		// assert of gmpShowsHelpAndStatsAndAllocatesPoints), so without clearing it a balance
		// would carry into the next test.
		MPPlayer.availableSp.clear();
		Server server = new Server();
		server.loadPlugin(new File("../classes"));
		console = new Console(server);
	}

	// Writes a player's file by hand before they join; a stat of 100 passes every roll, -100 fails every one.
	private void stats(String name, int str, int dex, int luk, int intel) throws IOException {
		Files.writeString(new File(folder, "Players/" + name + ".properties").toPath(),
				"level=0\nstr=" + str + "\ndex=" + dex + "\nluk=" + luk + "\nint=" + intel + "\navailablesp=0\n");
	}

	private Properties file(String name) throws IOException {
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(new File(folder, name))) {
			props.load(in);
		}
		return props;
	}

	@Test
	public void startWritesTheConfigAndLeavesOutAMechanicSetToFalse() throws IOException {
		assertEquals("true", file("config.yml").getProperty("Hunger Mechanics"));
		// One key for each of the five mechanics.
		assertEquals(5, file("config.yml").size());
		assertTrue(new File(folder, "Players").isDirectory());
		Files.writeString(new File(folder, "config.yml").toPath(), "Sneak\\ Mechanics=true\nCombat\\ Mechanics=true\n"
				+ "Hunger\\ Mechanics=false\nMining\\ Mechanics=true\nEnchanting\\ Mechanics=true\n");
		// reload reads the rewritten config, so with hunger off a left click leaves food at 20 and
		// only the enabled mechanics announce themselves.
		String out = console.run("reload", "join Steve", "click Steve left", "status Steve");
		assertTrue(out, out.contains("food 20 "));
		assertTrue(out, out.contains("[GMP] Combat Mechanics loaded.") && !out.contains("Hunger Mechanics loaded."));
	}

	@Test
	public void joinWritesAPlayerFileAndLeavesAnExistingOneAlone() throws IOException {
		console.run("join Steve");
		// The defaults on a first join are level 0, each stat 4 and no available points.
		assertEquals(Map.of("level", "0", "str", "4", "dex", "4", "luk", "4", "int", "4", "availablesp", "0"), new HashMap<Object, Object>(file("Players/Steve.properties")));
		stats("Steve", 9, 4, 4, 4);
		console.run("join Steve");
		assertEquals("9", file("Players/Steve.properties").getProperty("str"));
	}

	@Test
	public void levelGainsGiveOnePointALevelThenTwoOnTopAndDropsNone() {
		// Going from 0 to 3 gives 3 points; going from 3 to 5 adds 4 more, 7 in all; falling back
		// to 4 prints no message.
		String out = console.run("join Steve", "level Steve 3", "level Steve 5", "level Steve 4");
		assertTrue(out, out.contains("reaching level 3! You now have 3 stat points"));
		assertTrue(out, out.contains("reaching level 5! You now have 7 stat points"));
		assertFalse(out, out.contains("level 4!"));
	}

	@Test
	public void gmpShowsHelpAndStatsAndAllocatesPoints() throws IOException {
		String out = console.run("join Steve", "level Steve 3", "cmd Steve gmp help", "cmd Steve gmp str 2", "cmd Steve gmp stats");
		assertTrue(out, out.contains("/gmp help <brings this menu up>") && out.contains("/gmp stats <displays your game stats>"));
		assertTrue(out, out.contains("Strength(str): 6") && out.contains("Available SP: 0"));
		assertEquals("6", file("Players/Steve.properties").getProperty("str"));
		// The stats line shows the saved 0, while the balance in memory is 1: the 3 points from
		// levelling less the 2 spent on str.
		assertEquals(Integer.valueOf(1), MPPlayer.availableSp.get("Steve"));
	}

	@Test
	public void gmpRefusesAShortBalanceWrongWordsAndTheConsole() throws IOException {
		// One point cannot buy 2 dex, so dex stays 4. The four malformed commands after it give
		// two syntax errors and two argument-count errors.
		String out = console.run("join Steve", "level Steve 1", "cmd Steve gmp dex 2", "cmd Steve gmp foo 1", "cmd Steve gmp foo",
				"cmd Steve gmp", "cmd Steve gmp str 1 2", "cmd console gmp stats");
		assertTrue(out, out.contains("You don't have enough stat points to allocate!"));
		assertEquals("4", file("Players/Steve.properties").getProperty("dex"));
		// A limit of -1 keeps trailing empty pieces, so pieces minus one counts every match, even
		// one that ends the output.
		assertEquals(2, out.split("There was an error in your syntax.", -1).length - 1);
		assertEquals(2, out.split("You used an incorrect amount of arguments.", -1).length - 1);
		assertTrue(out, out.contains("\nYou cannot use this command through console!"));
	}

	@Test
	public void levelIsCappedAtOneHundredAndRespawnRestoresTheStoredLevel() throws IOException {
		// Dropping to level 0 in play is undone on respawn from the stored 3, and 150 is held to
		// 100. Respawn reads the file, so writing level=7 by hand gives level 7.
		assertTrue(console.run("join Steve", "level Steve 3", "level Steve 0", "respawn Steve", "status Steve").contains(" level 3 "));
		assertTrue(console.run("level Steve 150", "status Steve").contains(" level 100 "));
		Files.writeString(new File(folder, "Players/Steve.properties").toPath(), "level=7\n");
		assertTrue(console.run("respawn Steve", "status Steve").contains(" level 7 "));
	}

	@Test
	public void aWeaponAddsItsTierAgainstNoArmour() throws IOException {
		stats("Steve", 4, 4, -100, 4);
		stats("Alex", -100, -100, -100, 4);
		// Luck -100 rules out a critical for Steve. From the base 5, the wooden sword gives 12,
		// the iron axe 14, the diamond pickaxe 16, and a held stone leaves 5.
		String out = console.run("join Steve", "join Alex", "hold Steve WOOD_SWORD", "attack Steve Alex 5",
				"hold Steve IRON_AXE", "attack Steve Alex 5", "hold Steve DIAMOND_PICKAXE", "attack Steve Alex 5", "hold Steve STONE", "attack Steve Alex 5");
		assertTrue(out, out.contains("damage 12.0\nAlex takes 12.0 damage") && out.contains("damage 14.0") && out.contains("damage 16.0") && out.contains("damage 5.0"));
	}

	@Test
	public void armourTakesOffDamageAndIronOrDiamondWearsAWoodenWeapon() throws IOException {
		stats("Steve", 4, 4, -100, 4);
		stats("Alex", -100, -100, -100, 4);
		// Against armour the weapon's tier bonus is not added: wood gives 5 - 1 - 3 + 2 - 1 = 2
		// and diamond gives 5 + 1 + 0 + 3 - 1 = 8. The wooden sword reads durability 6 after its
		// one hit.
		String out = console.run("join Steve", "join Alex", "hold Steve WOOD_SWORD", "wear Alex IRON_HELMET", "wear Alex DIAMOND_CHESTPLATE",
				"wear Alex LEATHER_BOOTS", "attack Steve Alex 5", "status Steve", "hold Steve DIAMOND_SWORD", "attack Steve Alex 5");
		// Wood: helmet -1, chestplate -3, no leggings +2, boots -1; diamond: +1, +0, +3, -1.
		assertTrue(out, out.contains("damage 2.0") && out.contains("hand WOOD_SWORD durability 6 ") && out.contains("damage 8.0"));
	}

	@Test
	public void arrowsAddFourAndBlocksAndCriticalsChangeTheDamage() throws IOException {
		stats("Steve", 100, 4, 100, 4);
		stats("Alex", 100, -100, -100, 4);
		// An arrow takes 5 to 9 with no critical doubling, even at luk 100. Blocking cuts both the
		// arrow and Alex's hit to 1. The second block Alex ends his block, so Steve's melee hit
		// doubles to 10.
		String out = console.run("join Steve", "join Alex", "shoot Steve Alex 5", "block Alex", "shoot Steve Alex 5",
				"block Alex", "attack Steve Alex 5", "block Steve", "attack Alex Steve 5");
		assertTrue(out, out.contains("damage 9.0\nAlex takes 9.0"));
		assertTrue(out, out.contains("damage 1.0\nAlex takes 1.0"));
		assertTrue(out, out.contains("damage 10.0\nAlex takes 10.0"));
		assertTrue(out, out.contains("damage 1.0\nSteve takes 1.0"));
	}

	@Test
	public void leftClicksUseFoodThatTheTimerGivesBack() {
		// Two clicks take food from 20 to 18, and one point comes back every 25 ticks: 19 at tick
		// 25, then full again within the next 50.
		String out = console.run("join Steve", "click Steve left", "click Steve left 1 64 1", "status Steve", "tick 24", "status Steve", "tick 1", "status Steve");
		assertTrue(out, out.matches("(?s).* food 18 .* food 18 .* food 19 .*"));
		assertTrue(console.run("tick 50", "status Steve").contains(" food 20 "));
		// Once food is full the timer stops.
		assertTrue(console.run("tick 25", "food Steve 10", "tick 100", "status Steve").contains(" food 10 "));
	}

	@Test
	public void strengthMakesTheTimerFaster() throws IOException {
		stats("Steve", 61, 4, 4, 4);
		// With str 61 the point comes back after 16 ticks instead of 25.
		String out = console.run("join Steve", "click Steve left", "tick 15", "status Steve", "tick 1", "status Steve");
		assertTrue(out, out.matches("(?s).* food 19 .* food 20 .*"));
	}

	@Test
	public void withoutFoodAttacksBreaksAndClicksAreCancelled() {
		String out = console.run("join Steve", "join Alex", "food Steve 0", "attack Steve Alex 3", "break Steve 1 64 1", "click Steve left");
		// The attack, the break and the click are all cancelled, but only two of them print the
		// stamina warning.
		assertEquals(3, out.split("cancelled", -1).length - 1);
		assertEquals(2, out.split("Let your stamina recover!", -1).length - 1);
	}

	@Test
	public void pickaxesDropBonusOreOnTheLuckRoll() throws IOException {
		stats("Steve", 4, 4, 100, 4);
		// With luk 100, only the diamond pickaxe on diamond ore drops a bonus; wood on iron ore,
		// iron on stone and a held stone on coal ore drop nothing.
		String out = console.run("join Steve", "hold Steve DIAMOND_PICKAXE", "setblock 1 60 1 DIAMOND_ORE", "break Steve 1 60 1",
				"hold Steve WOOD_PICKAXE", "setblock 1 60 1 IRON_ORE", "break Steve 1 60 1", "hold Steve IRON_PICKAXE", "setblock 1 60 1 STONE",
				"break Steve 1 60 1", "hold Steve STONE", "setblock 1 60 1 COAL_ORE", "break Steve 1 60 1");
		assertTrue(out, out.contains(" DIAMOND at world 1 60 1\neffect EXTINGUISH"));
		assertEquals(1, out.split("dropped", -1).length - 1);
	}

	@Test
	public void aGoodIntRollMakesTheEnchantFree() throws IOException {
		stats("Steve", 4, 4, 4, 100);
		// Int 100 passes the roll, so the enchant costs 0 levels.
		String out = console.run("join Steve", "enchant Steve 3");
		assertTrue(out, out.contains("Your enchant was successful!") && out.contains("cost 0"));
	}

	@Test
	public void aFailedEnchantIsCancelledAndTheNextMustWait() throws IOException {
		stats("Steve", 4, 4, 4, -100);
		// Int -100 fails and cancels the first enchant. The second falls within the cooldown, and
		// the level stays 5 through both.
		String out = console.run("join Steve", "level Steve 5", "enchant Steve 3", "enchant Steve 3", "status Steve");
		assertTrue(out, out.contains("Your enchant failed!\ncancelled"));
		assertTrue(out, out.matches("(?s).*You still need to wait [45] seconds until you can enchant again.*"));
		assertTrue(out, out.contains(" level 5 "));
	}

	@Test
	public void sneakingAtLevelTwentyGivesInvisibilityUntilSeenNotSneaking() {
		String out = console.run("join Steve", "level Steve 20", "sneak Steve", "move Steve 1 64 0", "status Steve",
				"sneak Steve", "move Steve 2 64 0", "status Steve");
		assertTrue(out, out.matches("(?s).*sneaking true .* effects \\[INVISIBILITY\\].*sneaking false .* effects \\[\\]\n.*"));
	}

	@Test
	public void sneakEndsNearOthersDoublesAttacksDodgesAndHidesFromFarMobs() throws IOException {
		stats("Steve", -100, 100, 100, 4);
		stats("Alex", -100, 100, -100, 4);
		// Moving to 1 64 0 puts Steve one block from Alex at 0 64 0, which ends the sneak and the
		// invisibility.
		String out = console.run("join Steve", "join Alex", "level Steve 20", "sneak Steve", "status Steve", "move Steve 1 64 0", "status Steve",
				"attack Steve Alex 5", "status Alex", "target Steve ZOMBIE 0 64 0", "target Alex ZOMBIE 0 64 0");
		assertTrue(out, out.matches("(?s).*effects \\[INVISIBILITY\\].*sneaking true .* effects \\[\\]\n.*"));
		// The sneak attack doubles 5, then the critical roll on the same luk doubles it again.
		assertTrue(out, out.contains("damage 20.0") && out.contains("Alex at world 0 64 0 level 0 food 20 health 0.0 sneaking false blocking false hand AIR armour [null, null, null, null] effects [INVISIBILITY]"));
		assertTrue(out, out.contains("cancelled\n") && out.contains("targets Alex"));
	}

	@Test
	public void stopSavesThePendingPointsOfEveryPlayer() throws IOException {
		console.run("join Alex", "join Steve", "level Steve 3", "stop");
		// addStat writes the balance plus the amount saved, the whole balance.
		assertEquals("6", file("Players/Steve.properties").getProperty("availablesp"));
		// Alex joined without levelling and keeps 0, while Steve's 3 pending points come out as 3
		// + 3 = 6.
		assertEquals("0", file("Players/Alex.properties").getProperty("availablesp"));
	}
}
