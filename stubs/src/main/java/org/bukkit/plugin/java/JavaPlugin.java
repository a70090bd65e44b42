// Stand-in for the Bukkit API and a Minecraft server (no registry serves them); see ../shared/standin.md.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public class JavaPlugin {
	private Server server;
	private String name;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	// Called by the server, with what the plugin.yml names, before onEnable.
	public void init(Server server, String name, Collection<String> commandNames) {
		this.server = server;
		this.name = name;
		for (String command : commandNames) {
			commands.put(command, new PluginCommand());
		}
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	public File getDataFolder() {
		return new File("plugins", name);
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
