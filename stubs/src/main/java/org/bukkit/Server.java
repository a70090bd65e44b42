// Stand-in for the Bukkit API and a Minecraft server (no registry serves them); see ../shared/standin.md.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

// The host: its world and players, the plugins it loads from plugins/, their events, tasks and commands.
public class Server {
	private final List<World> worlds = Arrays.asList(new World("world"));
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<File> sources = new ArrayList<File>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();

	public Server() {
		// Each new Server silently replaces the shared one, whereas Bukkit's setServer throws once
		// a server is set.
		Bukkit.server = this;
		new File("plugins").mkdirs();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public World getWorld(String name) {
		for (World world : worlds) {
			if (world.getName().equals(name)) {
				return world;
			}
		}
		return null;
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Player join(String name) {
		Player player = new Player(name, new Location(worlds.get(0), 0, 64, 0));
		players.put(name, player);
		worlds.get(0).getPlayers().add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void loadPlugins() {
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		for (File jar : jars) {
			loadPlugin(jar);
		}
	}

	// Loads a plugin jar or classes folder through its plugin.yml and enables it; null if that fails.
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(File file) {
		// Every failure is caught here and a loaded plugin is enabled at once, unlike Bukkit's
		// PluginManager.loadPlugin, which throws on a bad plugin and does not enable it.
		JavaPlugin plugin = null;
		if (!sources.contains(file)) {
			sources.add(file);
		}
		try {
			URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
			Map<String, Object> yml;
			try (InputStream in = loader.findResource("plugin.yml").openStream()) {
				yml = new Yaml().load(in);
			}
			plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
			Map<String, Object> commands = (Map<String, Object>) yml.getOrDefault("commands", Map.of());
			plugin.init(this, (String) yml.get("name"), commands.keySet());
			plugin.onEnable();
			plugins.add(plugin);
			return plugin;
		} catch (Exception | LinkageError e) {
			System.out.println("Could not load " + file + ": " + e);
			e.printStackTrace();
			if (plugin != null) {
				pluginManager.unregisterEvents(plugin);
				scheduler.cancelTasks(plugin);
			}
			return null;
		}
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : plugins) {
			try {
				plugin.onDisable();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			pluginManager.unregisterEvents(plugin);
			scheduler.cancelTasks(plugin);
		}
		plugins.clear();
	}

	// Disables every plugin and loads the same jars again; the world and players stay.
	public void reload() {
		disablePlugins();
		for (File file : new ArrayList<File>(sources)) {
			loadPlugin(file);
		}
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(words[0]);
			if (command != null && command.getExecutor() != null) {
				try {
					return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
				} catch (RuntimeException e) {
					sender.sendMessage("An internal error occurred while attempting to perform this command");
					e.printStackTrace();
					return false;
				}
			}
		}
		sender.sendMessage("Unknown command.");
		return false;
	}
}
