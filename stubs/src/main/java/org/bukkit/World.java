// Stand-in for the Bukkit API and a Minecraft server (no registry serves them); see ../shared/standin.md.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();
	private final List<Entity> entities = new ArrayList<Entity>();
	private final List<Player> players = new ArrayList<Player>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	// One Block object a place, made AIR on first use, so a place always gives the same Block.
	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), k -> new Block(this, x, y, z));
	}

	public Block getBlockAt(Location loc) {
		return getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		Entity entity = new Entity(type, loc);
		entities.add(entity);
		System.out.println("spawned " + entity + " at " + loc);
		return entity;
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public List<Player> getPlayers() {
		return players;
	}

	public void playSound(Location loc, Sound sound, float volume, float pitch) {
		System.out.println("sound " + sound + " at " + loc);
	}

	public void playEffect(Location loc, Effect effect, int data) {
		System.out.println("effect " + effect + " at " + loc);
	}

	/**
	 * Only prints; Bukkit's method returns the dropped Item, and here no entity joins this world's
	 * list.
	 */
	public void dropItemNaturally(Location loc, ItemStack item) {
		System.out.println("dropped " + item.getAmount() + " " + item.getType() + " at " + loc);
	}
}
