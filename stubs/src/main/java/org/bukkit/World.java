// Stand-in for the Bukkit API's World: flat, GRASS at y 63 and below, air above.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;

public class World {
	private final Server server;
	private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();
	private final List<Entity> entities = new ArrayList<Entity>();

	public World(Server server) {
		this.server = server;
	}

	public Server getServer() {
		return server;
	}

	/** One Block object per position, the same each time it is asked for. */
	public Block getBlockAt(int x, int y, int z) {
		List<Integer> key = Arrays.asList(x, y, z);
		Block block = blocks.get(key);
		if (block == null) {
			block = new Block(this, x, y, z, y <= 63 ? Material.GRASS : Material.AIR);
			blocks.put(key, block);
		}
		return block;
	}

	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public void strikeLightning(Location location) {
		// Only prints: there is no entity and no return value, whereas Bukkit returns the
		// LightningStrike it spawns.
		server.print("lightning at " + location);
	}

	public <T> void playEffect(Location location, Effect effect, T data) {
		server.print("effect " + effect + " at " + location);
	}

	public void dropItemNaturally(Location location, ItemStack item) {
		// Only prints: unlike Bukkit, no item entity joins the world and nothing is returned.
		server.print("drop " + item + " at " + location);
	}

	/** The plug-in spawns only primed TNT. */
	public <T extends Entity> T spawn(Location location, Class<T> type) {
		// Ignores the type asked for and always builds primed TNT, so a class that TNTPrimed
		// doesn't fit throws ClassCastException; Bukkit spawns the requested type.
		T entity = type.cast(new TNTPrimed(this, "tnt", location.clone()));
		entities.add(entity);
		return entity;
	}

	/** Grows on air above GRASS or DIRT: a LOG trunk with LEAVES on top. */
	public boolean generateTree(Location location, TreeType type) {
		Block base = getBlockAt(location);
		Material ground = base.getRelative(0, -1, 0).getType();
		if (base.getType() != Material.AIR || (ground != Material.GRASS && ground != Material.DIRT)) {
			return false;
		}
		int height = type == TreeType.BIG_TREE || type == TreeType.TALL_REDWOOD || type == TreeType.JUNGLE ? 8 : 5;
		for (int i = 0; i < height; i++) {
			base.getRelative(0, i, 0).setType(Material.LOG);
		}
		base.getRelative(0, height, 0).setType(Material.LEAVES);
		return true;
	}

	/** A primed TNT whose fuse has run out explodes; the others burn on. */
	void tick() {
		for (Entity entity : new ArrayList<Entity>(entities)) {
			if (entity instanceof TNTPrimed) {
				TNTPrimed tnt = (TNTPrimed) entity;
				if (tnt.getFuseTicks() > 0) {
					tnt.setFuseTicks(tnt.getFuseTicks() - 1);
				} else {
					explode(tnt);
				}
			}
		}
	}

	private void explode(TNTPrimed tnt) {
		Location at = tnt.getLocation();
		float power = tnt.getYield();
		int reach = (int) Math.ceil(power);
		List<Block> inReach = new ArrayList<Block>();
		for (int x = -reach; x <= reach; x++) {
			for (int y = -reach; y <= reach; y++) {
				for (int z = -reach; z <= reach; z++) {
					Block block = getBlockAt(at.getBlockX() + x, at.getBlockY() + y, at.getBlockZ() + z);
					if (block.getType() != Material.AIR && block.getLocation().distance(at) <= power) {
						inReach.add(block);
					}
				}
			}
		}
		EntityExplodeEvent event = new EntityExplodeEvent(tnt, inReach);
		server.getPluginManager().callEvent(event);
		for (Block block : event.blockList()) {
			block.setType(Material.AIR);
		}
		server.print("explosion at " + at + " breaks " + event.blockList().size() + " blocks");
		for (Entity entity : new ArrayList<Entity>(entities)) {
			if (entity instanceof Player && entity.getLocation().distance(at) <= 2 * power) {
				EntityDamageByEntityEvent damage = new EntityDamageByEntityEvent(tnt, entity, DamageCause.BLOCK_EXPLOSION);
				server.getPluginManager().callEvent(damage);
				if (!damage.isCancelled()) {
					server.print(entity.getName() + " is hit by the explosion");
				}
			}
		}
		entities.remove(tnt);
	}
}
