// Stand-in for the Bukkit API and a Minecraft server (no registry serves them); see ../shared/standin.md.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private static int nextId = 1;
	private final int id = nextId++;
	private final EntityType type;
	private Location location;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location;
	}

	public int getEntityId() {
		return id;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location.clone();
	}

	/**
	 * Bukkit's teleport returns whether it worked; this one returns nothing and always moves.
	 */
	public void teleport(Location to) {
		location = to;
	}

	public void remove() {
		getWorld().getEntities().remove(this);
		System.out.println("removed " + this);
	}

	@Override
	public String toString() {
		return type + " #" + id;
	}
}
