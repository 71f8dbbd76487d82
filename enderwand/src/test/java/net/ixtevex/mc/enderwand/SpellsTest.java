/*
 * Casts each spell through the wand and reads what the world prints: lightning, fire, explosions,
 * teleports, velocities, effects and block states. Each test prepares alice with cast,
 * left-clicks, and often runs tick so delayed effects land. Smoke effect lines are stripped where
 * only the outcome is checked.
 */
package net.ixtevex.mc.enderwand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Each spell cast by alice, who may do all and stands at 0.5 64 0.5; the ground is at y 63.
 */
public class SpellsTest {
	/**
	 * Op and the wand in slot 0 come before the given lines, so the closing right-click selects
	 * the first spell whose cost those lines supplied.
	 */
	private static Console cast(Console console, String... costAndSight) {
		console.run("join alice", "op alice", "give alice 369 1");
		console.run(costAndSight);
		console.run("right alice");
		return console;
	}

	@Test
	public void thunderStrikesTheTargetedBlockUpTo150Away() throws Exception {
		Console console = cast(new Console(), "give alice 371 25", "give alice 379 1", "tp alice 0.5 64 0.5 0 1");
		// Yaw 0 looks along +z, and a 1-degree dip meets the ground at z 93.
		assertEquals("lightning at 0 63 93\n", console.run("left alice"));
	}

	@Test
	public void fireballSetsEntitiesInSightOnFireButNotTheCaster() throws Exception {
		Console console = cast(new Console("break-blocks=true"), "give alice 263 1", "give alice 265 1", "join bob",
				"tp bob 0.5 64 8.5 0 0", "spawn zombie 0.5 64 4.5");
		String out = console.run("left alice", "tick 25");
		assertTrue(out, out.contains("zombie fire ticks") && out.contains("bob fire ticks"));
		assertFalse(out, out.contains("alice fire ticks"));
		int fires = 0;
		// The fire is only known to land somewhere in this 3 by 3 by 3 box, so any fire block in
		// it counts.
		for (int x = -1; x < 2; x++) {
			for (int y = 64; y < 67; y++) {
				for (int z = 78; z < 81; z++) {
					fires += console.run("block " + x + " " + y + " " + z).contains("FIRE") ? 1 : 0;
				}
			}
		}
		assertTrue(fires > 0);

		// With pvp off bob is spared, and break-blocks keeps its default false, so no fire appears
		// at 0 65 80.
		console = cast(new Console("pvp=false"), "give alice 263 1", "give alice 265 1", "join bob", "tp bob 0.5 64 2.5 0 0");
		out = console.run("left alice", "tick 25", "block 0 65 80");
		assertFalse(out, out.contains("bob fire ticks") || out.contains("FIRE"));
	}

	@Test
	public void darkPulseExplodesAtTheEndOfSight() throws Exception {
		// TNT and five coal pay for Dark Pulse; pitch 45 ends the sight at 0 64 2, near bob at 2.5
		// 64 2.5.
		String[] costAndSight = { "give alice 46 1", "give alice 263 5", "tp alice 0.5 64 0.5 0 45", "join bob", "tp bob 2.5 64 2.5 0 0" };
		Console console = cast(new Console("pvp=false"), costAndSight);
		// With pvp off and blocks kept, no one is hit and the grass stays.
		assertEquals("explosion at 0 64 2 breaks 0 blocks\nblock 0 63 2 GRASS:0\n", console.run("left alice", "tick 5", "block 0 63 2").replaceAll("effect SMOKE.*\n", ""));

		console = cast(new Console("break-blocks=true"), costAndSight);
		// With break-blocks on and pvp at its default, blocks break, the grass below included, and
		// both players are hit.
		String out = console.run("left alice", "tick 5", "block 0 63 2");
		assertTrue(out, out.matches("(?s).*explosion at 0 64 2 breaks [1-9]\\d* blocks\nalice is hit by the explosion\nbob is hit by the explosion\nblock 0 63 2 AIR:0\n"));
	}

	@Test
	public void teleportLandsOnTheFirstTwoFreeBlocksAboveTheEndOfSight() throws Exception {
		Console console = cast(new Console(), "give alice 368 1", "tp alice 0.5 64 0.5 90 30");
		// Yaw 90 looks toward -x; -2.50 centres alice in block column -3, and her yaw and pitch
		// are kept.
		assertTrue(console.run("left alice", "tick 5").endsWith("alice teleported to -2.50 64 0.50 yaw 90 pitch 30\n"));
	}

	@Test
	public void grabPushAndLevitateMoveTheFirstEntityInSight() throws Exception {
		Console console = cast(new Console("pvp=false"), "give alice 368 4", "join bob", "tp bob 0.5 64 3.5 0 0");
		// split with a limit of -1 keeps trailing empty pieces, so pieces minus one is the exact
		// count of smoke lines at 0 65 49.
		String out = console.run("right alice", "left alice", "tick 2");
		assertEquals(out, 20, out.split("effect SMOKE at 0 65 49\n", -1).length - 1);
		console.run("spawn zombie 0.5 64 6.5", "tick 200");
		// After 200 ticks the zombie is pulled toward alice along -z; Push then sends it away
		// along +z.
		assertEquals("zombie velocity 0 0.50 -2\n", console.run("left alice").replaceAll("effect SMOKE.*\n", ""));
		assertEquals("[alice] §5Selected spell: Push\nzombie velocity 0 0.50 2\n", console.run("right alice", "left alice").replaceAll("effect SMOKE.*\n", ""));
		out = console.run("right alice", "left alice");
		Matcher velocity = Pattern.compile("zombie velocity (\\S+) (\\S+) (\\S+)\n").matcher(out);
		assertTrue(out, out.startsWith("[alice] §5Selected spell: Levitate\n") && velocity.find());
		assertTrue(Math.abs(Double.parseDouble(velocity.group(1))) <= 0.2 && Double.parseDouble(velocity.group(2)) >= 1);
	}

