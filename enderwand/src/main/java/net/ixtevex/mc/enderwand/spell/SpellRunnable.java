/*
 * A single-method interface holding a spell's effect; lambdas can implement it.
 */
package net.ixtevex.mc.enderwand.spell;

import net.ixtevex.mc.enderwand.localplayer.LocalPlayer;

public interface SpellRunnable {
	
	public void run(LocalPlayer player);
	
}
