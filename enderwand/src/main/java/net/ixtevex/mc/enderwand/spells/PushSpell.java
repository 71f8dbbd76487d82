/*
 * Casts a push along the caster's line of sight, up to 50 blocks. It picks the first entity near
 * one of those blocks and launches it away from the caster. If no entity qualifies, it schedules
 * smoke at the farthest block instead. The cooldown and item cost come from the plugin config,
 * keyed by the safe name. The cooldown is never lower than the default, and the cost is parsed
 * once and then cached.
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

public class PushSpell implements Spell {

	@Override
	public String getName() { return "Push"; }

	@Override
	public String getSafeName() { return "push"; }

	@Override
	public void execute(LocalPlayer player) {
		
		// Because the transparent set is null, the scan passes only through air and stops at the
		// first other block or at 50 blocks.
		List<Block> blocks = player.getPlayer().getLineOfSight(null, 50);
		
		Entity target = null;
		
		for(Block block : blocks) {
			// Each block scans all entities of its whole chunk. The break below and the check
			// after this loop make the first match win.
			for(Entity e : block.getChunk().getEntities()) {
				// The entity must be closer than 2 to the block, must not be the caster, and may
				// be a player only when "pvp" is true in the config.
				if(e.getLocation().distance(block.getLocation()) < 2 && e != player.getPlayer() &&
						!(e instanceof Player && !EnderwandPlugin.getConfigLoader().getBoolean("pvp"))) {
					
					target = e;
					break;
				}
				
				
			}
			if(target != null) break;
		}
		
		if(target == null) {
			// With no target found, the last block of sight marks where the spell fizzled.
			final Block finalBlock = blocks.get(blocks.size()-1);
			Runnable r = new Runnable() {
				public void run() {
					int amount = 0;
					// The test runs with amount at 0 through 19, so 20 smoke effects play.
					while(amount++ < 20) {
						finalBlock.getWorld().playEffect(finalBlock.getLocation(), Effect.SMOKE, BlockFace.UP);
					}
				}
			};
			EnderwandPlugin.addTimer(r, 1);
			return;
		}
		Vector pVector = player.getPlayer().getLocation().toVector();
		Vector eVector = target.getLocation().toVector();
		// Example: with the caster at (0,64,0) and the target at (3,64,4), the difference (3,0,4)
		// normalizes to (0.6,0,0.8). Doubling gives (1.2,0,1.6), and adding the lift gives
		// (1.2,0.5,1.6).
		Vector endVector = eVector.subtract(pVector).normalize().multiply(2).add(new Vector(0,0.5,0));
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
		// The larger value wins, so a configured 5 with a default of 10 gives 10.
		return cd > getDefaultCooldownTime() ? cd : getDefaultCooldownTime();
	}

	@Override
	public int getDefaultCooldownTime() {
		return 10;
	}

	@Override
	public SpellCosts getSpellCosts() {
		// The cost is built on first use only, so later changes to "spellcost-push" are not seen
		// by this instance.
		if(spellCosts == null) {
			String spellCost = EnderwandPlugin.getConfigLoader().getString("spellcost-" + getSafeName());
			spellCosts = new SpellCosts(spellCost.split(","));
		}
		return spellCosts;
	}
	
	SpellCosts defaultSpellCosts = new SpellCosts("368 1");
	SpellCosts spellCosts = null;

	@Override
	public SpellCosts getDefaultSpellCosts() {
		return defaultSpellCosts;
	}

}
