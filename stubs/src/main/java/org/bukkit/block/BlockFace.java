// Stand-in for the Bukkit API and a Minecraft server (no registry serves them); see ../shared/standin.md.
package org.bukkit.block;

public enum BlockFace {
	NORTH(0, -1), EAST(1, 0), SOUTH(0, 1), WEST(-1, 0);

	final int dx, dz;

	BlockFace(int dx, int dz) {
		this.dx = dx;
		this.dz = dz;
	}
}
