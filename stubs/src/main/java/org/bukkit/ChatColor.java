// Stand-in for the Bukkit API and a Minecraft server (no registry serves them); see ../shared/standin.md.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), YELLOW('e'), RED('c'), BLUE('9'), LIGHT_PURPLE('d');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
