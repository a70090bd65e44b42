/*
 * Puts enchanting behind a cooldown per player and an intelligence-based success roll. Success
 * makes the enchant cost zero levels and failure cancels it. Either way, the current time is
 * stored in EnchantQueue under the player's name, which starts the wait for the next attempt.
 */
package com.evterel.kuuichi.minecraftplus;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;

public class MPEnchanting implements Listener {
	/**
	 * Maps a player name to the millisecond time of their last attempt that was not blocked by the
	 * cooldown. Entries are overwritten, never dropped, so a name stays in the map once it has
	 * tried to enchant.
	 */
	public Map<String, Long> EnchantQueue = new HashMap<String, Long>();
	Random rand = new Random();
	@EventHandler
	public void onEnchantItem(EnchantItemEvent event) {
		Player p = event.getEnchanter();
		long timeNeeded;
		long timeElapsed;
		
		//Players who enchanted before must wait one second per level
		if(EnchantQueue.containsKey(p.getName())) {
			timeElapsed = (System.currentTimeMillis() - EnchantQueue.get(p.getName()));
			// The wait grows with the player's current level, read at event time: level 30 needs
			// 30000 ms.
			timeNeeded = p.getLevel() * 1000;
			if(timeElapsed >= timeNeeded) {
				// The chance is (31 + int) out of 101, so int 0 gives about 31%.
				if(rand.nextInt(101) <= 30 + MPPlayer.getInt(p.getName())) {
					EnchantQueue.remove(p.getName());
					event.setExpLevelCost(0);	
					EnchantQueue.put(p.getName(), System.currentTimeMillis());
					p.sendMessage(ChatColor.LIGHT_PURPLE + "Your enchant was successful!");
				}else {
					EnchantQueue.remove(p.getName());
					event.setCancelled(true);
					EnchantQueue.put(p.getName(), System.currentTimeMillis());
					p.sendMessage(ChatColor.RED + "Your enchant failed!");
				}
			}else {
				// The integer division truncates, so 1500 ms left shows as 1 second and less than
				// 1000 ms shows as 0. A blocked attempt does not reset the stored time.
				p.sendMessage(ChatColor.RED + "You still need to wait " + (timeNeeded - timeElapsed)/1000 + " seconds until you can enchant again.");
				event.setCancelled(true);
			}
		}else {
			// A player's first attempt skips the wait and rolls at once.
			if(rand.nextInt(101) <= 30 + MPPlayer.getInt(p.getName())) {
				event.setExpLevelCost(0);	
				EnchantQueue.put(p.getName(), System.currentTimeMillis());
				p.sendMessage(ChatColor.LIGHT_PURPLE + "Your enchant was successful!");
			}else {
				event.setCancelled(true);
				EnchantQueue.put(p.getName(), System.currentTimeMillis());
				p.sendMessage(ChatColor.RED + "Your enchant failed!");
			}
		}
	}
}
