// Stand-in for the Bukkit API's TNTPrimed.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class TNTPrimed extends Entity {
	private int fuseTicks = 80;
	private float yield = 4;

	public TNTPrimed(World world, String name, Location location) {
		super(world, name, location);
	}

	public int getFuseTicks() {
		return fuseTicks;
	}

	public void setFuseTicks(int fuseTicks) {
		this.fuseTicks = fuseTicks;
	}

	public float getYield() {
		return yield;
	}

	public void setYield(float yield) {
		this.yield = yield;
	}
}
