// Stand-in for the Bukkit API and a Minecraft server (no registry serves them); see ../shared/standin.md.
package org.bukkit.inventory;

import org.bukkit.Material;

// Armour slots 0 to 3: helmet, chestplate, leggings, boots. An empty or AIR slot reads as null.
public class PlayerInventory {
	private final ItemStack[] armour = new ItemStack[4];

	public void setArmour(int slot, ItemStack item) {
		armour[slot] = item == null || item.getType() == Material.AIR ? null : item;
	}

	public ItemStack[] getArmorContents() {
		return armour.clone();
	}

	public ItemStack getHelmet() {
		return armour[0];
	}

	public ItemStack getChestplate() {
		return armour[1];
	}

	public ItemStack getLeggings() {
		return armour[2];
	}

	public ItemStack getBoots() {
		return armour[3];
	}

	public void setHelmet(ItemStack item) {
		setArmour(0, item);
	}

	public void setChestplate(ItemStack item) {
		setArmour(1, item);
	}

	public void setLeggings(ItemStack item) {
		setArmour(2, item);
	}

	public void setBoots(ItemStack item) {
		setArmour(3, item);
	}
}
