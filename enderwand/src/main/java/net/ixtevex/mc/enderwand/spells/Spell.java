/*
 * Contract for every spell: names, casting, a permission check, cooldowns and item costs. The
 * shown spells build permission and config keys from getSafeName. SpellFunctions checks a spell's
 * configured cost against a player.
 */
package net.ixtevex.mc.enderwand.spells;

import net.ixtevex.mc.enderwand.localplayer.LocalPlayer;
import net.ixtevex.mc.enderwand.util.SpellCosts;

import org.bukkit.entity.Player;

public interface Spell {
	
	public String getName();
	public String getSafeName();
	public void execute(LocalPlayer player);
	public boolean canExecute(Player player);
	public int getCooldownTime();
	public int getDefaultCooldownTime();
	public SpellCosts getSpellCosts();
	public SpellCosts getDefaultSpellCosts();
	
	class SpellFunctions {
		public static boolean hasItems(Spell spell, Player player) {
			return spell.getSpellCosts().hasItems(player);
		}
	}
	
}