	@Test
	public void growTreeGrowsATrunkOfItsKindOnTheTargetedBlock() throws Exception {
		Console console = cast(new Console(), "tp alice 0.5 64 0.5 0 45");
		String[] kinds = { "Regular", "Pine", "Birch", "Jungle" };
		// Each round moves 5 blocks along x to fresh ground, waits out the cooldown with 20 ticks,
		// and gives the sapling whose data picks the kind.
		for (int kind = 0; kind < 4; kind++) {
			int x = 5 * kind;
			String out = console.run("tick 20", "give alice 6:" + kind + " 1", "give alice 351:15 1", "tp alice " + x + ".5 64 0.5 0 45",
					"right alice", "left alice", "block " + x + " 64 2", "block " + x + " 65 2");
			assertEquals("alice teleported to " + x + ".50 64 0.50 yaw 0 pitch 45\n[alice] §5Selected spell: Grow Tree (" + kinds[kind]
					+ ")\nblock " + x + " 64 2 LOG:0\nblock " + x + " 65 2 LOG:0\n", out);
		}
	}

	@Test
	public void harvestWheatResetsTheRipeCropsOnConnectedFarmland() throws Exception {
		// Ripe crops (data 7) on farmland at 0 64 2 and diagonally at 1 64 3 are harvested; the
		// unripe one at 2 63 4 and the distant ripe one at 5 64 5 stay as they are.
		Console console = cast(new Console(), "give alice 291 10", "give alice 295 32", "tp alice 0.5 64 0.5 0 45",
				"set 0 63 2 60", "set 0 64 2 59:7", "set 1 63 3 60", "set 1 64 3 59:7", "set 2 62 4 60", "set 2 63 4 59:3",
				"set 5 63 5 60", "set 5 64 5 59:7");
		String out = console.run("left alice", "block 0 64 2", "block 1 64 3", "block 2 63 4", "block 5 64 5", "show alice");
		Matcher told = Pattern.compile("replanted 2 crops, and you've got (\\d) wheat\\.\n").matcher(out);
		assertTrue(out, told.find() && out.contains("\nblock 0 64 2 CROPS:0\nblock 1 64 3 CROPS:0\nblock 2 63 4 CROPS:3\nblock 5 64 5 CROPS:7\n"));
		// The test does not fix the wheat count, so it only demands a WHEAT stack exactly when the
		// told count is not zero.
		assertEquals(!told.group(1).equals("0"), out.contains("WHEAT:0 x" + told.group(1) + "]"));

		out = console.run("tick 600", "give alice 291 10", "give alice 295 32", "tp alice 0.5 64 0.5 90 45", "left alice");
		assertTrue(out, out.endsWith("[alice] §5You tried hard, but you were unable to gather any wheat\n"));

		String[] fullInventory = new String[44];
		fullInventory[0] = "give alice 291 10";
		fullInventory[1] = "give alice 295 32";
		// The dirt fills the inventory, so each harvested wheat is dropped, one drop line apiece.
		fullInventory[2] = "give alice 3 2112";
		fullInventory[3] = "tp alice 0.5 64 0.5 0 45";
		for (int x = 0; x < 20; x++) {
			fullInventory[4 + 2 * x] = "set " + x + " 63 2 60";
			fullInventory[5 + 2 * x] = "set " + x + " 64 2 59:7";
		}
		out = cast(new Console(), fullInventory).run("left alice");
		told = Pattern.compile("replanted 20 crops, and you've got (\\d+) wheat\\.\n").matcher(out);
		assertTrue(out, told.find());
		assertEquals(out, Integer.parseInt(told.group(1)), out.split("drop WHEAT:0 x1 at ", -1).length - 1);
	}

	@Test
	public void confusionTurnsBlindsAndConfusesTheFirstEntityInSightElseTheCaster() throws Exception {
		Console console = cast(new Console(), "give alice 39 1", "give alice 40 1", "spawn zombie 0.5 64 6.5");
		String out = console.run("left alice", "show alice");
		// The target is turned by a teleport to its own spot, then blinded, confused and made to
		// target nothing.
		assertTrue(out, out.startsWith("zombie teleported to 0.50 64 6.50 yaw "));
		assertTrue(out, out.contains("\nzombie gets BLINDNESS for 75 ticks, amplifier 20\nzombie gets CONFUSION for 200 ticks, amplifier 20\n"
				+ "zombie targets nothing\n"));
		assertTrue(out, out.endsWith("inventory [0=BLAZE_ROD:0 x1]\n"));

		// Facing away at yaw 180 with nobody in sight, alice herself is turned and blinded.
		out = console.run("tick 200", "tp alice 0.5 64 0.5 180 0", "give alice 39 1", "give alice 40 1", "left alice");
		assertTrue(out, out.contains("alice teleported to 0.50 64 0.50 yaw 180 pitch 0\nalice teleported to"));
		assertTrue(out, out.contains("\nalice gets BLINDNESS for 75 ticks, amplifier 20\n"));
	}
}
