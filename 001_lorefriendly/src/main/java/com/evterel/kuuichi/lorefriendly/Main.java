/*
 * Creates the lore folder and file when the plugin is constructed. On enable it then loads the
 * lore table and registers the crafting listener that reads it.
 */
package com.evterel.kuuichi.lorefriendly;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public static final File loreDir = new File("plugins/LoreFriendly/");
	public static final File loreFile = new File(loreDir.getPath() + "/lore.props");
	private LoreLibrary loreLibrary;
	Logger log = Logger.getLogger("Minecraft");
	
	/**
	 * Runs before onEnable, so LoreLibrary finds an existing file, which may be empty.
	 */
	public Main() {
			checkFiles();
	}
	
	@Override
	public void onEnable() {
		// Must come before the listener, whose constructor takes this library.
		loreLibrary = new LoreLibrary();
		new CraftListener(this);
		log.info("LoreFriendly has been enabled!");
	}
	
	@Override
	public void onDisable() {
		log.info("LoreFriendly has been disabled!");
	}
	
	public void checkFiles() {
		try {
			if(!loreDir.exists()) {
				loreDir.mkdir();
			}
			if(!loreFile.exists()) {
				loreFile.createNewFile();
			}
		} catch(Exception e) {
			System.out.println("Something went wrong creating the lore folder and file!");
		}
	}

	public LoreLibrary getLoreLibrary() {
		return loreLibrary;
	}

	public void setLoreLibrary(LoreLibrary loreLibrary) {
		this.loreLibrary = loreLibrary;
	}
}
