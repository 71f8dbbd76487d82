// Stand-in for the Bukkit API's Entity: each change it is given prints a console line.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	private final World world;
	private final String name;
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private int fireTicks;

	public Entity(World world, String name, Location location) {
		this.world = world;
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public EntityType getType() {
		// Unless a subclass overrides this, every entity reports UNKNOWN, where Bukkit gives each
		// entity its real type.
		return EntityType.UNKNOWN;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location.clone();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		print("teleported to " + location + facing(location));
		return true;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
		print("velocity " + velocity);
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
		print("fire ticks " + ticks);
	}

	private static String facing(Location location) {
		return " yaw " + Vector.format(location.getYaw()) + " pitch " + Vector.format(location.getPitch());
	}

	protected void print(String what) {
		world.getServer().print(name + " " + what);
	}

	@Override
	public String toString() {
		return name + " at " + location + facing(location) + " velocity " + velocity + " fire ticks " + fireTicks;
	}
}
