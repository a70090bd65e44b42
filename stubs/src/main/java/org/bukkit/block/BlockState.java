// Stand-in for the Bukkit API and a Minecraft server (no registry serves them); see ../shared/standin.md.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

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
