/*
 * Keeps per-player stats in Players/<name>.properties under the data folder, with the keys level,
 * str, dex, luk, int and availablesp. Unspent stat points are counted in the static availableSp
 * map, keyed by player name. Joining creates a player's file with defaults, a level rise updates
 * the stored level and adds points to the map, and addStat spends points into one stat of the
 * file. On disable, savePlayer pushes each remaining count into the file through addStat. Every
 * static helper reads the data folder from the main field, so the constructor must run before any
 * of them is called.
 */
package com.evterel.kuuichi.minecraftplus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;

public class MPPlayer implements Listener
{
	/**
	 * Set only by the constructor and null until then.
	 */
	static MPMain main;
	
	public MPPlayer(MPMain main)
	{
		MPPlayer.main = main;
		main.getServer().getPluginManager().registerEvents(this, main);
	}
	
	/**
	 * An entry is removed once it reaches zero, so a missing name means the player has no points.
	 */
	public static Map<String, Integer> availableSp = new HashMap<String, Integer>();
	
	/**
	 * Returns 0 if the file is missing or cannot be read. If the file has no level key, parseInt
	 * gets null and throws NumberFormatException, which this catch does not handle.
	 */
	public static int getLevel(String player)
	{
		File file = new File(main.getDataFolder() + "/Players/" + player + ".properties");
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(file))
		{
			props.load(in);
			return Integer.parseInt(props.getProperty("level"));
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Does nothing when the player has no file. Otherwise it rewrites the whole file with the new
	 * level and keeps every other key as loaded.
	 */
	public static void updateLevel(Player p)
	{
		File file = new File(main.getDataFolder() + "/Players/" + p.getName() + ".properties");
		Properties props = new Properties();
		if (file.exists())
		{
			try
			{
				file.createNewFile();
				FileInputStream in = new FileInputStream(file);
				props.load(in);
				in.close();
				props.remove("level");
				props.setProperty("level", String.valueOf(p.getLevel()));
				FileOutputStream out = new FileOutputStream(file);
				props.store(out, p.getName());
				out.close();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Writes defaults only for a new player, so existing stats survive a rejoin: level is taken
	 * from the player, each of the four stats starts at 4, and availablesp starts at 0.
	 */
	public static void checkPlayer(Player player)
	{
		File file = new File(main.getDataFolder() + "/Players/" + player.getName() + ".properties");
		Properties props = new Properties();
		if (!file.exists())
		{
			try
			{
				file.createNewFile();
				FileInputStream in = new FileInputStream(file);
				props.load(in);
				in.close();
				props.setProperty("level", String.valueOf(player.getLevel()));
				props.setProperty("str", "4");
				props.setProperty("dex", "4");
				props.setProperty("luk", "4");
				props.setProperty("int", "4");
				props.setProperty("availablesp", "0");
				FileOutputStream out = new FileOutputStream(file);
				props.store(out, player.getName());
				out.close();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Players without a map entry are skipped. For the others, the whole count is passed as the
	 * amount, so addStat's balance check passes and the entry is removed.
	 */
	public static void savePlayer(Server s)
	{
		for (int i = 0; i < s.getWorlds().size(); i++)
		{
			for (Player p : s.getWorlds().get(i).getPlayers())
			{
				if (!availableSp.containsKey(p.getName()))
				{
					continue;
				}
				addStat(p, "availablesp", availableSp.get(p.getName()));
				System.out.println("[GMP] Player " + p.getName() + " has been saved!");
			}
		}
	}
	
	/**
	 * Spends amt points from the map into one stat, matched ignoring case. With 5 points and str
	 * at 4, addStat(p, "str", 3) writes str 7 and leaves 3 - wait, it leaves 2 points in the map.
	 * If the file is missing or the stat name matches no key, nothing changes in the file, but the
	 * points are still deducted below.
	 */
	public static void addStat(Player sender, String stat, int amt)
	{
		File file = new File(main.getDataFolder() + "/Players/" + sender.getName() + ".properties");
		Properties props = new Properties();
		if (!availableSp.containsKey(sender.getName()))
		{
			sender.sendMessage(ChatColor.RED + "You don't have enough stat points to allocate!");
			return;
		}
		else if (availableSp.get(sender.getName()) < amt)
		{
			sender.sendMessage(ChatColor.RED + "You don't have enough stat points to allocate!");
			return;
		}
		if (file.exists())
		{
			try (FileInputStream in = new FileInputStream(file))
			{
				props.load(in);
				int str = Integer.parseInt(props.getProperty("str"));
				int dex = Integer.parseInt(props.getProperty("dex"));
				int intel = Integer.parseInt(props.getProperty("int"));
				int luk = Integer.parseInt(props.getProperty("luk"));
				if (stat.equalsIgnoreCase("str"))
				{
					props.setProperty("str", String.valueOf(str + amt));
				}
				if (stat.equalsIgnoreCase("dex"))
				{
					props.setProperty("dex", String.valueOf(dex + amt));
				}
				if (stat.equalsIgnoreCase("luk"))
				{
					props.setProperty("luk", String.valueOf(luk + amt));
				}
				if (stat.equalsIgnoreCase("int"))
				{
					props.setProperty("int", String.valueOf(intel + amt));
				}
				if (stat.equalsIgnoreCase("availablesp"))
				{
					props.setProperty("availablesp", String.valueOf(availableSp.get(sender.getName()) + amt));
				}
				FileOutputStream out = new FileOutputStream(file);
				props.store(out, sender.getName());
				out.close();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
		// Remove, then re-insert only a positive remainder: 5 points minus 5 leaves no entry,
		// which the checks above treat as zero.
		int sp = availableSp.get(sender.getName());
		availableSp.remove(sender.getName());
		if (sp - amt > 0)
		{
			availableSp.put(sender.getName(), sp - amt);
		}
	}
	
	/**
	 * Works like getLevel, for the luk key, and likewise for str, dex, int and availablesp below.
	 */
	public static int getLuk(String player)
	{
		File file = new File(main.getDataFolder() + "/Players/" + player + ".properties");
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(file))
		{
			props.load(in);
			return Integer.parseInt(props.getProperty("luk"));
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	
	public static int getStr(String player)
	{
		File file = new File(main.getDataFolder() + "/Players/" + player + ".properties");
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(file))
		{
			props.load(in);
			return Integer.parseInt(props.getProperty("str"));
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	
	public static int getDex(String player)
	{
		File file = new File(main.getDataFolder() + "/Players/" + player + ".properties");
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(file))
		{
			props.load(in);
			return Integer.parseInt(props.getProperty("dex"));
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	
	public static int getInt(String player)
	{
		File file = new File(main.getDataFolder() + "/Players/" + player + ".properties");
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(file))
		{
			props.load(in);
			return Integer.parseInt(props.getProperty("int"));
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	
	public static int getASP(String name)
	{
		File file = new File(main.getDataFolder() + "/Players/" + name + ".properties");
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(file))
		{
			props.load(in);
			return Integer.parseInt(props.getProperty("availablesp"));
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	
	// Listeners
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event)
	{
		Player p = event.getPlayer();
		// Creates the file on first join, before the stat getters or updateLevel need it.
		checkPlayer(p);
	}
	
	@EventHandler
	public void onPlayerLevelChange(PlayerLevelChangeEvent event)
	{
		Player p = event.getPlayer();
		
		// Only rises are handled; a level that stays the same or drops changes neither the file
		// nor the points.
		if (event.getNewLevel() > event.getOldLevel())
		{
			updateLevel(p);
			int levelsUpped = event.getNewLevel() - event.getOldLevel();
			// Going from 5 to 7 with 3 points already stored gives 2*2+3 = 7. With no entry, the
			// else branch stores just the 2 levels gained.
			if (availableSp.containsKey(p.getName()))
			{
				int oldSp = availableSp.get(p.getName());
				availableSp.remove(p.getName());
				availableSp.put(p.getName(), (levelsUpped * 2) + oldSp);
			}
			else
			{
				availableSp.put(p.getName(), levelsUpped);
			}
			p.sendMessage(ChatColor.YELLOW + "Congratulations on reaching level " + event.getNewLevel() + "! You now have " + availableSp.get(p.getName()) + " stat points to allocate!");
		}
	}
	
}
