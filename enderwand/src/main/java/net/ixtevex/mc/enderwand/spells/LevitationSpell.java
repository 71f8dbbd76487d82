/*
 * Launches the first entity found along the caster's line of sight, within 50 blocks, mostly
 * upward with a small random sideways drift; players qualify only when pvp is enabled. With no
 * target, 20 smoke effects are scheduled at the end of the sight line. Permission, cooldown and
 * cost methods match the other spells, with a minimum cooldown of 3.
 */
package net.ixtevex.mc.enderwand.spells;

import java.util.List;
import java.util.Random;

import net.ixtevex.mc.enderwand.EnderwandPlugin;
import net.ixtevex.mc.enderwand.localplayer.LocalPlayer;
import net.ixtevex.mc.enderwand.util.SpellCosts;

import org.bukkit.Effect;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class LevitationSpell implements Spell {

	@Override
	public String getName() {
		return "Levitate";
	}
	
	@Override
	public String getSafeName() {
		return "levitate";
	}

	@Override
	public void execute(LocalPlayer player) {
		Random rand = new Random();
		
		List<Block> blocks = player.getPlayer().getLineOfSight(null, 50);
		Entity target = null;
		
		for (Block block : blocks) {
			for (Entity e : block.getChunk().getEntities()) {
				// An entity counts when it lies within 2 blocks of a sight-line block in that
				// block's chunk and is not the caster.
				if (e.getLocation().distance(block.getLocation()) < 2 && e != player.getPlayer()) {
					if (e instanceof Player) {
						if (!EnderwandPlugin.getConfigLoader().getBoolean("pvp")) continue;
					}
					target = e;
					break;
				}
			}
			// Stop at the first entity found along the line of sight
			if (target != null) break;
		}
		
		if (target == null) {
			final Block finalBlock = blocks.get(blocks.size() - 1);
			Runnable r = new Runnable() {
				public void run() {
					int amount = 0;
					while (amount++ < 20) {
						finalBlock.getWorld().playEffect(finalBlock.getLocation(), Effect.SMOKE, BlockFace.UP);
					}
				}
			};
			EnderwandPlugin.addTimer(r, 1);
			return;
		}
		
		// Horizontal components fall in [-0.2, 0.2) and the vertical one in [1, 1.5); for example,
		// a roll of 0.5 on every draw gives (0, 1.25, 0).
		target.setVelocity(new Vector((rand.nextDouble() * 0.4) - 0.2, (rand.nextDouble() * 0.5) + 1, (rand.nextDouble() * 0.4) - 0.2));
	}

	@Override
	public boolean canExecute(Player player) {
		return EnderwandPlugin.hasPermission(player, "enderwand.cast." + getSafeName());
	}
	
	@Override
	public int getCooldownTime() {
		int cd = EnderwandPlugin.getConfigLoader().getInt("cooldown-" + getSafeName());
		// The larger of config and default wins: a configured 0 yields 3.
		return cd > getDefaultCooldownTime() ? cd : getDefaultCooldownTime();
	}
	
	@Override
	public int getDefaultCooldownTime() {
		return 3;
	}

	SpellCosts defaultSpellCosts = new SpellCosts("368 1");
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
