package net.ixtevex.mc.enderwand;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import standin.Host;

/**
 * The stand-in server with TheEnderWand loaded from its plugin.yml, driven by console lines.
 */
class Console {
	/**
	 * The plugin reads this file relative to the working directory.
	 */
	static final File CONFIG = new File("plugins" + File.separator + "TheEnderWand" + File.separator + "config.txt");
	/** A player who may do all, holding the wand in slot 0 and Thunder's cost. */
	static final String[] WIZARD = { "join alice", "op alice", "give alice 369 1", "give alice 371 25", "give alice 379 1" };

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Host host;

	/** Starts the server afresh; the given lines, if any, are the config file it finds. */
	Console(boolean pex, String... config) throws Exception {
		write(config);
		// Autoflush keeps every printed line in out as soon as it is written.
		host = new Host(new PrintStream(out, true, "UTF-8"), pex);
	}

	Console(String... config) throws Exception {
		this(false, config);
	}

	static void write(String... config) throws Exception {
		// Deleting first means no test sees a file left by another. With no lines given, the
		// plugin finds no file and writes its defaults.
		CONFIG.delete();
		if (config.length > 0) {
			CONFIG.getParentFile().mkdirs();
			Files.write(CONFIG.toPath(), Arrays.asList(config));
		}
	}

	/** Runs the lines and gives what the console printed for them. */
	String run(String... lines) {
		// Resetting makes the result hold only the output of these lines.
		out.reset();
		for (String line : lines) {
			host.run(line);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
