/*
 * Pulls the first entity found along the caster's line of sight, within 50 blocks, toward the
 * caster; players count only when pvp is enabled. When nothing is found, a burst of smoke is
 * scheduled at the far end of the sight line instead. Permission, cooldown and cost methods follow
 * the same pattern as the other spells.
 */
package net.ixtevex.mc.enderwand.spells;

import java.util.List;

import net.ixtevex.mc.enderwand.EnderwandPlugin;
import net.ixtevex.mc.enderwand.localplayer.LocalPlayer;
import net.ixtevex.mc.enderwand.util.SpellCosts;

import org.bukkit.Effect;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class GrabSpell implements Spell {

	@Override
	public String getName() {
		return "Grab";
	}
	
	@Override
	public String getSafeName() {
		return "grab";
	}

	@Override
	public void execute(LocalPlayer player) {
		List<Block> blocks = player.getPlayer().getLineOfSight(null, 50);
		Entity target = null;
		
		for (Block block : blocks) {
			for (Entity e : block.getChunk().getEntities()) {
				// Entities are searched chunk-wide, then kept only if within 2 blocks of the
				// sight-line block; the caster is excluded by reference.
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
					// The post-increment runs the body 20 times, for amounts 0 to 19.
					while (amount++ < 20) {
						finalBlock.getWorld().playEffect(finalBlock.getLocation(), Effect.SMOKE, BlockFace.UP);
					}
				}
			};
			EnderwandPlugin.addTimer(r, 1);
			return;
		}
		
		Vector pVector = player.getPlayer().getLocation().toVector();
		Vector eVector = target.getLocation().toVector();
		
		// The direction from target to caster, scaled to length 2 and lifted by 0.5: a caster at
		// (10,64,0) and a target at (0,64,0) give (2,0.5,0).
		Vector endVector = pVector.subtract(eVector).normalize().multiply(2).add(new Vector(0, 0.5, 0));
		
		target.setVelocity(endVector);
		
		target.getWorld().playEffect(target.getLocation(), Effect.SMOKE, BlockFace.UP);
	}

	@Override
	public boolean canExecute(Player player) {
		return EnderwandPlugin.hasPermission(player, "enderwand.cast." + getSafeName());
	}
	
	@Override
	public int getCooldownTime() {
		int cd = EnderwandPlugin.getConfigLoader().getInt("cooldown-" + getSafeName());
		return cd > getDefaultCooldownTime() ? cd : getDefaultCooldownTime();
	}
	
	@Override
	public int getDefaultCooldownTime() {
		return 10;
	}

	SpellCosts defaultSpellCosts = new SpellCosts("368 1");
	SpellCosts spellCosts = null;
	
	@Override
	public SpellCosts getSpellCosts() {
		// The parsed configuration cost is cached after the first call.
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
