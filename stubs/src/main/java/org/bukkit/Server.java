// Stand-in for the Bukkit API's Server: one world, its players, events, tasks and the console.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final PrintStream console;
	private final World world = new World(this);
	private final List<Player> players = new ArrayList<Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Server(PrintStream console) {
		this.console = console;
	}

	public void print(String line) {
		console.println(line);
	}

	public World getWorld() {
		return world;
	}

	public List<Player> getPlayers() {
		return players;
	}

	public Player[] getOnlinePlayers() {
		return players.toArray(new Player[0]);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** Entities first, so a TNT primed by a task explodes on the next tick; then the due tasks. */
	public void tick() {
		world.tick();
		scheduler.tick();
	}
}
