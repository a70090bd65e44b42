/*
 * Uses the food bar as stamina. Each left click costs one food point, and at zero food the player
 * cannot damage entities, break blocks or left-click. A repeating scheduler task owned by main
 * gives food back one point at a time until it reaches 20. regenQueue marks the players who
 * already have such a task, so a second one is not started for them.
 */
package com.evterel.kuuichi.minecraftplus;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitTask;

//Class that handles Hunger Mechanics
public class MPHunger implements Listener {
	MPMain main;
	public MPHunger(MPMain main) {
		this.main = main;
	}
	/**
	 * A player is in this list while their regen task runs; the task removes them once food
	 * reaches 20.
	 */
	public List<Player> regenQueue = new ArrayList<Player>();
	
	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) { //when a player attacks an entity
		if(!(event.getDamager() instanceof Player)) {
			return;
		}

		Player p = (Player) event.getDamager();
		// A starving player's hit on any entity is cancelled, not only hits on players.
		if(p.getFoodLevel() == 0) {
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		// This path only blocks the break and does not start regeneration.
		if(e.getPlayer().getFoodLevel() == 0) {
			e.getPlayer().sendMessage(ChatColor.LIGHT_PURPLE + "Let your stamina recover!");
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		Player p = event.getPlayer();
		if(event.getAction() == Action.LEFT_CLICK_AIR || event.getAction() == Action.LEFT_CLICK_BLOCK) {
			// A click at zero food is cancelled, and regeneration starts if it is not already
			// running.
			if(p.getFoodLevel() == 0) {
				event.setCancelled(true);
				event.getPlayer().sendMessage(ChatColor.LIGHT_PURPLE + "Let your stamina recover!");
				if(!regenQueue.contains(p)) {
					startRegen(p);
				}
			}
			// This check comes after the zero-food branch, so a click at zero does not push food
			// below zero.
			if(p.getFoodLevel() > 0) {
				p.setFoodLevel(p.getFoodLevel() - 1);
			}
			
			// Any click that leaves food under 20 starts regeneration if none is running; a first
			// click from 20 to 19 starts a task.
			if(!(p.getFoodLevel() == 20) && !regenQueue.contains(p)) {
				startRegen(p);
			}
		}
	}
	
	public void startRegen(final Player p) {
		if(!regenQueue.contains(p)) {
			regenQueue.add(p);
			taskCall(p);
		}
	}
	
	public void taskCall(final Player p) {
		//Higher strength gives faster stamina regeneration
		long delay = 25;
		// Strength is read once, when the task starts. For example, str 70 gives a 16-tick period,
		// 55 gives 20, 30 gives 23, and 25 or less keeps 25. The scheduler counts server ticks at
		// 20 per second, so 16 ticks is 0.8 s per point.
		if(MPPlayer.getStr(p.getName()) > 60) {
			delay = 16;
		}else if(MPPlayer.getStr(p.getName()) > 50) {
			delay = 20;
		}else if(MPPlayer.getStr(p.getName()) > 25) {
			delay = 23;
		}
		// This adds 1 food per run on the main thread. Once food is 20 the player leaves the queue
		// and the timer stops, so the next click under 20 starts a new one.
		final BukkitTask[] task = new BukkitTask[1];
		// The one-slot array lets the Runnable reach its own task to cancel it, because that
		// handle exists only after runTaskTimer returns.
		task[0] = p.getServer().getScheduler().runTaskTimer(main, new Runnable() {
			@Override
			public void run() {
				if(!(p.getFoodLevel() == 20)) {
					p.setFoodLevel(p.getFoodLevel() + 1);
				} else {
					regenQueue.remove(p);
					task[0].cancel();
				}
			}
		}, delay, delay);
		// If taskCall is called for a player not in the queue, the new task is cancelled at once.
		if(!regenQueue.contains(p)) {
			task[0].cancel();
		}
	}
}
