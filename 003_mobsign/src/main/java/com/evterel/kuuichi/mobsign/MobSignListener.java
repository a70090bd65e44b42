package com.evterel.kuuichi.mobsign;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitTask;

public class MobSignListener implements Listener {
	
	public boolean debug = false;
	private Main main;
	private Map<Sign, Integer> spawnTaskIds = new HashMap<Sign, Integer>();
	private List<Sign> pausedSigns = new ArrayList<Sign>();
	private Map<Sign, Integer> tempSpawnTaskIds = new HashMap<Sign, Integer>(); //Temp Spawn Task Id List
	private List<Sign> tempPausedSigns = new ArrayList<Sign>();
	private List<Integer> mobIds = new ArrayList<Integer>(); //Mobs tracking
	
	public MobSignListener(Main main) {
		this.main = main;	
		main.getServer().getPluginManager().registerEvents(this, main);
		loadAllMobSigns();
		startLoadCycle();
		refreshLists();
	}
	
	//Periodically renews the spawn task and paused sign lists, keeping what they hold
	public void refreshLists() {
		Bukkit.getScheduler().runTaskTimer(main, new Runnable() {

			@Override
			public void run() {
				//Spawn Task List
				tempSpawnTaskIds = new HashMap<Sign, Integer>(spawnTaskIds);
				tempPausedSigns = new ArrayList<Sign>(pausedSigns);
				spawnTaskIds.clear();
				pausedSigns.clear();
				spawnTaskIds = tempSpawnTaskIds;
				pausedSigns = tempPausedSigns;
			}
			
		}, 1200l, 12000l);
	}
	
	public void startLoadCycle() {
		Bukkit.getScheduler().runTaskTimer(main, new Runnable() {

			@Override
			public void run() {

				if (debug) System.out.println("LoadCycle running!");
				
				//Checks ALL MobSigns if they are close, then load them into memory
				for (Sign s : new ArrayList<Sign>(pausedSigns)) {
					
					double closestDistSq = 999999999;
					
					for (Player p : Bukkit.getOnlinePlayers()) {
						double distSq = s.getLocation().distanceSquared(p.getLocation());
						if (distSq < closestDistSq) {
							closestDistSq = distSq;
						}
					}
					
					if (debug) System.out.println("Closest dist: " + closestDistSq);
					
					if (closestDistSq < 400.0) {//It uses SQUARED distance! So it's 20blocks distance!
						if (pausedSigns.contains(s)) {
							startSpawnCycle(s);
							pausedSigns.remove(s);
							s.setLine(0, ChatColor.GREEN + "[MobSign]");
							s.update();
						}
					} else if (closestDistSq > 400.0) {
						if (!pausedSigns.contains(s)) {
							pausedSigns.add(s);
							s.setLine(0, ChatColor.YELLOW + "[MobSign]");
							s.update();
							Bukkit.getScheduler().cancelTask(spawnTaskIds.get(s));
							spawnTaskIds.remove(s);
						}
					}

				}
				
				
				//Checks ALL MobSigns if they are close, then load them into memory OR unload them
				for (Sign s : new ArrayList<Sign>(spawnTaskIds.keySet())) {
	
					if (Bukkit.getOnlinePlayers().length == 0) {
						pausedSigns.add(s);
						s.setLine(0, ChatColor.YELLOW + "[MobSign]");
						s.update();
						Bukkit.getScheduler().cancelTask(spawnTaskIds.get(s));
						spawnTaskIds.remove(s);
						continue;
					}
					
					
					double closestDistSq = 999999999;
					
					for (Player p : Bukkit.getOnlinePlayers()) {
						double distSq = s.getLocation().distanceSquared(p.getLocation());
						if (distSq < closestDistSq) {
							closestDistSq = distSq;
						}
					}
					
					if (debug) System.out.println("Closest dist: " + closestDistSq);
					
					if (closestDistSq < 400.0) {//It uses SQUARED distance! So it's 20blocks distance!
						if (pausedSigns.contains(s)) {
							startSpawnCycle(s);
							pausedSigns.remove(s);
							s.setLine(0, ChatColor.GREEN + "[MobSign]");
							s.update();
						}
					} else if (closestDistSq > 400.0) {
						if (!pausedSigns.contains(s)) {
							pausedSigns.add(s);
							s.setLine(0, ChatColor.YELLOW + "[MobSign]");
							s.update();
							Bukkit.getScheduler().cancelTask(spawnTaskIds.get(s));
							spawnTaskIds.remove(s);
						}
					}

				}
			
				
			}
			
		}, 0l, 80l);
	}
	
	public boolean isMobSign(Sign sign) {
		if (debug) System.out.println("isMobSign() checking: " + sign.getLine(0));
		if (sign.getLine(0).contains("[MobSign]")) {
			if (debug) System.out.println("isMobSign() returned true.");
			return true;
		}
		if (debug) System.out.println("isMobSign() returned false.");
		return false;
	}
	
