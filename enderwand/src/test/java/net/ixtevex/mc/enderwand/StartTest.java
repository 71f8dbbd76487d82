/*
 * Checks the config file across starts: a first start without one writes every key with its
 * default, and a later start uses edited values and writes back a key whose line is malformed.
 */
package net.ixtevex.mc.enderwand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class StartTest {
	@Test
	public void writesEveryKeyAndUsesEditedValuesOnTheNextStart() throws Exception {
		new Console();
		List<String> config = Files.readAllLines(Console.CONFIG.toPath());
		// Three general keys plus a cooldown and a spellcost key for each of 13 spells.
		assertEquals(3 + 2 * 13, config.size());
		assertTrue(config.containsAll(java.util.Arrays.asList("break-blocks=false", "level-countdown=true", "pvp=true",
				"cooldown-thunder=30", "spellcost-thunder=371 25,379 1", "cooldown-growregulartree=1",
				"spellcost-growregulartree=6 1,351:15 1", "cooldown-confusion=10", "spellcost-confusion=39 1,40 1")));

		Console console = new Console("cooldown-thunder=45", "", "pvp");
		console.run(Console.WIZARD);
		String out = console.run("right alice", "left alice", "left alice");
		assertTrue(out, out.contains("This spell is still on a 45 seconds cooldown!"));
		assertTrue(Files.readAllLines(Console.CONFIG.toPath()).contains("pvp=true"));
	}
}
