/*
 * Moves the caster to the end of their line of sight, up to 80 blocks. Potion-break effects trail
 * along the path at random. One delay step after the last effect, a task searches upward from the
 * final block for a two-high air gap and teleports the player there, keeping yaw and pitch.
 * Cooldown and cost come from the config, as in the other spells.
 */
package net.ixtevex.mc.enderwand.spells;

import java.util.List;
import java.util.Random;

import net.ixtevex.mc.enderwand.EnderwandPlugin;
import net.ixtevex.mc.enderwand.localplayer.LocalPlayer;
import net.ixtevex.mc.enderwand.util.SpellCosts;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.potion.Potion;

public class TeleportingSpell implements Spell {

	@Override
	public String getName() { return "Teleport"; }
	
	@Override
	public String getSafeName() { return "teleport"; }

	@Override
	public void execute(final LocalPlayer player) {
		Random rand = new Random();
		
		List<Block> blocks = player.getPlayer().getLineOfSight(null, 80);

		for(int i = 0; i < blocks.size(); i++) {
			final Block block = blocks.get(i);
			// Each block has an even chance of getting an effect, so the trail is patchy.
			if(rand.nextBoolean()) {
				Runnable r1 = new Runnable() {
					public void run() {
						block.getWorld().playEffect(block.getLocation(), Effect.POTION_BREAK, Potion.fromDamage(10));
					}
				};
				EnderwandPlugin.addTimer(r1, i / 4);
			}
			// The teleport is attached only to the last block of sight.
			if(i == blocks.size()-1) {
				Runnable r2 = new Runnable() {
					public void run() {
						// Offsets 0 to 14 above the block are tried. If none has air at both that
						// height and one above, the player is not moved. Example: for solid ground
						// with air above, offset 0 fails and offset 1 succeeds.
						for(int i = 0; i < 15; i++) {
							if(block.getRelative(0,i,0).getType() == Material.AIR &&
									block.getRelative(0,i+1,0).getType() == Material.AIR) {
								// The (0.5, 0, 0.5) offset plus the block location centers the
								// player on the block. For example, a block at (10,70,-4) gives
								// (10.5,70,-3.5).
								Location newloc = new Location(player.getLocation().getWorld(), 0.5, 0, 0.5, player.getLocation().getYaw(), player.getLocation().getPitch());
								newloc.add(block.getRelative(0,i,0).getLocation());
								player.getPlayer().teleport(newloc);
								break;
							}
						}
					}
				};
				// This runs after the last trail effect, which is scheduled at i/4.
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
		return 3;
	}

	@Override
	public SpellCosts getSpellCosts() {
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