	public void saveMobSignFile(Sign sign) {
		Properties props = new Properties();
		
		String stringLocation = sign.getWorld().getName() + "#" + 
						String.valueOf(sign.getLocation().getBlockX()) + "#" +
						String.valueOf(sign.getLocation().getBlockY()) + "#" + 
						String.valueOf(sign.getLocation().getBlockZ());
		
		if (debug) System.out.println(stringLocation);
		
		File signFile = new File("plugins/MobSign/" + stringLocation + ".props");
		
		try {
			if (!signFile.exists()) {
				signFile.createNewFile();
			}
			
			FileOutputStream out = new FileOutputStream(signFile);		
			FileInputStream fis = new FileInputStream(signFile);
			props.load(fis);
			
			if (sign.getLine(0).contains(ChatColor.GREEN + "")) {
				props.setProperty("isEnabled", "true");
			} else {
				props.setProperty("isEnabled", "false");
			}
			props.setProperty("EntityType", sign.getLine(1));
			props.setProperty("Amount", sign.getLine(2));
			props.setProperty("Interval", sign.getLine(3));
			props.store(out, "CAUTION! DO NOT EDIT! EDIT THE SIGN IN-GAME!F");
			
			out.close();
			fis.close();
			
			if (debug) System.out.println(stringLocation + ".props was just created.");
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void deleteMobSignFile(Sign sign) {
		String stringLocation = sign.getWorld().getName() + "#" + 
				String.valueOf(sign.getLocation().getBlockX()) + "#" +
				String.valueOf(sign.getLocation().getBlockY()) + "#" + 
				String.valueOf(sign.getLocation().getBlockZ());
		
		File signFile = new File("plugins/MobSign/" + stringLocation + ".props");
		
		if (signFile.exists()) {
			signFile.delete();
		}
	}

	
	//Loads all MobSigns from MobSign directory
	public void loadAllMobSigns() {

		for (File f : Main.mobSignDir.listFiles()) {
			
			String stringLoc = f.getName().replace(".props", "");

			Location loc = new Location(
					Bukkit.getWorld(stringLoc.split("#")[0]), 
					Double.valueOf(stringLoc.split("#")[1]),
					Double.valueOf(stringLoc.split("#")[2]),
					Double.valueOf(stringLoc.split("#")[3]));

			//A sign that was toggled off stays off
			Properties props = new Properties();
			try {
				FileInputStream fis = new FileInputStream(f);
				props.load(fis);
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if ("true".equals(props.getProperty("isEnabled"))) {
				startSpawnCycle((Sign) Bukkit.getWorld(stringLoc.split("#")[0]).getBlockAt(loc).getState());	
			}

			if (debug) System.out.println(stringLoc  + " was just loaded.");
			
			
		}

	}
	
	public String isSignValid(Sign sign) {
		try {
			
			Entity e = Bukkit.getWorlds().get(0).spawnEntity(new Location(Bukkit.getWorlds().get(0), 0, 0, 0), EntityType.valueOf(
					sign.getLine(1).toUpperCase().replace(" ", "_")));
			e.remove();
			
		} catch (IllegalArgumentException e) {			
			return "Could not find :the specified entity!";			
		}
		try {
			Integer.valueOf(sign.getLine(2));
			Integer.valueOf(sign.getLine(3));
		} catch (NumberFormatException e) {
			return "Invalid amount :or interval!";
		}
		if (debug) System.out.println("isSignValid() returned 1.");
		return "1";
		
	}
	
	@EventHandler
	public void onSignChange(SignChangeEvent event) {
		if (event.getLine(0).equals("")) {
			return;
		}
		if (event.getBlock().getType() == Material.WALL_SIGN || event.getBlock().getType() == Material.SIGN_POST) {
			Bukkit.getScheduler().runTaskLater(main, new Runnable() {

				@Override
				public void run() {
					Sign sign = (Sign) event.getBlock().getState();
					handleSignChange(sign, event.getPlayer());
				}
				
			}, 20l);
		}
	}
	
	public void handleSignChange(Sign sign, Player p) {
		if (isMobSign(sign)) {
			
			if (!p.hasPermission("mobsign.create") && !p.isOp()) {
				p.sendMessage(ChatColor.RED + "You don't have permission to create a MobSign!");
				return;
			}
			
			String signCheck = isSignValid(sign);
			
			if (!signCheck.equals("1")) {				
				sign.setLine(0, "");
				sign.setLine(1, ChatColor.RED + signCheck.split(":")[0]);
				sign.setLine(2, ChatColor.RED + signCheck.split(":")[1]);
				sign.setLine(3, "");
				sign.update();
				return;
			}
			sign.setLine(0, ChatColor.GREEN + "[MobSign]");
			sign.setLine(1, EntityType.valueOf(
					sign.getLine(1).toUpperCase().replace(" ", "_")).toString());
			sign.update();
			
			startSpawnCycle(sign);
			
			
			saveMobSignFile(sign);
		}
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		Player p = event.getPlayer();
		Block block = event.getBlock();
		
		if (block.getRelative(BlockFace.EAST).getType() == Material.WALL_SIGN && isAttachedTo(block.getRelative(BlockFace.EAST), block)) {	
			checkBlockBreak(block.getRelative(BlockFace.EAST), p, event);
		} else if (block.getRelative(BlockFace.WEST).getType() == Material.WALL_SIGN && isAttachedTo(block.getRelative(BlockFace.WEST), block)) {
			checkBlockBreak(block.getRelative(BlockFace.WEST), p, event);
		} else if (block.getRelative(BlockFace.NORTH).getType() == Material.WALL_SIGN && isAttachedTo(block.getRelative(BlockFace.NORTH), block)) {
			checkBlockBreak(block.getRelative(BlockFace.NORTH), p, event);	
		} else if (block.getRelative(BlockFace.SOUTH).getType() == Material.WALL_SIGN && isAttachedTo(block.getRelative(BlockFace.SOUTH), block)) {
			checkBlockBreak(block.getRelative(BlockFace.SOUTH), p, event);
		}
			
		if (block.getType() == Material.WALL_SIGN || block.getType() == Material.SIGN_POST) {
			checkBlockBreak(block, p, event);
		}
			
		
		
	}	
	
	//True when the wall sign hangs on the given block
	public boolean isAttachedTo(Block signBlock, Block block) {
		org.bukkit.material.Sign data = (org.bukkit.material.Sign) signBlock.getState().getData();
		return signBlock.getRelative(data.getAttachedFace()).equals(block);
	}
	
	public void checkBlockBreak(Block block, Player p, BlockBreakEvent event) {
		Sign sign = (Sign) block.getState();
		
		if (isMobSign(sign)) {
			
			if (!p.hasPermission("mobsign.destroy") && !p.isOp()) {
				p.sendMessage(ChatColor.RED + "You don't have permission to destroy a MobSign!");
				event.setCancelled(true);
				return;
			}
			
			deleteMobSignFile(sign);
			
			//removes the mobSigns from memory
			if (spawnTaskIds.containsKey(sign)) {
				Bukkit.getScheduler().cancelTask(spawnTaskIds.get(sign));
				spawnTaskIds.remove(sign);
			}
			pausedSigns.remove(sign);
			
		}
	}
	
	@EventHandler
	public void onBlockPistonExtendEvent(BlockPistonExtendEvent event) {
		for (Block b : event.getBlocks()) {
			if (b.getType() == Material.WALL_SIGN || b.getType() == Material.SIGN_POST) {
				Sign sign = (Sign) b.getState();
				if (isMobSign(sign)) {
					event.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler
	public void onBlockIgniteEvent(BlockIgniteEvent event) {
		Block b = event.getBlock();
		if (event.getBlock().getType() == Material.WALL_SIGN || event.getBlock().getType() == Material.SIGN_POST) {
			Sign sign = (Sign) b.getState();
			if (isMobSign(sign)) {
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onBlockBurnEvent(BlockBurnEvent event) {
		Block b = event.getBlock();
		if (event.getBlock().getType() == Material.WALL_SIGN || event.getBlock().getType() == Material.SIGN_POST) {
			Sign sign = (Sign) b.getState();
			if (isMobSign(sign)) {
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		Player p = event.getPlayer();

		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			
			if (event.getClickedBlock().getType() == Material.WALL_SIGN || event.getClickedBlock().getType() == Material.SIGN_POST) {
				Sign sign = (Sign) event.getClickedBlock().getState();
				if (isMobSign(sign)) {
					if (!p.hasPermission("mobsign.toggle") && !p.isOp()) {
						p.sendMessage(ChatColor.RED + "You don't have permission to toggle MobSigns!");
						return;
					}
					if (sign.getLine(0).equals(ChatColor.GREEN + "[MobSign]")) {
						sign.setLine(0, ChatColor.RED + "[MobSign]");
						Bukkit.getScheduler().cancelTask(spawnTaskIds.get(sign));
						spawnTaskIds.remove(sign);
					} else if (sign.getLine(0).equals(ChatColor.RED + "[MobSign]")) {
						sign.setLine(0, ChatColor.GREEN + "[MobSign]");
						startSpawnCycle(sign);
					}
					sign.update();
					saveMobSignFile(sign);
				}
			}
			
		}
	}
	
	public void startSpawnCycle(Sign sign) {
		Location loc = sign.getLocation().add(0, 2, 0);
		EntityType entityType = EntityType.valueOf(sign.getLine(1));
		int amt = Integer.valueOf(sign.getLine(2));
		int interval = Integer.valueOf(sign.getLine(3));
		
		BukkitTask spawnTask = Bukkit.getScheduler().runTaskTimer(main, new Runnable() {

			@Override
			public void run() {
					
				for (int i = 0; i < amt; i++) {
					Entity entity = loc.getWorld().spawnEntity(loc, entityType);
					mobIds.add(entity.getEntityId()); //For mobcount tracking
					if (debug) System.out.println("Animal spawned!");
				}
				
			}
			
		}, 0l, interval*20); //Interval is in seconds, converted to ticks (20 Ticks is 1 sec)
		
		spawnTaskIds.put(sign, spawnTask.getTaskId());		
	}
	
}
