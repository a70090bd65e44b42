/*
 * Renames each crafting result whose type has lore names to one of those names, chosen at random,
 * before the player takes it. The constructor copies Main's LoreLibrary once, so Main must build
 * that library first.
 */
package com.evterel.kuuichi.lorefriendly;

import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftListener implements Listener {

	private LoreLibrary loreLib; 
	
	public CraftListener(Main main) {
		this.loreLib = main.getLoreLibrary();
		main.getServer().getPluginManager().registerEvents(this, main);
	}
	
	@EventHandler
	public void onPlayerCreateItem(PrepareItemCraftEvent event) {
		CraftingInventory ci = event.getInventory();
		ItemStack item = ci.getResult();
		Map<Material, List<String>> loreNames = loreLib.getLoreNames();
		// Keys are unique, so at most one key matches the result type and the name is set once.
		for(Material mat : loreNames.keySet()) {
			// A grid that matches no recipe has no result.
			if(item != null && item.getType() == mat) {
				Random rand = new Random();
				ItemMeta itemMeta = item.getItemMeta();
				// For a value like Blade#Edge the list holds two names, so nextInt(2) picks index
				// 0 or 1.
				itemMeta.setDisplayName(loreNames.get(mat).get(rand.nextInt(loreNames.get(mat).size())));
				item.setItemMeta(itemMeta);
				ci.setResult(item);
			}
		}
	}
	
}
