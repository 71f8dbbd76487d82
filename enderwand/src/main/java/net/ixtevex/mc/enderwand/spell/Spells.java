/*
 * Defines every castable wand spell as an enum constant that pairs a Spell annotation (display
 * name, safe name, default cooldown, default costs) with a SpellRunnable holding the effect. The
 * constructor reads each constant's annotation back by reflection, and the accessors combine it
 * with live config values keyed by the safe name for permission, cooldown and cost. canExecute and
 * hasItems are separate checks; execute itself tests neither and just runs the runnable for the
 * caster. The Fireball, Dark Pulse and Teleport effects walk the caster's line of sight,
 * scheduling per-block effects through EnderwandPlugin.addTimer with delays that grow with
 * distance, and a final action one step after the last block.
 */
package net.ixtevex.mc.enderwand.spell;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.ixtevex.mc.enderwand.EnderwandPlugin;
import net.ixtevex.mc.enderwand.localplayer.LocalPlayer;
import net.ixtevex.mc.enderwand.util.SpellCosts;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.TreeType;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * The unqualified Spell used for the annotations and the description field is this package's
 * annotation type, separate from the fully qualified spells.Spell interface implemented here.
 */
public enum Spells implements net.ixtevex.mc.enderwand.spells.Spell {
	
	/**
	 * Summons a lightning bolt at the targeted block.
	 */
	@Spell(
		name = "Thunder",
		safename = "thunder",
		cooldown = 30,
		spellcosts = {"371 25", "379 1"}
	)
	THUNDER(new SpellRunnable() {
		@Override
		public void run(LocalPlayer player) {
			// The target comes from LocalPlayer.getTargetedBlock with 150 as its range argument;
			// the bolt lands at that block's corner location.
			Block target = player.getTargetedBlock(150);
			target.getWorld().strikeLightning(target.getLocation());
		}
	}),
	
