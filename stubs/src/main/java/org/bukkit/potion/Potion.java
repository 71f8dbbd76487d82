// Stand-in for the Bukkit API's Potion: only an effect's data, which the stand-in's effects do not print.
package org.bukkit.potion;

public class Potion {
	/**
	 * The damage is ignored here.
	 */
	public static Potion fromDamage(int damage) {
		return new Potion();
	}
}
