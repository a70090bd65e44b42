/*
 * Drives the MobSign plugin through the test server, starting each test with no saved signs and
 * with Steve (an op) and Alex (not an op) at the spawn point. Tests write signs, click, break and
 * tick, then check the sign text, the spawn lines and the properties file kept for each sign. A
 * sign written by an op becomes active 20 ticks later and then spawns its amount every interval.
 */
package com.evterel.kuuichi.mobsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

import standin.Console;

public class MobSignTest {
	/**
	 * The file for the sign at 5 64 5 in world, named from its world and coordinates.
	 */
	private static final File pigSign = new File("plugins/MobSign/world#5#64#5.props");
	private Console console;

	// No saved signs, and the plugin loaded as the server does, with Steve an op beside the sign's place.
	@Before
	public void start() {
		if (Main.mobSignDir.exists()) {
			for (File f : Main.mobSignDir.listFiles()) {
				f.delete();
			}
			Main.mobSignDir.delete();
		}
		Server server = new Server();
		server.loadPlugin(new File("../classes"));
		console = new Console(server);
		console.run("join Steve", "op Steve", "join Alex");
	}

	private static int count(String out, String text) {
		// Splits on a regex with limit -1, so pieces minus one counts matches even at the very
		// end.
		return out.split(text, -1).length - 1;
	}

	// Mobs spawned 2 blocks above the sign at 5 64 5.
	private static int spawns(String out) {
		return count(out, "spawned \\w+ #\\d+ at world 5 66 5");
	}

