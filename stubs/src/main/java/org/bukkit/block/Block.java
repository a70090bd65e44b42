// Stand-in for the Bukkit API and a Minecraft server (no registry serves them); see ../shared/standin.md.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	String[] lines = { "", "", "", "" };
	BlockFace attached;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		lines = new String[] { "", "", "", "" };
	}

	// The host's part: the face of the block that a wall sign hangs on.
	public void setAttachedFace(BlockFace face) {
		attached = face;
	}

	public boolean isSign() {
		return type == Material.WALL_SIGN || type == Material.SIGN_POST;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.dx, y, z + face.dz);
	}

	public BlockState getState() {
		return isSign() ? new Sign(this) : new BlockState(this);
	}
}
