/*
 * Checks the /spells command: it lists each spell the player may cast with its cost, refuses the
 * console and any player without enderwand.cast, and its reload argument rereads the config file
 * into the running plug-in, but only for a player allowed to reload.
 */
package net.ixtevex.mc.enderwand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpellsCommandTest {
	@Test
	public void listsTheSpellsThatThePlayerMayCastWithTheirCosts() throws Exception {
		Console console = new Console();
		console.run(Console.WIZARD);
		String out = console.run("alice /spells");
		// A cost the player already holds shows in green (§a) and the rest in red (§c); alice
		// holds only Thunder's.
		assertTrue(out, out.startsWith("[alice] §5Current unlocked spells:\n"));
		assertTrue(out, out.contains("[alice] §5Thunder,§e cost: §a25x Gold nugget, 1x Brewing stand item\n"));
		assertTrue(out, out.contains("[alice] §5Fireball,§e cost: §c1x Coal, 1x Iron ingot\n"));
		assertTrue(out, out.contains("[alice] §5Confusion,§e cost: §c1x Brown mushroom, 1x Red mushroom\n"));
		// One heading plus one line per spell, so 14 lines mean 13 spells for an operator.
		assertEquals(14, out.split("\n").length);

		console.run("join bob", "perm bob enderwand.cast", "perm bob enderwand.cast.push");
		assertEquals("[bob] §5Current unlocked spells:\n[bob] §5Push,§e cost: §c1x Ender pearl\n", console.run("bob /spells"));
	}

	@Test
	public void refusesTheConsoleAndAPlayerWithoutThePermission() throws Exception {
		Console console = new Console();
		assertEquals("You are unable to access this command using console\n", console.run("/spells"));
		console.run("join bob", "perm bob enderwand.cast.thunder");
		assertEquals("[bob] §cYou don't have the permissions to cast spells\n", console.run("bob /spells"));
	}

	@Test
	public void reloadReadsTheConfigAgainWithThePermission() throws Exception {
		Console console = new Console();
		console.run(Console.WIZARD);
		console.run("right alice", "left alice", "join bob", "perm bob enderwand.cast");
		// Only the file changes here; the running plug-in keeps its old cooldown until the reload
		// below.
		Console.write("cooldown-thunder=45");
		assertEquals("[bob] §cYou don't have the permissions to reload the config\n", console.run("bob /spells reload"));
		assertEquals("[alice] §5Reloaded enderwand config!\n", console.run("alice /spells reload"));
		// 600 ticks end the cooldown from alice's first cast, and she gets Thunder's cost again
		// because that cast took it; this cast starts the new 45-second cooldown.
		console.run("tick 600", "give alice 371 25", "give alice 379 1", "left alice");
		assertEquals("[alice] §5This spell is still on a 45 seconds cooldown!\n", console.run("left alice"));
	}
}
