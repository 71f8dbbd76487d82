// Stand-in for the Bukkit API's LivingEntity.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
	private final List<PotionEffect> effects = new ArrayList<PotionEffect>();

	public LivingEntity(World world, String name, Location location) {
		super(world, name, location);
	}

	/**
	 * Always true; Bukkit keeps just one effect per type.
	 */
	public boolean addPotionEffect(PotionEffect effect) {
		effects.add(effect);
		print("gets " + effect);
		return true;
	}

	@Override
	public String toString() {
		return super.toString() + " effects " + effects;
	}
}
