/*
 * Checks who may select, cast and reload. Without PermissionsEx an operator may do all, while
 * others need enderwand.cast plus the spell's own node, since neither alone lets them cast. With
 * PermissionsEx only its own grants count, so perm grants and op give nothing until pex adds the
 * nodes, and an operator is still refused reload.
 */
package net.ixtevex.mc.enderwand;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PermissionsTest {
	private static final String[] WAND_AND_THUNDER = { "give bob 369 1", "give bob 371 25", "give bob 379 1" };

	@Test
	public void withoutPermissionsExOperatorsMayDoAllAndOthersNeedTheNodes() throws Exception {
		Console console = new Console();
		console.run("join bob", "perm bob enderwand.cast");
		console.run(WAND_AND_THUNDER);
		// enderwand.cast alone offers no spell, even though Thunder's cost is held.
		assertEquals("[bob] §5You have no available spells or ingredients.\n", console.run("right bob"));
		console.run("perm bob enderwand.cast.thunder");
		assertEquals("[bob] §5Selected spell: Thunder\n", console.run("right bob"));

		console.run("quit bob", "join bob", "perm bob enderwand.cast.thunder");
		console.run(WAND_AND_THUNDER);
		String inventory = console.run("show bob");
		// Given only the spell node this time, bob can select Thunder but not cast it, and the
		// unchanged inventory shows no cost was taken.
		assertEquals("[bob] §5Selected spell: Thunder\n[bob] §5You may not cast spells!\n", console.run("right bob", "left bob"));
		assertEquals(inventory, console.run("show bob"));
		console.run("join carol", "op carol");
		assertEquals("[carol] §5Reloaded enderwand config!\n", console.run("carol /spells reload"));
	}

	@Test
	public void withPermissionsExItsAnswerIsFinalOperatorsIncluded() throws Exception {
		Console console = new Console(true);
		console.run("join bob", "op bob", "perm bob enderwand.cast", "perm bob enderwand.cast.thunder");
		console.run(WAND_AND_THUNDER);
		assertEquals("[bob] §5You have no available spells or ingredients.\n", console.run("right bob"));
		console.run("pex user bob add enderwand.cast", "pex user bob add enderwand.cast.thunder");
		assertEquals("[bob] §5Selected spell: Thunder\n", console.run("right bob"));
		assertEquals("[bob] §cYou don't have the permissions to reload the config\n", console.run("bob /spells reload"));
	}
}
