/*
 * Grows a birch tree on top of the block the caster targets within 150 blocks, asking the world to
 * generate it up to five times until one attempt succeeds. Casting needs the matching permission,
 * the cooldown is the larger of the configured value and 1, and costs are parsed from
 * configuration on first request and then cached.
 */
package net.ixtevex.mc.enderwand.spells;

import net.ixtevex.mc.enderwand.EnderwandPlugin;
import net.ixtevex.mc.enderwand.localplayer.LocalPlayer;
import net.ixtevex.mc.enderwand.util.SpellCosts;

import org.bukkit.TreeType;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class GrowBirchTreeSpell implements Spell {

	@Override
	public String getName() {
		return "Grow Tree (Birch)";
	}
	
	@Override
	public String getSafeName() {
		return "growbirchtree";
	}

	@Override
	public void execute(LocalPlayer player) {
		Block target = player.getTargetedBlock(150);
		TreeType type = TreeType.BIRCH;
		// Retry up to five times until a tree is generated
		for (int i = 0; i < 5 && !target.getWorld().generateTree(target.getLocation().add(0, 1, 0), type); i++) {
			// The loop body is empty; the work happens in the condition, which stops at the first
			// successful generateTree call.
			continue;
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
		return 1;
	}

	SpellCosts defaultSpellCosts = new SpellCosts("6:2 1", "351:15 1");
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
