/*
 * Plugin entry point: the constructor creates the data folder, then enabling builds the listener,
 * which registers itself and loads saved signs from that folder.
 */
package com.evterel.kuuichi.mobsign;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	
	/**
	 * Relative path, resolved against the server's working directory.
	 */
	public static final File mobSignDir = new File("plugins/MobSign/");
	
	public Main() {
		checkDir();
	}
	
	public void onEnable() {
		new MobSignListener(this);
		System.out.println("MobSign has been enabled!");
	}
	
	public void onDisable() {
		System.out.println("MobSign has been disabled!");
	}
	
	public void checkDir() {
		if (!mobSignDir.exists()) {
			mobSignDir.mkdir();
		}
	}
	
}
