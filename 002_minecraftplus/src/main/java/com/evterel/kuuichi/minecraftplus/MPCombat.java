/*
 * Changes the damage of player-on-player hits, whether by an arrow a player shot or by a direct
 * melee hit. Arrow hits get a flat bonus, plus a chance that a blocking target cuts them to 1 and
 * sometimes hurts the shooter. Melee hits go through a block roll, then a luck-based critical that
 * doubles damage, then adjustments for each armor piece based on the weapon's tier and the
 * target's armor material. All rolls share one Random, and stats come from MPPlayer by player
 * name.
 */
package com.evterel.kuuichi.minecraftplus;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

//This file handles only combat related mechanics
public class MPCombat implements Listener {
	
	//Random number variable
	private Random rand = new Random();
	
	//Basic EntityDamageByEntity
	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) { //when a player attacks a player
		// Only hits on players are handled; any other victim keeps its normal damage.
		if(!(event.getEntity() instanceof Player)) {
			return;
		}
		
		if(event.getDamager() instanceof Arrow) {
			Player t = (Player) event.getEntity();
			Arrow a = (Arrow) event.getDamager();
			// Arrows whose shooter is not a player leave the damage untouched.
			if(!(a.getShooter() instanceof Player)){
				return;
			}
			
			Player p = (Player) a.getShooter();
			
			// The +4 is added before the block roll, so a successful block's setDamage(1) replaces
			// it rather than stacking with it.
			event.setDamage(event.getDamage() + 4);
			
			if(t.isBlocking()) {
				// nextInt(101) gives 0 to 100, so the chance is (16 + luk) out of 101. For
				// example, luk 10 passes on rolls 0 to 25, about 26%. This roll uses the shooter's
				// luck, not the target's.
				if(rand.nextInt(101) <= 15 + MPPlayer.getLuk(p.getName())){
					// nextInt(10) <= 4 passes on 0 to 4, which is a 50% chance that the shooter
					// takes 1 damage back.
					if(rand.nextInt(10) <= 4) {
						a.getShooter().damage(1);
					}
					event.setDamage(1);
					a.getShooter().getWorld().playSound(a.getShooter().getLocation(), Sound.ZOMBIE_METAL, 1.0F, 1.0F);
				}
			}
		} 
		
		// Arrow hits also reach this check and end here, because the damager is the arrow and not
		// a player, so only direct melee goes on.
		if(!(event.getDamager() instanceof Player)) {
			return;
		}
		
		//Getting the entities involved
		Player p = (Player) event.getDamager();
		Player t = (Player) event.getEntity();
		
		if(p.getItemInHand().getType().equals(null)){
			return;
		}
		
		if(t.isBlocking()) {
			// The melee block chance uses the target's strength instead of luck: (16 + str) out of
			// 101.
			if(rand.nextInt(101) <= MPPlayer.getStr(t.getName()) + 15){
				if(rand.nextInt(10) <= 4) {
					p.damage(1);
				}
				event.setDamage(1);
				p.getWorld().playSound(p.getLocation(), Sound.ZOMBIE_METAL, 1.0F, 1.0F);
			}
		}
		
		// The critical uses the attacker's luck and doubles the damage as it stands after the
		// block, so a blocked hit of 1 can become 2.
		if(rand.nextInt(101) <= 15 + MPPlayer.getLuk(p.getName())) {
			event.setDamage(event.getDamage() * 2);
			p.getWorld().playSound(p.getLocation(), Sound.ZOMBIE_METAL, 1.0F, 1.0F);
		}
		
		//Obtain the target's armor on each piece and the weapon the player is using
		ItemStack weapon = p.getItemInHand();
		// The armor is read before the AIR fill below, so these locals still hold null for slots
		// that were empty, and the null branches further down depend on that.
		ItemStack thelmet = t.getInventory().getHelmet();
		ItemStack tbody = t.getInventory().getChestplate();
		ItemStack tlegs = t.getInventory().getLeggings();
		ItemStack tfeet = t.getInventory().getBoots();
		
		//Checking to see if any of the items are null
		if(thelmet == null)
			t.getInventory().setHelmet(new ItemStack(Material.AIR, 1));
		
		if(tbody == null)
			t.getInventory().setChestplate(new ItemStack(Material.AIR, 1));
		
		if(tlegs == null)
			t.getInventory().setLeggings(new ItemStack(Material.AIR, 1));
		
		if(tfeet == null)
			t.getInventory().setBoots(new ItemStack(Material.AIR, 1));
		
		//Checking to see if the item in hand is a weapon and the matching damage
		if(weapon.getType().equals(Material.WOOD_SWORD) || weapon.getType().equals(Material.WOOD_AXE) || weapon.getType().equals(Material.WOOD_PICKAXE)) {
			// In the wooden tier, a target with no armor takes +2 +3 +2 = +7. Full iron gives -1
			// -2 -1 -1 = -5 and wears the weapon by 6. Gold or chain pieces match no branch and
			// change nothing.
			if(thelmet == null) {
				event.setDamage(event.getDamage() + 2);
			}else {
				if(thelmet.getType() == Material.LEATHER_HELMET) {

				} else if(thelmet.getType() == Material.IRON_HELMET) {
					// Durability counts the damage taken, so adding to it wears the weapon. The cast
					// is needed because setDurability takes a short. Wooden weapons wear by 2
					// against iron pieces and by 4 against diamond pieces.
					weapon.setDurability((short)(weapon.getDurability() + 2));
					event.setDamage(event.getDamage() - 1);
				} else if(thelmet.getType() == Material.DIAMOND_HELMET) {
					event.setDamage(event.getDamage() - 2);	
					weapon.setDurability((short)(weapon.getDurability() + 4));
				}
			}
			
			if(tbody == null) {
				event.setDamage(event.getDamage() + 3);
			}else {
				if(tbody.getType() == Material.LEATHER_CHESTPLATE) {
					event.setDamage(event.getDamage() + 1);
				}else if(tbody.getType() == Material.IRON_CHESTPLATE) {
					weapon.setDurability((short)(weapon.getDurability() + 2));
					event.setDamage(event.getDamage() - 2);
				}else if(tbody.getType() == Material.DIAMOND_CHESTPLATE) {
					event.setDamage(event.getDamage() - 3);
					weapon.setDurability((short)(weapon.getDurability() + 4));
				}
			}

			if(tlegs == null) {
				event.setDamage(event.getDamage() + 2);
			}else {
				if(tlegs.getType() == Material.LEATHER_LEGGINGS) {
					
				}else if(tlegs.getType() == Material.IRON_LEGGINGS) {
					weapon.setDurability((short)(weapon.getDurability() + 2));
					event.setDamage(event.getDamage() - 1);
				}else if(tlegs.getType() == Material.DIAMOND_LEGGINGS) {
					event.setDamage(event.getDamage() - 2);
					weapon.setDurability((short)(weapon.getDurability() + 4));
				}
			}

			// Any item in the boots slot takes 1 off, whatever its material.
			if(tfeet == null) {
				
			}else {
				event.setDamage(event.getDamage() - 1);
			}
		} else if(weapon.getType().equals(Material.IRON_SWORD) || weapon.getType().equals(Material.IRON_AXE) || weapon.getType().equals(Material.IRON_PICKAXE)) {
			// The iron tier never wears the weapon. No armor gives +3 +4 +2 = +9, and full diamond
			// gives -1 -2 -1 -1 = -5.
			if(thelmet == null) {
				event.setDamage(event.getDamage() + 3);
			}else {
				if(thelmet.getType() == Material.LEATHER_HELMET) {
					event.setDamage(event.getDamage() + 2);
				}else if(thelmet.getType() == Material.IRON_HELMET) {
					event.setDamage(event.getDamage());
				}else if(thelmet.getType() == Material.DIAMOND_HELMET) {
					event.setDamage(event.getDamage() - 1);
				}
			}
			
			if(tbody == null) {
				event.setDamage(event.getDamage() + 4);
			}else {
				if(tbody.getType() == Material.LEATHER_CHESTPLATE) {
					event.setDamage(event.getDamage() + 3);
				}else if(tbody.getType() == Material.IRON_CHESTPLATE) {
					event.setDamage(event.getDamage());
				}else if(tbody.getType() == Material.DIAMOND_CHESTPLATE) {
					event.setDamage(event.getDamage() - 2);
				}
			}

			if(tlegs == null) {
				event.setDamage(event.getDamage() + 2);
			}else {
				if(tlegs.getType() == Material.LEATHER_LEGGINGS) {
					event.setDamage(event.getDamage() + 1);
				}else if(tlegs.getType() == Material.IRON_LEGGINGS) {
					event.setDamage(event.getDamage());
				}else if(tlegs.getType() == Material.DIAMOND_LEGGINGS) {
					event.setDamage(event.getDamage() - 1);
				}
			}

			if(tfeet == null) {
				
			}else {
				event.setDamage(event.getDamage() - 1);
			}
		} else if(weapon.getType().equals(Material.DIAMOND_SWORD) || weapon.getType().equals(Material.DIAMOND_AXE) || weapon.getType().equals(Material.DIAMOND_PICKAXE)) {
			// The diamond tier gives +4 +4 +3 = +11 against no armor and only the boots' -1
			// against full diamond.
			if(thelmet == null) {
				event.setDamage(event.getDamage() + 4);
			}else {
				if(thelmet.getType() == Material.LEATHER_HELMET) {
					event.setDamage(event.getDamage() + 3);
				}else if(thelmet.getType() == Material.IRON_HELMET) {
					event.setDamage(event.getDamage() + 1);
				}else if(thelmet.getType() == Material.DIAMOND_HELMET) {
					event.setDamage(event.getDamage());
				}
			}
			
			if(tbody == null) {
				event.setDamage(event.getDamage() + 4);
			}else {
				if(tbody.getType() == Material.LEATHER_CHESTPLATE) {
					event.setDamage(event.getDamage() + 3);
				}else if(tbody.getType() == Material.IRON_CHESTPLATE) {
					event.setDamage(event.getDamage() + 1);
				}else if(tbody.getType() == Material.DIAMOND_CHESTPLATE) {
					event.setDamage(event.getDamage());
				}
			}

			if(tlegs == null) {
				event.setDamage(event.getDamage() + 3);
			}else {
				if(tlegs.getType() == Material.LEATHER_LEGGINGS) {
					event.setDamage(event.getDamage() + 2);
				}else if(tlegs.getType() == Material.IRON_LEGGINGS) {
					event.setDamage(event.getDamage() + 1);
				}else if(tlegs.getType() == Material.DIAMOND_LEGGINGS) {
					event.setDamage(event.getDamage());
				}
			}

			if(tfeet == null) {
				
			}else {
				event.setDamage(event.getDamage() - 1);
			}
		}
	}
}
