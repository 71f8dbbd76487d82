/*
 * Casts a trail of fire along the caster's line of sight, up to 80 blocks, by scheduling one task
 * per block that ignites nearby entities other than the caster (players only when pvp is enabled)
 * and sometimes shows flames. With break-blocks enabled, a last task sets random air around the
 * end block alight one delay step after the final flame.
 */
package net.ixtevex.mc.enderwand.spells;

import java.util.List;
import java.util.Random;

import net.ixtevex.mc.enderwand.EnderwandPlugin;
import net.ixtevex.mc.enderwand.localplayer.LocalPlayer;
import net.ixtevex.mc.enderwand.util.SpellCosts;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class FireballSpell implements Spell {

	@Override
	public String getName() {
		return "Fireball";
	}
	
	@Override
	public String getSafeName() {
		return "fireball";
	}

	@Override
	public void execute(final LocalPlayer player) {
		// One generator is shared by every task scheduled below, since the anonymous classes
		// capture it.
		final Random r = new Random();
		
		List<Block> blocks = player.getPlayer().getLineOfSight(null, 80);
		
		for (int i = 0; i < blocks.size(); i++) {
			final Block block = blocks.get(i);
			
			Runnable fireTask = new Runnable() {
				public void run() {
					for (Entity e : block.getChunk().getEntities()) {
						if (e.getLocation().distance(block.getLocation()) < 1.5 && !e.equals(player.getPlayer())) {
							
							if (e instanceof Player) {
								if(!EnderwandPlugin.getConfigLoader().getBoolean("pvp")) continue; 
							}
							
							// Burn time is 60 to 119 ticks, as nextInt(60) yields 0 to 59.
							e.setFireTicks(r.nextInt(60) + 60);
						}
					}
					
					if (r.nextBoolean()) block.getWorld().playEffect(block.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
				}
			};
			
			// Integer division groups the trail four blocks per delay step: blocks 0 to 3 run at
			// delay 0, blocks 4 to 7 at delay 1, and block 9 at delay 2.
			EnderwandPlugin.addTimer(fireTask, i / 4);
			
			if (i == blocks.size() - 1 && EnderwandPlugin.getConfigLoader().getBoolean("break-blocks")) {
				Runnable breakTask = new Runnable() {
					public void run() {
						for (int x = -1; x < 2; x++) {
							for (int y = -1; y < 2; y++) {
								for (int z = -1; z < 2; z++) {
									// Each surrounding cell is skipped with even odds.
									if (r.nextInt(2) == 0) continue;
									if (block.getRelative(x, y, z).getType() == Material.AIR) block.getRelative(x, y, z).setType(Material.FIRE);
								}
							}
						}
					}
				};
				
				EnderwandPlugin.addTimer(breakTask, (i / 4) + 1);
			}
		}
	}

	@Override
	public boolean canExecute(Player player) {
		return EnderwandPlugin.hasPermission(player, "enderwand.cast." + getSafeName());
	}
	
	@Override
	public int getCooldownTime() {
		int cd = EnderwandPlugin.getConfigLoader().getInt("cooldown-" + getSafeName());
		// Configuration can lengthen but never shorten the cooldown: a configured 5 yields the
		// default 10, while a configured 15 yields 15.
		return cd > getDefaultCooldownTime() ? cd : getDefaultCooldownTime();
	}
	
	@Override
	public int getDefaultCooldownTime() {
		return 10;
	}

	SpellCosts defaultSpellCosts = new SpellCosts("263 1", "265 1");
	SpellCosts spellCosts = null;
	
	@Override
	public SpellCosts getSpellCosts() {
		if (spellCosts == null) {
			String spellCost = EnderwandPlugin.getConfigLoader().getString("spellcost-" + getSafeName());
			spellCosts = new SpellCosts(spellCost.split(","));
		}
		return spellCosts;
	}
	
	@Override
	public SpellCosts getDefaultSpellCosts() {
		return defaultSpellCosts;
	}

}
