// Stand-in for the Bukkit API and a Minecraft server (no registry serves them); see ../shared/standin.md.
package org.bukkit.event.block;

import java.util.Arrays;
import java.util.List;

import org.bukkit.block.Block;

// The block given is the one the piston pushes.
public class BlockPistonExtendEvent extends BlockEvent {
	public BlockPistonExtendEvent(Block pushed) {
		super(pushed);
	}

	public List<Block> getBlocks() {
		return Arrays.asList(getBlock());
	}
}
