// Stand-in for the Bukkit API's Material, with the classic numeric ids.
package org.bukkit;

/**
 * Far fewer materials than Bukkit, so any other id gives null.
 */
public enum Material {
	AIR(0), GRASS(2), DIRT(3), SAPLING(6), LOG(17), LEAVES(18), BROWN_MUSHROOM(39), RED_MUSHROOM(40), TNT(46),
	FIRE(51), CROPS(59), SOIL(60), COAL(263), IRON_INGOT(265), STONE_HOE(291), SEEDS(295), WHEAT(296),
	INK_SACK(351), ENDER_PEARL(368), BLAZE_ROD(369), GOLD_NUGGET(371), BREWING_STAND_ITEM(379);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
