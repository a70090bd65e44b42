// Stand-in for the Bukkit API and a Minecraft server (no registry serves them); see ../shared/standin.md.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

// Ticks pass only through tick(n).
public class BukkitScheduler {
	private final List<BukkitTask> tasks = new ArrayList<BukkitTask>();
	private long currentTick;
	private int nextId = 1;

	public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, 0);
	}

	public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, Math.max(period, 1));
	}

	/**
	 * Bukkit rejects a null or disabled plugin when scheduling; this stub schedules a task for any
	 * owner.
	 */
	private BukkitTask schedule(JavaPlugin plugin, Runnable task, long delay, long period) {
		BukkitTask t = new BukkitTask(nextId++, plugin, task, currentTick + Math.max(delay, 1), period);
		tasks.add(t);
		return t;
	}

	public void cancelTask(int id) {
		tasks.removeIf(t -> t.id == id);
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(t -> t.owner == plugin);
	}

	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			currentTick++;
			for (BukkitTask t : new ArrayList<BukkitTask>(tasks)) {
				if (t.next == currentTick && tasks.contains(t)) {
					if (t.period == 0) {
						tasks.remove(t);
					}
					t.next += t.period;
					try {
						t.task.run();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
