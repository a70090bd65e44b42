// Stand-in for the Bukkit API and a Minecraft server (no registry serves them); see ../shared/standin.md.
package org.bukkit.event.enchantment;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EnchantItemEvent extends Event {
	private final Player enchanter;
	private int expLevelCost;

	public EnchantItemEvent(Player enchanter, int expLevelCost) {
		this.enchanter = enchanter;
		this.expLevelCost = expLevelCost;
	}

	public Player getEnchanter() {
		return enchanter;
	}

	public int getExpLevelCost() {
		return expLevelCost;
	}

	public void setExpLevelCost(int expLevelCost) {
		this.expLevelCost = expLevelCost;
	}
}