	private static String saved(String key) throws IOException {
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(pigSign)) {
			props.load(in);
		}
		return props.getProperty(key);
	}

	@Test
	public void reloadRestartsASavedSign() {
		assertTrue(Main.mobSignDir.isDirectory());
		console.run("sign Steve 5 64 5 [MobSign]|pig|2|5", "sign Steve 7 64 7 [MobSign]|cow|1|5", "tick 21", "click Steve right 7 64 7");
		String out = console.run("reload", "tick 1");
		// After reload the pig sign spawns its 2 within a tick, while the cow sign, clicked by
		// Steve, spawns none.
		assertTrue(out, spawns(out) == 2 && !out.contains("COW"));
	}

	@Test
	public void anOpsSignTurnsGreenAndIsSaved() throws IOException {
		// The sign is unchanged at tick 19; at tick 20 the first line turns green and the mob name
		// is upper-cased.
		String out = console.run("sign Steve 5 64 5 [MobSign]|pig|2|5", "tick 19", "look 5 64 5", "tick 1", "look 5 64 5");
		assertTrue(out, out.contains("SIGN_POST [MobSign]|pig|2|5\n") && out.contains("SIGN_POST \u00a7a[MobSign]|PIG|2|5\n"));
		assertEquals("true PIG 2 5", saved("isEnabled") + " " + saved("EntityType") + " " + saved("Amount") + " " + saved("Interval"));
	}

	@Test
	public void anUnknownMobOrANonOpMakesNoMobSign() {
		String out = console.run("sign Steve 5 64 5 [MobSign]|dragon|1|1", "sign Alex 6 64 6 [MobSign]|Zombie|1|1",
				"sign Steve 7 64 7 [MobSign]|pig|x|5", "tick 40", "look 5 64 5", "look 6 64 6", "look 7 64 7");
		// Each bad sign shows its error in red on its second and third lines, and no properties
		// file is written for any of them.
		assertTrue(out, out.contains("SIGN_POST |\u00a7cCould not find |\u00a7cthe specified entity!|\n"));
		assertTrue(out, out.contains("SIGN_POST |\u00a7cInvalid amount |\u00a7cor interval!|\n"));
		assertTrue(out, out.contains("[Alex] \u00a7cYou don't have permission to create a MobSign!") && out.contains("SIGN_POST [MobSign]|Zombie|1|1\n"));
		assertEquals(0, Main.mobSignDir.list().length);
	}

	@Test
	public void theSignSpawnsItsAmountEveryInterval() {
		String out = console.run("sign Steve 5 64 5 [MobSign]|Zombie|2|5", "tick 21");
		// Interval 5 comes to 100 ticks: the first batch arrives by tick 21, none in the next 99,
		// and the next at tick 121.
		assertEquals(2, spawns(out));
		assertEquals(0, spawns(console.run("tick 99")));
		assertEquals(2, spawns(console.run("tick 1")));
	}

	@Test
	public void anOpsRightClickTogglesTheSign() throws IOException {
		// Past tick 1200, when the sign lists are renewed.
		console.run("sign Steve 5 64 5 [MobSign]|pig|2|5", "tick 1220");
		// Steve's click turns the sign red and stops spawning. Alex may not toggle it, and Steve's
		// second click restores green and spawns at once.
		String out = console.run("click Steve right 5 64 5", "look 5 64 5", "tick 200");
		assertTrue(out, out.contains("\u00a7c[MobSign]|PIG") && spawns(out) == 0);
		assertEquals("false", saved("isEnabled"));
		out = console.run("click Alex right 5 64 5", "click Steve right 5 64 5", "look 5 64 5", "tick 1");
		assertTrue(out, out.contains("You don't have permission to toggle MobSigns!") && out.contains("\u00a7a[MobSign]|PIG"));
		assertEquals(2, spawns(out));
		assertEquals("true", saved("isEnabled"));
	}

	@Test
	public void breakingTheSignDeletesItAndStopsSpawning() {
		console.run("sign Steve 5 64 5 [MobSign]|pig|2|5", "sign Steve 7 64 7 [MobSign]|pig|2|5", "tick 21", "break Steve 5 64 5");
		assertFalse(pigSign.exists());
		assertEquals(0, spawns(console.run("tick 100")));
		// Neither the sign broken while spawning nor one broken while paused comes back with a player.
		console.run("move Steve 100 64 100", "move Alex 100 64 100", "tick 80", "break Steve 7 64 7");
		assertEquals(0, count(console.run("move Steve 4 64 4", "tick 200"), "spawned"));
	}

	@Test
	public void breakingTheWallBehindASignTakesItAndANonOpMayNot() {
		// The wall sign hangs on its SOUTH side, the block at 5 64 6. Alex is refused twice, for
		// the sign and for that block. Steve breaking the unrelated 4 64 5 changes nothing, and
		// only breaking 5 64 6 removes the sign.
		String out = console.run("setblock 5 64 5 WALL_SIGN SOUTH", "sign Steve 5 64 5 [MobSign]|pig|2|5", "tick 21", "break Alex 5 64 5",
				"break Alex 5 64 6", "break Steve 4 64 5");
		assertEquals(2, count(out, "You don't have permission to destroy a MobSign!\ncancelled"));
		assertTrue(pigSign.exists());
		console.run("break Steve 5 64 6");
		assertFalse(pigSign.exists());
		assertEquals(0, spawns(console.run("tick 200")));
	}

	@Test
	public void pistonsAndFireSpareMobSignsOnly() {
		String out = console.run("sign Steve 5 64 5 [MobSign]|pig|2|5", "sign Steve 6 64 6 hello||", "tick 20",
				"piston 5 64 5", "ignite 5 64 5", "burn 5 64 5", "piston 6 64 6", "ignite 6 64 6", "burn 6 64 6");
		// Piston, ignition and burning are each cancelled for the MobSign and let through for the
		// plain sign.
		assertTrue(out, out.endsWith("cancelled\ncancelled\ncancelled\nnot cancelled\nnot cancelled\nnot cancelled\n"));
	}

	@Test
	public void aSignWithNoPlayerNearPausesUntilOneComesBack() {
		String out = console.run("sign Steve 5 64 5 [MobSign]|pig|2|5", "move Steve 100 64 100", "move Alex 100 64 100", "tick 100",
				"look 5 64 5", "tick 140");
		// With no player near, the sign shows yellow and only 2 mobs come out over 240 ticks. Alex
		// coming back to 10 64 10 turns it green, and it spawns again within 80 ticks.
		assertTrue(out, out.contains("\u00a7e[MobSign]|PIG") && spawns(out) == 2);
		out = console.run("move Alex 10 64 10", "tick 80", "look 5 64 5");
		assertTrue(out, out.contains("\u00a7a[MobSign]|PIG") && spawns(out) == 2);
	}
}
