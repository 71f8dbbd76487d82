/*
 * Grows a tree one block above the targeted block, choosing BIG_TREE one time in ten and TREE
 * otherwise, and retries generation up to five times. Permission, cooldown and cost handling match
 * the other tree spells, with a minimum cooldown of 1.
 */
package net.ixtevex.mc.enderwand.spells;

import java.util.Random;

import net.ixtevex.mc.enderwand.EnderwandPlugin;
import net.ixtevex.mc.enderwand.localplayer.LocalPlayer;
import net.ixtevex.mc.enderwand.util.SpellCosts;

import org.bukkit.TreeType;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class GrowRegularTreeSpell implements Spell {

	@Override
	public String getName() {
		return "Grow Tree (Regular)";
	}
	
	@Override
	public String getSafeName() {
		return "growregulartree";
	}

	@Override
	public void execute(LocalPlayer player) {
		Block target = player.getTargetedBlock(150);
		int rand = new Random().nextInt(10);
		TreeType type;
		// nextInt(10) yields 0 to 9; only 0 picks the big form.
		if (rand == 0) {
			type = TreeType.BIG_TREE;
		} else {
			type = TreeType.TREE;
		}
		// Retries stop on the first success.
		for (int i = 0; i < 5 && !target.getWorld().generateTree(target.getLocation().add(0, 1, 0), type); i++) {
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
		// Any configured value of 1 or less, such as 0, yields 1.
		return cd > getDefaultCooldownTime() ? cd : getDefaultCooldownTime();
	}
	
	@Override
	public int getDefaultCooldownTime() {
		return 1;
	}

	SpellCosts defaultSpellCosts = new SpellCosts("6:0 1", "351:15 1");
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
