// Stand-in for the Bukkit API and a Minecraft server (no registry serves them); see ../shared/standin.md.
package org.bukkit.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private boolean op, sneaking, blocking;
	private int level, foodLevel = 20;
	private ItemStack itemInHand = new ItemStack(Material.AIR, 1);
	private final PlayerInventory inventory = new PlayerInventory();
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();

	public Player(String name, Location location) {
		super(null, location);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Prints the message, prefixed with the player's name, to standard output instead of sending
	 * it to a client as Bukkit does.
	 */
	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	// No permissions plugin: every node defaults to ops.
	public boolean hasPermission(String node) {
		return op;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public boolean isBlocking() {
		return blocking;
	}

	public void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Only prints a line, where Bukkit would show the effect on the player's client; the data
	 * argument is ignored here.
	 */
	public void playEffect(Location loc, Effect effect, int data) {
		System.out.println("effect " + effect + " at " + loc + " for " + name);
	}

	public void addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return effects.values();
	}

	@Override
	public String toString() {
		return name;
	}
}
