/*
 * Traces up to 80 blocks of sight and schedules smoke on each block, one delay step later for
 * every four blocks. One step after the last smoke, a primed TNT with zero fuse and yield 2 is
 * spawned above the final block. That TNT is recorded in the plugin's ignoreExplosions collection.
 * Cooldown and cost work as in the other spells.
 */
package net.ixtevex.mc.enderwand.spells;

import java.util.List;

import net.ixtevex.mc.enderwand.EnderwandPlugin;
import net.ixtevex.mc.enderwand.localplayer.LocalPlayer;
import net.ixtevex.mc.enderwand.util.SpellCosts;

import org.bukkit.Effect;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;

public class SmokeSpell implements Spell {

	@Override
	public String getName() { return "Dark Pulse"; }
	
	@Override
	public String getSafeName() { return "darkpulse"; }

	@Override
	public void execute(LocalPlayer player) {
		
		List<Block> blocks = player.getPlayer().getLineOfSight(null, 80);

		for(int i = 0; i < blocks.size(); i++) {
			final Block block = blocks.get(i);
			Runnable r1 = new Runnable() {
				public void run() {
					int amount = 0;
					while(amount++ < 1) {}
					// The empty loop leaves amount at 2: the test 0<1 passes, then 1<1 fails, and
					// each test increments. So 2 is passed as the effect data.
					block.getWorld().playEffect(block.getLocation(), Effect.SMOKE, amount);
				}
			};
			// Integer division groups the blocks: 0–3 get delay 0, 4–7 get delay 1, and so on.
			EnderwandPlugin.addTimer(r1, i / 4);
			// Only the last block of sight gets the explosion.
			if(i == blocks.size()-1) {
				Runnable r2 = new Runnable() {
					public void run() {
						TNTPrimed e = block.getWorld().spawn(block.getLocation().add(0,1,0), TNTPrimed.class);
						e.setFuseTicks(0);
						e.setYield(2.0f);
						EnderwandPlugin.ignoreExplosions.add(e);
					}
				};
				// For 80 blocks the last index is 79, so the last smoke runs at 19 and the TNT at
				// 20.
				EnderwandPlugin.addTimer(r2, i/4 + 1);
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
		return cd > getDefaultCooldownTime() ? cd : getDefaultCooldownTime();
	}

	@Override
	public int getDefaultCooldownTime() {
		return 2;
	}

	@Override
	public SpellCosts getSpellCosts() {
		if(spellCosts == null) {
			String spellCost = EnderwandPlugin.getConfigLoader().getString("spellcost-" + getSafeName());
			spellCosts = new SpellCosts(spellCost.split(","));
		}
		return spellCosts;
	}

	SpellCosts defaultSpellCosts = new SpellCosts("46 1", "263 5");
	SpellCosts spellCosts = null;
	
	@Override
	public SpellCosts getDefaultSpellCosts() {
		return defaultSpellCosts;
	}
	
}