	/**
	 * Sets entities along the line of sight on fire, and optionally lights the blocks around the last one.
	 */
	@Spell(
		name = "Fireball",
		safename = "fireball",
		cooldown = 8,
		spellcosts = {"263 1", "265 1"}
	)
	FIREBALL(new SpellRunnable() {
		@Override
		public void run(LocalPlayer player) {
			final Random r = new Random();
			// In Bukkit a null transparent set lets only air count as see-through, and 80 caps the
			// distance in blocks.
			final List<Block> blocks = player.getPlayer().getLineOfSight(null, 80);
			for(int i = 0; i < blocks.size(); i++) {
				final Block block = blocks.get(i);
				Runnable r1 = new Runnable() {
					@Override
					public void run() {
						for(Entity e : block.getChunk().getEntities()) {
							// Distance is measured to the block's corner location, so only
							// entities within 1.5 of that point burn, and the caster is skipped.
							if(e.getLocation().distance(block.getLocation()) < 1.5 && !e.equals(player.getPlayer())) {
								// Other players burn only when the "pvp" config option is true.
								if(!(e instanceof Player) || EnderwandPlugin.getConfigLoader().getBoolean("pvp")) {
									// nextInt(60) gives 0 to 59, so targets burn for 60 to 119
									// fire ticks.
									e.setFireTicks(r.nextInt(60) + 60);
								}
							}
						}
						
						// Flames show on roughly half the blocks, so the trail looks broken up
						// rather than solid.
						if(r.nextBoolean()) {
							block.getWorld().playEffect(block.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
						}
					}};
					
				// Integer division groups four blocks per delay step: blocks 0 to 3 run at delay
				// 0, blocks 4 to 7 at delay 1, so the trail moves outward over time.
				EnderwandPlugin.addTimer(r1, i/4);
				
				// Only the final block in sight can start fires, and only when "break-blocks" is
				// enabled.
				if(i == blocks.size()-1 && EnderwandPlugin.getConfigLoader().getBoolean("break-blocks")) {
					Runnable r2 = new Runnable() {
						@Override
						public void run() {
							for(int x = -1; x < 2; x++) {
								for(int y = -1; y < 2; y++) {
									for(int z = -1; z < 2; z++) {
										// The triple loop covers the 27 blocks of a 3x3x3 cube,
										// including the block itself; each air block there catches
										// fire with a one in two chance.
										if(r.nextInt(2) != 0 && block.getRelative(x, y, z).getType() == Material.AIR) {
											block.getRelative(x, y, z).setType(Material.FIRE);
										}
									}
								}
							}
						}};
						
					// The fire lands one step after the last flame effect; with 20 blocks in sight
					// the last index 19 runs at delay 4 and the fire at delay 5.
					EnderwandPlugin.addTimer(r2, i/4 + 1);
				}
			}
		}
	}),
	
	/**
	 * Spawns an instantly exploding primed TNT above the last block in sight.
	 */
	@Spell(
		name = "Dark Pulse",
		safename = "darkpulse",
		cooldown = 2,
		spellcosts = {"46 1", "263 5"}
	)
	DARK_PULSE(new SpellRunnable() {
		@Override
		public void run(LocalPlayer player) {
			final List<Block> blocks = player.getPlayer().getLineOfSight(null, 80);
			for(int i = 0; i < blocks.size(); i++) {
				final Block block = blocks.get(i);
				Runnable r1 = new Runnable() {
					@Override
					public void run() {
						int amount = 0;
						while(amount++ < 1);
						// The smoke trail uses the same four-blocks-per-step delay as Fireball.
						block.getWorld().playEffect(block.getLocation(), Effect.SMOKE, amount);
					}};
					
				EnderwandPlugin.addTimer(r1, i/4);
				
				if(i == blocks.size()-1) {
					Runnable r2 = new Runnable() {
						@Override
						public void run() {
							// The TNT appears one block above the last block in sight, and a fuse
							// of 0 makes it go off straight away with yield 2.
							TNTPrimed e = block.getWorld().spawn(block.getLocation().add(0, 1, 0), TNTPrimed.class);
							e.setFuseTicks(0);
							e.setYield(2f);
							EnderwandPlugin.ignoreExplosions.add(e);
						}};
							
					EnderwandPlugin.addTimer(r2, i/4 + 1);
				}
			}
		}
	}),
	
	/**
	 * Teleports the player.
	 */
	@Spell(
		name = "Teleport",
		safename = "teleport",
		cooldown = 3,
		spellcosts = "368 1"
	)
	TELEPORT(new SpellRunnable() {
		@Override
		public void run(LocalPlayer player) {
			Random rand = new Random();
			final List<Block> blocks = player.getPlayer().getLineOfSight(null, 80);
			for(int i = 0; i < blocks.size(); i++) {
				final Block block = blocks.get(i);
				
				// About half the blocks along the path get a potion-break effect.
				if(rand.nextBoolean()) {
					Runnable r1 = new Runnable() {
						@Override
						public void run() {
							block.getWorld().playEffect(block.getLocation(), Effect.POTION_BREAK, Potion.fromDamage(10));
						}};
							
					EnderwandPlugin.addTimer(r1, i/4);
				}
				
				if(i == blocks.size()-1) {
					Runnable r2 = new Runnable() {
						@Override
						public void run() {
							// Scans offsets 0 to 14 upward from the last block for the first spot
							// where that block and the one above are both air, the space a player
							// fills; if none is found, no teleport happens.
							for(int i = 0; i < 15; i += 1) {
								if(block.getRelative(0, i, 0).getType() != Material.AIR) continue;
							
								if(block.getRelative(0, i+1, 0).getType() != Material.AIR) {
									continue;
								}

								// Starting from offsets 0.5, 0, 0.5 and adding the block location
								// puts the caster in the middle of the block, e.g. block (10, 64,
								// -3) gives (10.5, 64, -2.5); yaw and pitch stay as they were.
								Location newloc = new Location(player.getLocation().getWorld(), 0.5, 0, 0.5, player.getLocation().getYaw(), player.getLocation().getPitch());
								newloc.add(block.getRelative(0, i, 0).getLocation());
								player.getPlayer().teleport(newloc);
								break;
							}
						}};
							
					EnderwandPlugin.addTimer(r2, i/4 + 1);
				}
			}
		}
	}),
	
	/**
	 * Pulls the first entity in sight towards you.
	 */
	@Spell(
			name = "Grab",
			safename = "grab",
			cooldown = 10,
			spellcosts = "368 1"
	)
	GRAB(new SpellRunnable() {
		@Override
		public void run(LocalPlayer player) {
			final List<Block> blocks = player.getPlayer().getLineOfSight(null, 50);
			Entity target = null;
			// Blocks are checked in list order, and the first entity found within 2 of a block's
			// location wins; the inner break leaves the entity loop and the check after it leaves
			// the block loop.
			for(Block block : blocks) {
				for(Entity e : block.getChunk().getEntities()) {
					if(e.getLocation().distance(block.getLocation()) < 2) {
						if(e != player.getPlayer()) {
							if(!(e instanceof Player) || EnderwandPlugin.getConfigLoader().getBoolean("pvp")) {
								target = e;
								break;
							}
						}
					}
				}if(target != null) break;
			}
			
			if(target == null) {
				// With no target, 20 smoke puffs show at the last block in sight one delay step
				// later, and the spell ends; the loop test amount++ < 20 passes for amount 0 to
				// 19.
				final Block finalBlock = blocks.get(blocks.size()-1);
				Runnable r = new Runnable() {
					@Override
					public void run() {		
						for(int amount = 0; amount++ < 20;)	finalBlock.getWorld().playEffect(finalBlock.getLocation(), Effect.SMOKE, BlockFace.UP);
					}};
						
				EnderwandPlugin.addTimer(r, 1);
				return;
			}
			
			Vector pVector = player.getPlayer().getLocation().toVector();
			Vector eVector = target.getLocation().toVector();
			
			// The direction runs from entity to caster, scaled to length 2 with 0.5 added upward;
			// an entity due east of the caster gets (-2, 0.5, 0).
			Vector endVector = pVector.subtract(eVector).normalize().multiply(2).add(new Vector(0,.5,0));
			target.setVelocity(endVector);
			
			target.getWorld().playEffect(target.getLocation(), Effect.SMOKE, BlockFace.UP);
		}
	}),
	
	/**
	 * Pushes the first entity in sight away from you.
	 */
	@Spell(
			name = "Push",
			safename = "push",
			cooldown = 10,
			spellcosts = "368 1"
	)
	PUSH(new SpellRunnable() {
		@Override
		public void run(LocalPlayer player) {
			final List<Block> blocks = player.getPlayer().getLineOfSight(null, 50);
			Entity target = null;
			for(Block block : blocks) {
				for(Entity e : block.getChunk().getEntities()) {
					if(e.getLocation().distance(block.getLocation()) < 2) {
						if(e != player.getPlayer()) {
							if(!(e instanceof Player) || EnderwandPlugin.getConfigLoader().getBoolean("pvp")) {
								target = e;
								break;
							}
						}
					}
				}if(target != null) break;
			}
			
			if(target == null) {
				final Block finalBlock = blocks.get(blocks.size()-1);
				Runnable r = new Runnable() {
					@Override
					public void run() {		
						for(int amount = 0; amount++ < 20;)	finalBlock.getWorld().playEffect(finalBlock.getLocation(), Effect.SMOKE, BlockFace.UP);
					}};
						
				EnderwandPlugin.addTimer(r, 1);
				return;
			}
			
			Vector pVector = player.getPlayer().getLocation().toVector();
			Vector eVector = target.getLocation().toVector();
			
			// Unlike Grab the direction runs from caster to entity, so an entity due east gets (2,
			// 0.5, 0).
			Vector endVector = eVector.subtract(pVector).normalize().multiply(2).add(new Vector(0,.5,0));
			target.setVelocity(endVector);
			
			target.getWorld().playEffect(target.getLocation(), Effect.SMOKE, BlockFace.UP);
		}
	}),
	
	/**
	 * Launches the first entity in sight upwards.
	 */
	@Spell(
		name = "Levitate",
		safename = "levitate",
		cooldown = 3,
		spellcosts = "368 1"
	)
	LEVITATE(new SpellRunnable() {
		@Override
		public void run(LocalPlayer player) {
			Random rand = new Random();
			final List<Block> blocks = player.getPlayer().getLineOfSight(null, 50);
			Entity target = null;
			for(Block block : blocks) {
				for(Entity e : block.getChunk().getEntities()) {
					if(e.getLocation().distance(block.getLocation()) < 2) {
						if(e != player.getPlayer()) {
							if(!(e instanceof Player) || EnderwandPlugin.getConfigLoader().getBoolean("pvp")) {
								target = e;
								break;
							}
						}
					}
				}if(target != null) break;
			}
			
			if(target == null) {
				final Block finalBlock = blocks.get(blocks.size()-1);
				Runnable r = new Runnable() {
					@Override
					public void run() {		
						for(int amount = 0; amount++ < 20;)	finalBlock.getWorld().playEffect(finalBlock.getLocation(), Effect.SMOKE, BlockFace.UP);
					}};
						
				EnderwandPlugin.addTimer(r, 1);
				return;
			}
			
			// Sideways speed falls between -0.2 and 0.2 on x and z, and upward speed between 1 and
			// 1.5.
			target.setVelocity(new Vector((rand.nextDouble()*0.4)-0.2, (rand.nextDouble()*0.5)+1, (rand.nextDouble()*0.4)-0.2));
		}
	}),
	
	/**
	 * Grows a regular tree where you're looking.
	 */
	@Spell(
		name = "Grow Tree (Regular)",
		safename = "growregulartree",
		cooldown = 1,
		spellcosts = {"6:0 1", "351:15 1"}
	)
	GROW_TREE_REGULAR(new SpellRunnable() {
		@Override
		public void run(LocalPlayer player) {
			Block target = player.getTargetedBlock(150);
			int rand = new Random().nextInt(10);
			TreeType type;
			// nextInt(10) gives 0 one time in ten, so one cast in ten tries for a big tree.
			if(rand == 0) type = TreeType.BIG_TREE; else type = TreeType.TREE;
			// Generation starts one block above the target and may fail; up to five attempts are
			// made, stopping at the first one that succeeds.
			for(int i = 0; i < 5; i += 1)
				if(target.getWorld().generateTree(target.getLocation().add(0, 1, 0), type)) break;
		}
	}),
	
	/**
	 * Grows a pine tree where you're looking.
	 */
	@Spell(
		name = "Grow Tree (Pine)",
		safename = "growpinetree",
		cooldown = 1,
		spellcosts = {"6:1 1", "351:15 1"}
	)
	GROW_TREE_PINE(new SpellRunnable() {
		@Override
		public void run(LocalPlayer player) {
			Block target = player.getTargetedBlock(150);
			int rand = new Random().nextInt(10);
			TreeType type;
			// As with the regular tree, one cast in ten tries for the tall variant.
			if(rand == 0) type = TreeType.TALL_REDWOOD; else type = TreeType.REDWOOD;
			for(int i = 0; i < 5; i += 1)
				if(target.getWorld().generateTree(target.getLocation().add(0, 1, 0), type)) break;
		}
	}),
	
	/**
	 * Grows a birch tree where you're looking.
	 */
	@Spell(
		name = "Grow Tree (Birch)",
		safename = "growbirchtree",
		cooldown = 1,
		spellcosts = {"6:2 1", "351:15 1"}
	)
	GROW_TREE_BIRCH(new SpellRunnable() {
		@Override
		public void run(LocalPlayer player) {
			Block target = player.getTargetedBlock(150);
			// Birch has no variant, so no random choice is made.
			TreeType type = TreeType.BIRCH;
			for(int i = 0; i < 5; i += 1)
				if(target.getWorld().generateTree(target.getLocation().add(0, 1, 0), type)) break;
		}
	}),
	
	/**
	 * Grows a jungle tree where you're looking.
	 */
	@Spell(
		name = "Grow Tree (Jungle)",
		safename = "growjungletree",
		cooldown = 1,
		spellcosts = {"6:3 1", "351:15 1"}
	)
	GROW_TREE_JUNGLE(new SpellRunnable() {
		@Override
		public void run(LocalPlayer player) {
			Block target = player.getTargetedBlock(150);
			int rand = new Random().nextInt(50);
			TreeType type;
			// nextInt(50) makes the large jungle tree a one in fifty chance.
			if(rand == 0) type = TreeType.JUNGLE; else type = TreeType.SMALL_JUNGLE;
			for(int i = 0; i < 5; i += 1)
				if(target.getWorld().generateTree(target.getLocation().add(0, 1, 0), type)) break;
		}
	}),
	
	/**
	 * Harvests and replants fully grown wheat on the connected farmland around the targeted block.
	 */
	@Spell(
		name = "Harvest Wheat",
		safename = "harvestwheat",
		cooldown = 30,
		spellcosts = {"291 10", "295 32"}
	)
	HARVEST_WHEAT(new SpellRunnable() {
		@Override
		public void run(LocalPlayer player) {
			Random rand = new Random();
			Block center = player.getTargetedBlock(10);
			// Aiming at the crop itself is allowed: the search then starts from the farmland under
			// it.
			if(center.getType() == Material.CROPS) {
				center = center.getRelative(BlockFace.DOWN);
			}
			if(center.getType() != Material.SOIL) {
				player.getPlayer().sendMessage(ChatColor.DARK_PURPLE + "You tried hard, but you were unable to gather any wheat");
				return;
			}
			
			ArrayList<Block> done = new ArrayList<Block>();
			ArrayList<Block> queue = new ArrayList<Block>();
			
			int removed = 0;
			int result = 0;
			
			queue.add(center);
			// Flood fill across connected farmland: each block taken from the front of the queue
			// is handled, marked done, and its soil neighbours are queued.
			while(queue.size() >= 1) {
				Block cur = queue.get(0);
				Block seedsBlock = cur.getRelative(BlockFace.UP);
				if(seedsBlock.getType() == Material.CROPS) {
					// Data value 7 is fully grown wheat, so younger crops are left alone.
					if(seedsBlock.getData() >= 7) {
						// Resetting to data 0 replants the crop in place; the true argument
						// applies physics.
						seedsBlock.setTypeIdAndData(Material.CROPS.getId(), (byte)0, true);
						// Each ripe crop gives wheat only half the time, yet it is always
						// replanted.
						if(rand.nextBoolean()) {
							// What a full inventory has no room for is dropped at the caster's feet.
							for(ItemStack left : player.getPlayer().getInventory().addItem(new ItemStack(Material.WHEAT, 1)).values()) {
								player.getPlayer().getWorld().dropItemNaturally(player.getLocation(), left);
							}
							result++;
						}
						// removed counts every crop replanted, while result counts only those that
						// gave wheat, so result is never above removed.
						removed++;
					}
				}
				
				done.add(cur);
				queue.remove(cur);
				
				// All 26 neighbours are checked, diagonals and up and down included, so farmland
				// on different levels joins one field.
				for(int x = -1; x <= 1; x++) {
					for(int y = -1; y <= 1; y++) {
						for(int z = -1; z <= 1; z++) {
							Block cur2 = cur.getRelative(x, y, z);
							// Capping distance from the start at 25 blocks keeps a large farm from
							// growing the fill without limit.
							if(cur2.getLocation().distance(center.getLocation()) > 25) continue;
							
							// The done and queue checks stop a block already seen from being
							// queued again.
							if(cur2.getType() == Material.SOIL && !done.contains(cur2) && !queue.contains(cur2)) {
								queue.add(cur2);
							}
						}
					}
				}
			}
			
			queue.clear();
			done.clear();
			
			player.getPlayer().sendMessage(ChatColor.DARK_PURPLE + "You've automatically replanted " + removed + " crops, and you've got " + result + " wheat.");
		}
	}),
	
	/**
	 * Blinds, confuses and turns the first entity in sight, or the caster if there is none.
	 */
	@Spell(
		name = "Confusion",
		safename = "confusion",
		cooldown = 10,
		spellcosts = {"39 1", "40 1"}
	)
	CONFUSION(new SpellRunnable() {
		@Override
		public void run(LocalPlayer player) {
			final List<Block> blocks = player.getPlayer().getLineOfSight(null, 50);
			Object o = null;
			for(Block block : blocks) {
				for(Entity e : block.getChunk().getEntities()) {
					if(e.getLocation().distance(block.getLocation()) < 2) {
						if(e != player.getPlayer()) {
							if(!(e instanceof Player) || EnderwandPlugin.getConfigLoader().getBoolean("pvp")) {
								o = e;
								break;
							}
						}
					}
				}if(o != null) break;
			}
			
			// With no entity in sight the spell turns on the caster.
			if(o == null) {
				o = player.getPlayer();
			}
			
			if(o instanceof Entity) {
				Random rand = new Random();
				Location loc = ((Entity)o).getLocation();
				// nextInt(60) gives 0 to 59, so yaw and pitch each shift by between -30 and +29
				// degrees; the teleport to the same place applies the new facing.
				loc.setYaw(loc.getYaw() -30 + rand.nextInt(60));
				loc.setPitch(loc.getPitch() -30 + rand.nextInt(60));
				((Entity)o).teleport(loc);
			}
			
			// Durations are in ticks: 75 of blindness and 200 of nausea, both at amplifier 20.
			if(o instanceof LivingEntity) {
				((LivingEntity)o).addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 75, 20));
				((LivingEntity)o).addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 200, 20));
			}
			
