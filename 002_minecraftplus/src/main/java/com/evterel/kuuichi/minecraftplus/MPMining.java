/*
 * Gives a luck-based chance of an extra drop when a player mines ore. The event is never
 * cancelled, so the normal drops still happen. The pickaxe tier sets which ores count and the base
 * chance: wood counts only coal, while iron and diamond count coal, iron ore and diamond ore, with
 * diamond having higher chances. A successful roll drops the extra stack at the block and plays an
 * effect at the miner.
 */
package com.evterel.kuuichi.minecraftplus;

import java.util.Random;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

//Class that handles Mining Mechanics
public class MPMining implements Listener {
	Random rand = new Random();
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		Player p = event.getPlayer();
		ItemStack hand = p.getItemInHand();
		Block b = event.getBlock();
		if(hand.getType() == Material.WOOD_PICKAXE) {
			if(b.getType() == Material.COAL_ORE) {
				// The chance is (11 + luk) out of 101, since nextInt(101) ranges 0 to 100.
				if(rand.nextInt(101) <= 10 + MPPlayer.getLuk(p.getName())) {
					// The count from nextInt(3) is 0, 1 or 2.
					p.getWorld().dropItemNaturally(b.getLocation(), new ItemStack(Material.COAL, rand.nextInt(3)));
					// Player.playEffect shows the effect to this player only.
					p.playEffect(p.getLocation(), Effect.EXTINGUISH, 0);
				}
			}
		}else if(hand.getType() == Material.IRON_PICKAXE) {
			if(b.getType() == Material.COAL_ORE) {
				if(rand.nextInt(101) <= 10 + MPPlayer.getLuk(p.getName())) {
					p.getWorld().dropItemNaturally(b.getLocation(), new ItemStack(Material.COAL, rand.nextInt(3)));
					p.playEffect(p.getLocation(), Effect.EXTINGUISH, 0);
				}
			}else if(b.getType() == Material.IRON_ORE) {
				if(rand.nextInt(101) <= 5 + MPPlayer.getLuk(p.getName())) {
					// Iron ore drops the ore block itself, not an ingot.
					p.getWorld().dropItemNaturally(b.getLocation(), new ItemStack(Material.IRON_ORE, rand.nextInt(3)));
					p.playEffect(p.getLocation(), Effect.EXTINGUISH, 0);
				}
			}else if(b.getType() == Material.DIAMOND_ORE) {
				// The roll passes on 0 to luk, so even with luk 0 it passes on a roll of 0, 1 in
				// 101.
				if(rand.nextInt(101) <= MPPlayer.getLuk(p.getName())) {
					p.getWorld().dropItemNaturally(b.getLocation(), new ItemStack(Material.DIAMOND, rand.nextInt(3)));
					p.playEffect(p.getLocation(), Effect.EXTINGUISH, 0);
				}
			}
		}else if(hand.getType() == Material.DIAMOND_PICKAXE) {
			// The diamond pickaxe raises the base chances to 15 for coal, 10 for iron and 5 for
			// diamond.
			if(b.getType() == Material.COAL_ORE) {
				if(rand.nextInt(101) <= 15 + MPPlayer.getLuk(p.getName())) {
					p.getWorld().dropItemNaturally(b.getLocation(), new ItemStack(Material.COAL, rand.nextInt(3)));
					p.playEffect(p.getLocation(), Effect.EXTINGUISH, 0);
				}
			}else if(b.getType() == Material.IRON_ORE) {
				if(rand.nextInt(101) <= 10 + MPPlayer.getLuk(p.getName())) {
					p.getWorld().dropItemNaturally(b.getLocation(), new ItemStack(Material.IRON_ORE, rand.nextInt(3)));
					p.playEffect(p.getLocation(), Effect.EXTINGUISH, 0);
				}
			}else if(b.getType() == Material.DIAMOND_ORE) {
				if(rand.nextInt(101) <= 5 + MPPlayer.getLuk(p.getName())) {
					p.getWorld().dropItemNaturally(b.getLocation(), new ItemStack(Material.DIAMOND, rand.nextInt(3)));
					p.playEffect(p.getLocation(), Effect.EXTINGUISH, 0);
				}
			}
		}
	}
}
