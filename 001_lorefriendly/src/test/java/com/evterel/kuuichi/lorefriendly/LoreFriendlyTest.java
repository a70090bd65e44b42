/*
 * Checks the LoreFriendly plugin from outside. Each test writes a lore file and loads the plugin
 * from the compiled classes through the test server. It then either drives crafting through
 * console commands or reads the parsed map from getLoreLibrary(). Keys name a material, and values
 * list names split by '#'.
 */
package com.evterel.kuuichi.lorefriendly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Server;
import org.junit.Test;

import standin.Console;

public class LoreFriendlyTest {
	private Server server;

	// Writes lore.props, then loads the plugin as the server does, through its plugin.yml.
	private Main start(String lore) throws IOException {
		Main.loreDir.mkdirs();
		Files.writeString(Main.loreFile.toPath(), lore);
		server = new Server();
		// The path is relative to the working directory. A failed load returns null, which the
		// unknown-material test rules out.
		return (Main) server.loadPlugin(new File("../classes"));
	}

	@Test
	public void craftedResultGetsOneOfItsLoreNames() throws IOException {
		start("diamond\\ sword=Excalibur#Durendal\n");
		String out = new Console(server).run("join Steve", "craft Steve DIAMOND_SWORD", "craft Steve STONE", "craft Steve");
		// (?s) lets . cross the newlines, and either name is accepted for the sword.
		assertTrue(out, out.matches("(?s).*result DIAMOND_SWORD (Excalibur|Durendal)\n.*"));
		assertTrue(out, out.endsWith("result STONE\nresult none\n"));
	}

	@Test
	public void keysTakeAnyCaseAndSpacesAndValuesListNamesByHash() throws IOException {
		Main main = start("diamond\\ sword=Excalibur#Durendal\nIRON_SWORD=Sting\n");
		assertEquals(Arrays.asList("Excalibur", "Durendal"), main.getLoreLibrary().getLoreNames().get(Material.DIAMOND_SWORD));
		assertEquals(Arrays.asList("Sting"), main.getLoreLibrary().getLoreNames().get(Material.IRON_SWORD));
	}

	@Test
	public void unknownMaterialLoadsNoLoreAndThePluginStillEnables() throws IOException {
		Main main = start("excalibur\\ blade=X\n");
		assertNotNull(main);
		assertTrue(main.getLoreLibrary().getLoreNames().isEmpty());
	}
}
