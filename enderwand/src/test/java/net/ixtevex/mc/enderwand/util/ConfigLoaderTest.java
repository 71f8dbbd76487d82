/*
 * Checks ConfigLoader: a value in the file wins over its default, a non-integer falls back to the
 * default, pvp=no reads as false, a key missing from the file is written into it, and reload
 * rereads the file so a key no longer there returns to its default.
 */
package net.ixtevex.mc.enderwand.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigLoaderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void fileValuesOverDefaultsABadIntegerFallsBackAndReloadRereads() throws Exception {
		File file = new File(folder.getRoot(), "config.txt");
		Files.write(file.toPath(), Arrays.asList("cooldown-a=7", "cooldown-b=abc", "pvp=no"));
		ConfigLoader config = new ConfigLoader(folder.getRoot(), file);
		config.addDefault("cooldown-a", 3);
		config.addDefault("cooldown-b", 5);
		config.addDefault("pvp", true);
		config.addDefault("level-countdown", true);
		config.load();
		assertEquals(7, config.getInt("cooldown-a"));
		assertEquals(5, config.getInt("cooldown-b"));
		assertEquals(false, config.getBoolean("pvp"));
		assertEquals(true, config.getBoolean("level-countdown"));
		assertTrue(Files.readAllLines(file.toPath()).contains("level-countdown=true"));

		Files.write(file.toPath(), Arrays.asList("cooldown-b=9"));
		config.reload();
		assertEquals(9, config.getInt("cooldown-b"));
		// cooldown-a was dropped from the file, so reload gives its default 3, not the earlier 7.
		assertEquals(3, config.getInt("cooldown-a"));
	}
}
