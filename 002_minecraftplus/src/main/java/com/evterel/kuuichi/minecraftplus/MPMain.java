/*
 * Sets up the plugin on enable and saves unspent stat points on disable. It first makes sure the
 * data folder holds a Players directory and a config.yml. Despite its extension, config.yml is
 * written and read as a Java Properties file of key=value lines with five mechanic toggles. It
 * then registers MPBasics, MPPlayer (which registers itself), the gmp command executor, and each
 * mechanic listener whose toggle reads true. The config check has to come first, because every
 * toggle lookup opens config.yml again and would find no file otherwise.
 */
package com.evterel.kuuichi.minecraftplus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.bukkit.plugin.java.JavaPlugin;

public class MPMain extends JavaPlugin
{

	@Override
	public void onEnable()
	{
		// Config Check
		checkConfig();
		
		// Registering Basic Listener
		getServer().getPluginManager().registerEvents(new MPBasics(), this);
		// The constructor stores this plugin in MPPlayer's static field, which all of MPPlayer's
		// static file helpers use to find the data folder, so they cannot work before this line
		// has run.
		new MPPlayer(this);
		
		// Registering Commands
		getCommand("gmp").setExecutor(new MPCommands());
		
		// Registering Sneak Mechanic
		if (getBoolCfgProperty("Sneak Mechanics"))
		{
			getServer().getPluginManager().registerEvents(new MPSneak(), this);
			System.out.println("[GMP] Sneak Mechanics loaded.");
		}
		
		// Registering Combat Mechanic
		if (getBoolCfgProperty("Combat Mechanics"))
		{
			getServer().getPluginManager().registerEvents(new MPCombat(), this);
			System.out.println("[GMP] Combat Mechanics loaded.");
		}
		
		// Registering Hunger Mechanic
		if (getBoolCfgProperty("Hunger Mechanics"))
		{
			getServer().getPluginManager().registerEvents(new MPHunger(this), this);
			System.out.println("[GMP] Hunger Mechanics loaded.");
		}
		
		// Registering Mining Mechanic
		if (getBoolCfgProperty("Mining Mechanics"))
		{
			getServer().getPluginManager().registerEvents(new MPMining(), this);
			System.out.println("[GMP] Mining Mechanics loaded.");
		}
		
		// Registering Enchanting Mechanic
		if (getBoolCfgProperty("Enchanting Mechanics"))
		{
			getServer().getPluginManager().registerEvents(new MPEnchanting(), this);
			System.out.println("[GMP] Enchanting Mechanics loaded.");
		}
		
		System.out.println("[GMP] GameMechanics+ has been enabled!");
	}
	
	@Override
	public void onDisable()
	{
		// Before the plugin goes away, every online player's in-memory stat point count is handed
		// to MPPlayer to be written into their file.
		MPPlayer.savePlayer(getServer());
		System.out.println("[GMP] Minecraft+ has been disabled!");
	}
	
	// Config Methods
	
	public void checkConfig()
	{
		// The path is built by string concatenation onto the data folder, so the file sits
		// directly inside the plugin's folder.
		File cfg = new File(this.getDataFolder() + "/config.yml");
		File dirs = new File(this.getDataFolder() + "/Players/");
		Properties props = new Properties();
		if (!dirs.exists())
		{
			// mkdirs also creates the plugin's data folder itself, which must exist before
			// createNewFile below, or that call throws IOException.
			dirs.mkdirs();
		}
		// Defaults are written only when the file is missing, so a server owner's edits to the
		// toggles are never overwritten on later starts.
		if (!cfg.exists())
		{
			try
			{
				cfg.createNewFile();
				FileInputStream in = new FileInputStream(cfg);
				// Loading the file that was just created yields no entries, so the properties
				// written out afterwards contain exactly the five defaults.
				props.load(in);
				in.close();
				props.setProperty("Sneak Mechanics", "true");
				props.setProperty("Combat Mechanics", "true");
				props.setProperty("Hunger Mechanics", "true");
				props.setProperty("Mining Mechanics", "true");
				props.setProperty("Enchanting Mechanics", "true");
				FileOutputStream out = new FileOutputStream(cfg);
				props.store(out, "--GameMechanics+ Config--");
				out.close();
			}
			catch (IOException e)
			{
				// If creating or writing the file fails, later lookups read a missing or empty
				// file and return false, so no mechanic listener is registered.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Re-reads the file on each call. Only "true" in any case gives true; "false", other values, a
	 * missing key or a read failure give false.
	 */
	public boolean getBoolCfgProperty (String key)
	{
		File cfg = new File(this.getDataFolder() + "/config.yml");
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(cfg))
		{
			props.load(in);
			if ("true".equalsIgnoreCase(props.getProperty(key)))
			{
				return true;
			}
			else if ("false".equalsIgnoreCase(props.getProperty(key)))
			{
				return false;
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
}
