// Stand-in for the Bukkit API and a Minecraft server (no registry serves them); see ../shared/standin.md.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.material.MaterialData;

public class BlockState {
	protected final Block block;

	BlockState(Block block) {
		this.block = block;
	}

	public World getWorld() {
		return block.getWorld();
	}

	public Location getLocation() {
		return block.getLocation();
	}

	// A wall sign's data tells the face of the block it hangs on.
	public MaterialData getData() {
		return block.getType() == Material.WALL_SIGN ? new org.bukkit.material.Sign(block.attached) : new MaterialData();
	}

	// A place has one Block object, so two states of one place are equal.
	@Override
	public boolean equals(Object o) {
		return o instanceof BlockState && ((BlockState) o).block == block;
	}

	@Override
	public int hashCode() {
		return block.hashCode();
	}
}
