// Stand-in for the Bukkit API's BukkitScheduler: counts ticks; due tasks run in the order scheduled.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		JavaPlugin plugin;
		Runnable runnable;
		long due, period;
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long now;

	/**
	 * Neither schedule method returns a task id, unlike Bukkit.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable runnable, long delay) {
		scheduleSyncRepeatingTask(plugin, runnable, delay, -1);
	}

	/** A negative period runs the task once. */
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.plugin = plugin;
		task.runnable = runnable;
		task.due = now + delay;
		task.period = period;
		tasks.add(task);
	}

	public void cancelTasks(JavaPlugin plugin) {
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.plugin == plugin) {
				tasks.remove(task);
			}
		}
	}

	public void tick() {
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.due <= now && tasks.contains(task)) {
				task.runnable.run();
				if (task.period < 0) {
					tasks.remove(task);
				} else {
					task.due += task.period;
				}
			}
		}
		now++;
	}
}