			// Clearing the creature's target makes it drop its current attacker or prey.
			if(o instanceof Creature && ((Creature)o).getTarget() != null) {
				((Creature)o).setTarget(null);
			}
		}
	});
	
	/**
	 * The annotation on this constant, filled in by the constructor; every getter backed by the
	 * annotation reads it.
	 */
	Spell description;
	/**
	 * The effect body run by execute.
	 */
	SpellRunnable spellRunnable;
	
	Spells(SpellRunnable run) {
		try {
			this.spellRunnable = run;
			// Enum constants are public static fields named after the constant, so
			// getField(name()) reaches the field holding this constant's Spell annotation.
			description = Spells.class.getField(name()).getAnnotation(Spell.class);
			if(description == null) throw new IllegalStateException("Couldn't find any annotations for " + name());
		} catch (Exception ex) {
			//This should only happen if the enums are meddled with badly.
			System.out.println("Unable to load spell " + name() + ", reason:");
			// On failure the constant is still created, with description left null.
			ex.printStackTrace();
		}
	}
	
	public boolean canExecute(Player player) {
		// The permission node is built from the safe name, e.g. "enderwand.cast.thunder".
		return EnderwandPlugin.hasPermission(player, "enderwand.cast." + this.getSafeName());
	}
	
	public void execute(LocalPlayer player) {
		// Runs the effect right away; permission, item and cooldown checks are not made here.
		this.spellRunnable.run(player);
	}

	public String getSafeName() {
		return description.safename();
	}
	
	public String getName() {
		return description.name();
	}

	public int getDefaultCooldownTime() {
		// The annotation value, e.g. 30 for Thunder, unlike getCooldownTime which reads the
		// config.
		return description.cooldown();
	}

	/**
	 * Gets the current cooldown for this spell from the config options, without caching.
	 */
	public int getCooldownTime() {
		// The config key is built from the safe name, e.g. "cooldown-fireball".
		return EnderwandPlugin.getConfigLoader().getInt("cooldown-" + this.getSafeName());
	}
	
	/**
	 * Cache for the parsed config costs, filled on the first getSpellCosts call.
	 */
	public SpellCosts spellCosts = null;
	public SpellCosts getSpellCosts() {
		if(spellCosts == null) {
		    String spellCost = EnderwandPlugin.getConfigLoader().getString("spellcost-" + this.getSafeName());
		    // The "spellcost-<safename>" config string is split on commas into separate cost
		    // entries, parsed once and kept, so later config edits have no effect until this field
		    // is reset to null.
		    spellCosts = new SpellCosts(spellCost.split(","));
		}
		return spellCosts;
	}

	public SpellCosts getDefaultSpellCosts() {
		// Built fresh from the annotation on each call and never cached.
		return new SpellCosts(description.spellcosts());
	}

	public boolean hasItems(Player player) {
		// Checks the config costs, not the annotation defaults.
		return this.getSpellCosts().hasItems(player);
	}
	
}
