// Stand-in for the Bukkit API and a Minecraft server (no registry serves them); see ../shared/standin.md.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitTask {
	final int id;
	final JavaPlugin owner;
	final Runnable task;
	final long period;
	long next;

	BukkitTask(int id, JavaPlugin owner, Runnable task, long next, long period) {
		this.id = id;
		this.owner = owner;
		this.task = task;
		this.next = next;
		this.period = period;
	}

	public int getTaskId() {
		return id;
	}

	public void cancel() {
		Bukkit.getScheduler().cancelTask(id);
	}
}
