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
		assertTrue(out, out.startsWith("[alice] §5Current unlocked spells:\n"));
		assertTrue(out, out.contains("[alice] §5Thunder,§e cost: §a25x Gold nugget, 1x Brewing stand item\n"));
		assertTrue(out, out.contains("[alice] §5Fireball,§e cost: §c1x Coal, 1x Iron ingot\n"));
		assertTrue(out, out.contains("[alice] §5Confusion,§e cost: §c1x Brown mushroom, 1x Red mushroom\n"));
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
}
