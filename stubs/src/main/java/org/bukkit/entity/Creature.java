// Stand-in for the Bukkit API's Creature.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Creature extends LivingEntity {
	private LivingEntity target;

	public Creature(World world, String name, Location location) {
		super(world, name, location);
	}

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
		print("targets " + (target == null ? "nothing" : target.getName()));
	}

	@Override
	public String toString() {
		return super.toString() + " target " + (target == null ? "nothing" : target.getName());
	}
}
