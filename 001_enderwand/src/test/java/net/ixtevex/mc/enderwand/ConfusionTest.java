package net.ixtevex.mc.enderwand;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConfusionTest {
	@Test
	public void turnsBlindsAndConfusesTheFirstEntityInSightElseTheCaster() throws Exception {
		Console console = new Console();
		console.run("join alice", "op alice", "give alice 369 1", "give alice 39 1", "give alice 40 1", "spawn zombie 0.5 64 6.5");
		String out = console.run("right alice", "left alice", "show alice");
		assertTrue(out, out.startsWith("[alice] §5Selected spell: Confusion\nzombie teleported to 0.50 64 6.50 yaw "));
		assertTrue(out, out.contains("\nzombie gets BLINDNESS for 75 ticks, amplifier 20\nzombie gets CONFUSION for 200 ticks, amplifier 20\n"
				+ "zombie targets nothing\n"));
		assertTrue(out, out.endsWith("inventory [0=BLAZE_ROD:0 x1]\n"));

		out = console.run("tick 200", "tp alice 0.5 64 0.5 180 0", "give alice 39 1", "give alice 40 1", "left alice");
		assertTrue(out, out.contains("alice teleported to 0.50 64 0.50 yaw 180 pitch 0\nalice teleported to"));
		assertTrue(out, out.contains("\nalice gets BLINDNESS for 75 ticks, amplifier 20\n"));
	}
}
