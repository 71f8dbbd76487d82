// Stand-in host: loads the plug-in from plugin.yml as a server does and plays the server's part, one console line at a time.
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Host {
	/** The console lines other than commands, each with its arguments. */
	private static final String CONSOLE = "(join|quit|op|show|left|right) \\S+|perm \\S+ \\S+|give \\S+ \\d+(:\\d+)? \\d+"
			+ "|hold \\S+ \\d+|tp \\S+( \\S+){5}|tick \\d+|set( -?\\d+){3} \\d+(:\\d+)?|spawn \\S+( \\S+){3}|block( -?\\d+){3}|entities|stop";

	private final Server server;
	private final World world;
	private final JavaPlugin plugin;
	private final Set<String> commands;
	private final PermissionManager pex;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			server.print(message);
		}
	};

	/** Starts the server: PermissionsEx first when asked for, then the plug-in that plugin.yml names. */
	@SuppressWarnings("unchecked")
	public Host(PrintStream out, boolean withPex) throws Exception {
		server = new Server(out);
		world = server.getWorld();
		pex = withPex ? PermissionsEx.enable() : null;
		if (withPex) {
			server.getPluginManager().enablePlugin("PermissionsEx");
		}
		InputStream yml = Host.class.getClassLoader().getResourceAsStream("plugin.yml");
		Map<String, Object> description = new Yaml().load(yml);
		yml.close();
		// plugin.yml must have a commands section here or this throws; Bukkit loads a plug-in
		// without one.
		commands = ((Map<String, Object>) description.get("commands")).keySet();
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.initialize(server, Logger.getLogger((String) description.get("name")));
		plugin.onEnable();
	}

	/** Runs one console line; false once the server has stopped. */
	public boolean run(String line) {
		if (line.startsWith("#")) {
			return true;
		}
		String[] w = line.trim().split("\\s+");
		String words = String.join(" ", w);
		try {
			if (w[0].startsWith("/")) {
				command(console, w, 0);
			} else if (w.length > 1 && w[1].startsWith("/")) {
				command(player(w[0]), w, 1);
			} else if (words.matches(CONSOLE) || (pex != null && words.matches("pex user \\S+ add \\S+"))) {
				return console(w);
			} else {
				server.print("unknown: " + line);
			}
		} catch (RuntimeException e) {
			server.print("error: " + e);
			e.printStackTrace();
		}
		return true;
	}

	private boolean console(String[] w) {
		if (w[0].equals("join")) {
			Player player = new Player(world, w[1], new Location(world, 0.5, 64, 0.5, 0, 0));
			server.getPlayers().add(player);
			world.getEntities().add(player);
			server.print(w[1] + " joined");
			server.getPluginManager().callEvent(new PlayerJoinEvent(player));
		} else if (w[0].equals("quit")) {
			Player player = player(w[1]);
			server.getPluginManager().callEvent(new PlayerQuitEvent(player));
			server.getPlayers().remove(player);
			world.getEntities().remove(player);
			server.print(w[1] + " left");
		} else if (w[0].equals("op")) {
			player(w[1]).setOp(true);
		} else if (w[0].equals("perm")) {
			player(w[1]).addPermission(w[2]);
		} else if (w[0].equals("pex")) {
			pex.grant(w[2], w[4]);
		} else if (w[0].equals("give")) {
			String[] item = w[2].split(":");
			player(w[1]).getInventory().addItem(new ItemStack(Material.getMaterial(Integer.parseInt(item[0])), Integer.parseInt(w[3]),
					item.length > 1 ? Short.parseShort(item[1]) : 0));
		} else if (w[0].equals("hold")) {
			Player player = player(w[1]);
			server.getPluginManager().callEvent(new PlayerItemHeldEvent(player, Integer.parseInt(w[2])));
			player.setHeldItemSlot(Integer.parseInt(w[2]));
		} else if (w[0].equals("tp")) {
			player(w[1]).teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
					Float.parseFloat(w[5]), Float.parseFloat(w[6])));
		} else if (w[0].equals("left") || w[0].equals("right")) {
			Player player = player(w[1]);
			boolean onBlock = player.getTargetBlock(null, 5).getType() != Material.AIR;
			Action action = Action.valueOf(w[0].toUpperCase() + (onBlock ? "_CLICK_BLOCK" : "_CLICK_AIR"));
			server.getPluginManager().callEvent(new PlayerInteractEvent(player, action));
		} else if (w[0].equals("tick")) {
			for (int i = Integer.parseInt(w[1]); i > 0; i--) {
				server.tick();
			}
		} else if (w[0].equals("set")) {
			String[] item = w[4].split(":");
			world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]))
					.setTypeIdAndData(Integer.parseInt(item[0]), item.length > 1 ? Byte.parseByte(item[1]) : 0, true);
		} else if (w[0].equals("spawn")) {
			spawn(w[1], new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), 0, 0));
		} else if (w[0].equals("show")) {
			server.print(player(w[1]).toString());
		} else if (w[0].equals("block")) {
			server.print(world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])).toString());
		} else if (w[0].equals("entities")) {
			for (Entity entity : world.getEntities()) {
				server.print(entity.toString());
			}
		} else if (w[0].equals("stop")) {
			// Only onDisable runs here; a Bukkit server also cancels the plug-in's tasks and
			// unregisters its listeners.
			plugin.onDisable();
			server.print("stopped");
			return false;
		}
		return true;
	}

	/** A creature goes for the nearest player, as a hostile one would. */
	private void spawn(String name, Location location) {
		Creature creature = new Creature(world, name, location);
		world.getEntities().add(creature);
		Player nearest = null;
		for (Player player : server.getPlayers()) {
			if (nearest == null || player.getLocation().distance(location) < nearest.getLocation().distance(location)) {
				nearest = player;
			}
		}
		if (nearest != null) {
			creature.setTarget(nearest);
		}
	}

	/** A command reaches the plug-in only when plugin.yml declares it. */
	private void command(CommandSender sender, String[] w, int at) {
		String label = w[at].substring(1);
		// Labels must match a declared name exactly, case included; Bukkit also accepts declared
		// aliases and ignores case.
		if (!commands.contains(label)) {
			sender.sendMessage("Unknown command: " + label);
			return;
		}
		// The returned value is ignored; Bukkit sends the command's usage from plugin.yml when it
		// is false.
		plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(w, at + 1, w.length));
	}

	private Player player(String name) {
		for (Player player : server.getPlayers()) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		throw new IllegalArgumentException("no player " + name);
	}

	public static void main(String[] args) throws Exception {
		Host host = new Host(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"), Arrays.asList(args).contains("--pex"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null && host.run(line)) {
			continue;
		}
	}
}
