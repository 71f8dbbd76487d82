/*
 * Strikes lightning at the block the caster targets within 150. The cooldown is read from the
 * config but is never lower than 30. The item cost is parsed from the config on first use and
 * cached.
 */
package net.ixtevex.mc.enderwand.spells;

import net.ixtevex.mc.enderwand.EnderwandPlugin;
import net.ixtevex.mc.enderwand.localplayer.LocalPlayer;
import net.ixtevex.mc.enderwand.util.SpellCosts;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class ThunderSpell implements Spell {

	@Override
	public String getName() { return "Lightning"; }
	
	@Override
	public String getSafeName() { return "lightning"; }

	@Override
	public void execute(LocalPlayer player) {
		// The targeting search is done by LocalPlayer.
		Block target = player.getTargetedBlock(150);
		target.getWorld().strikeLightning(target.getLocation());
	}

	@Override
	public boolean canExecute(Player player) {
		return EnderwandPlugin.hasPermission(player, "enderwand.cast." + getSafeName());
	}

	@Override
	public int getCooldownTime() {
		int cd = EnderwandPlugin.getConfigLoader().getInt("cooldown-" + getSafeName());
		// A configured value below 30 is raised to 30.
		return cd > getDefaultCooldownTime() ? cd : getDefaultCooldownTime();
	}

	@Override
	public int getDefaultCooldownTime() {
		return 30;
	}
	
	@Override
	public SpellCosts getSpellCosts() {
		// Built once from "spellcost-lightning". The comma-separated entries are parsed by
		// SpellCosts.
		if(spellCosts == null) {
			String spellCost = EnderwandPlugin.getConfigLoader().getString("spellcost-" + getSafeName());
			spellCosts = new SpellCosts(spellCost.split(","));
		}
		return spellCosts;
	}
	
	SpellCosts defaultSpellCosts = new SpellCosts("371 25", "379 1");
	SpellCosts spellCosts = null;

	@Override
	public SpellCosts getDefaultSpellCosts() {
		return defaultSpellCosts;
	}
	
}
