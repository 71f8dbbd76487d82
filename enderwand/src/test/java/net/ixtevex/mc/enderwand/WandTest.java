/*
 * Checks the wand: right-click cycles through the spells the player may cast and can pay for, and
 * left-click casts the selected one, takes its cost and starts a cooldown. While the wand is held,
 * the level bar counts that cooldown down. Quitting drops the player's state.
 */
package net.ixtevex.mc.enderwand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.entity.Player;
import org.junit.Test;

public class WandTest {
	@Test
	public void rightClickSelectsTheNextUsableSpellAndWrapsRound() throws Exception {
		Console console = new Console();
		console.run("join alice", "op alice", "give alice 369 1");
		assertEquals("[alice] §5You have no available spells or ingredients.\n", console.run("right alice"));
		console.run("give alice 371 25", "give alice 379 1", "give alice 39 1", "give alice 40 1");
		assertEquals("[alice] §5Selected spell: Thunder\n", console.run("right alice"));
		assertEquals("[alice] §5Selected spell: Confusion\n", console.run("right alice"));
		assertEquals("[alice] §5Selected spell: Thunder\n", console.run("right alice"));
		// Slot 5 holds no wand, so neither click does anything.
		assertEquals("", console.run("hold alice 5", "right alice", "left alice"));
	}

	@Test
	public void leftClickCastsTakesTheCostAndStartsTheCooldown() throws Exception {
		Console console = new Console();
		console.run(Console.WIZARD);
		console.run("give alice 371 30", "tp alice 0.5 64 0.5 0 45", "right alice");
		assertEquals("lightning at 0 63 2\n", console.run("left alice"));
		assertEquals("[alice] §5This spell is still on a 30 seconds cooldown!\n", console.run("left alice"));
		String shown = console.run("show alice");
		// Of the 55 nuggets 25 were taken, and the brewing stand is gone.
		assertTrue(shown, shown.endsWith("inventory [0=BLAZE_ROD:0 x1, 1=GOLD_NUGGET:0 x30]\n"));
		console.run("tick 600");
		// 600 ticks, 30 seconds at 20 ticks each, end the cooldown; without a second brewing stand
		// the cast fails and takes nothing.
		assertEquals("[alice] §5You don't have the required ingredients to cast this spell\n", console.run("left alice"));
		assertEquals(shown, console.run("show alice"));
	}

	@Test
	public void theLevelBarShowsTheCooldownWhileTheWandIsHeld() throws Exception {
		// The wand is given last here, so it lands in slot 2.
		String[] wandInSlot2 = { "join alice", "op alice", "give alice 371 25", "give alice 379 1", "give alice 369 1" };
		Console console = new Console();
		console.run(wandInSlot2);
		EnderwandPlugin.instance.getServer().getOnlinePlayers()[0].setLevel(7);
		console.run("hold alice 2", "right alice", "left alice");
		// While the wand is held the level shows the seconds of cooldown left, 30 and then 29
		// after 20 ticks; holding slot 0 brings back her own level 7.
		assertTrue(console.run("show alice").contains(" level 30 "));
		assertEquals("[alice] §5This spell is still on a 29 seconds cooldown!\n", console.run("tick 20", "left alice"));
		assertTrue(console.run("show alice").contains(" level 29 "));
		assertTrue(console.run("hold alice 0", "tick 20", "show alice").contains(" level 7 "));

		console = new Console("level-countdown=false");
		console.run(wandInSlot2);
		EnderwandPlugin.instance.getServer().getOnlinePlayers()[0].setLevel(7);
		// With level-countdown off the level is left at 7.
		assertTrue(console.run("hold alice 2", "right alice", "left alice", "tick 20", "show alice").contains(" level 7 "));
	}

	@Test
	public void aPlayerWhoQuitsIsDroppedAndStartsAfreshOnRejoining() throws Exception {
		Console console = new Console();
		console.run(Console.WIZARD);
		assertEquals(1, EnderwandPlugin.instance.localplayers.size());
		Player alice = EnderwandPlugin.instance.getServer().getOnlinePlayers()[0];
		alice.setLevel(7);
		console.run("hold alice 0", "right alice", "left alice", "quit alice");
		// Quitting removes alice from localplayers and gives her own level 7 back, even though the
		// cooldown was showing.
		assertEquals(0, EnderwandPlugin.instance.localplayers.size());
		assertEquals(7, alice.getLevel());
		console.run(Console.WIZARD);
		// Her cooldown is forgotten too, so Thunder casts again at once.
		assertTrue(console.run("right alice", "left alice").contains("\nlightning at "));
		assertEquals(1, EnderwandPlugin.instance.localplayers.size());
	}
}
