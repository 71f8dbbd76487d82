/*
 * Plugin entry point holding the shared state that the listener and LocalPlayer read: the spell
 * list, the LocalPlayers, the config and a static instance used by the static helpers. onEnable
 * sets up everything else. It sets instance, registers the listener, and adds config defaults from
 * each spell before loading. It then builds LocalPlayers for players already online and starts a
 * repeating task that, once a second, clears ignoreExplosions and counts down every LocalPlayer's
 * cooldowns. The /spells command either reloads the config or lists the spells a player may cast,
 * with their costs.
 */
package net.ixtevex.mc.enderwand;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;

import net.ixtevex.mc.enderwand.localplayer.LocalPlayer;
import net.ixtevex.mc.enderwand.spell.Spells;
import net.ixtevex.mc.enderwand.spells.Spell;
import net.ixtevex.mc.enderwand.util.ConfigLoader;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class EnderwandPlugin extends JavaPlugin {

	/**
	 * Built when the field is initialised, before onEnable; the constructor only stores the
	 * reference.
	 */
	private Listener playerListener = new EnderwandPlayerListener(this);

	public ArrayList<LocalPlayer> localplayers;
	public ArrayList<Spell> spells;
	/**
	 * Set first thing in onEnable. addTimer, hasPermission and getConfigLoader all go through it,
	 * so they need onEnable to have run.
	 */
	public static EnderwandPlugin instance;
	
	public Permission vault;
    private PermissionManager permissionHandler;
    
    ConfigLoader config;
    File path;
    File file;
    
	/**
	 * Entities whose explosions the listener filters. The timer empties it every second, so an
	 * entry lasts at most about one second.
	 */
	public static ArrayList<Entity> ignoreExplosions;

	public void onEnable(){
		instance = this;
		// When PermissionsEx is enabled, its manager answers every hasPermission call below.
		if (getServer().getPluginManager().isPluginEnabled("PermissionsEx")) {
	        permissionHandler = PermissionsEx.getPermissionManager();
	        getLogger().log(Level.INFO, "[TheEnderWand] PermissionsEx detected, using that!");
	    }
		
		
		
		getServer().getPluginManager().registerEvents(playerListener, this);

		path = new File("plugins" + File.separator + "TheEnderWand" + File.separator);
		file = new File("plugins" + File.separator + "TheEnderWand"
				+ File.separator + "config.txt");
		config = new ConfigLoader(path, file);
		config.addDefault("break-blocks", false);
		config.addDefault("level-countdown", true);
		config.addDefault("pvp", true);
		// Spell order follows Spells.values(), and each LocalPlayer's cooldown list uses these
		// same indices.
		spells = new ArrayList<Spell>(Arrays.asList(Spells.values()));
		
		for (Spell spell : spells){
			// Adds two keys per spell, for example "cooldown-<safe name>" and "spellcost-<safe
			// name>". The cost is stored in its string form.
			config.addDefault("cooldown-" + spell.getSafeName(), spell.getDefaultCooldownTime());
			config.addDefault("spellcost-"+spell.getSafeName(), spell.getDefaultSpellCosts().toString());
		}
		
		config.load();
		
		ignoreExplosions = new ArrayList<Entity>();
		// Created after spells, because the LocalPlayer constructor sizes its cooldown list from
		// plugin.spells.
		localplayers = new ArrayList<LocalPlayer>();
		for(Player p : getServer().getOnlinePlayers()){
			localplayers.add(new LocalPlayer(p,this));
		}
		
		Runnable oneSecondThread = new Runnable(){
			@Override
			public void run() {
				ignoreExplosions.clear();
				for (LocalPlayer lp : instance.localplayers){
					lp.oneSecondThread();
				}
			}
		};
		// Runs at once and then every 20 ticks, which is about one second at normal server speed.
		EnderwandPlugin.addTimer(oneSecondThread, 0, 20);

	}

	public void onDisable(){
		// Cancels every task this plugin scheduled, including the one-second timer.
		getServer().getScheduler().cancelTasks(this);
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		if (!(sender instanceof Player)){
			sender.sendMessage("You are unable to access this command using console");
			return true;
		}
		if (command.getName().equals("spells")){
			Player player = (Player)sender;
			// "reload" is matched ignoring case and needs enderwand.reload. Any other argument
			// falls through to the spell listing.
			if (args.length >= 1 && args[0].equalsIgnoreCase("reload")){
				if (!hasPermission(player, "enderwand.reload")){player.sendMessage(ChatColor.RED+"You don't have the permissions to reload the config");return true;}
				config.reload();
				System.out.println("Reloaded enderwand config!");
				player.sendMessage(ChatColor.DARK_PURPLE+"Reloaded enderwand config!");
				 return true;
			}
			if (!hasPermission(player, "enderwand.cast")){player.sendMessage(ChatColor.RED+"You don't have the permissions to cast spells");return true;}
			sender.sendMessage(ChatColor.DARK_PURPLE+"Current unlocked spells:");
			for (Spell spell : spells){
				if (spell.canExecute(player)){
					// The cost is shown in green when the player holds the items and in red when
					// not.
					sender.sendMessage(ChatColor.DARK_PURPLE+spell.getName()+","+ChatColor.YELLOW+" cost: "+(spell.getSpellCosts().hasItems(player)?ChatColor.GREEN:ChatColor.RED)+spell.getSpellCosts().toHumanString());
				}
			}
		}
		return true;
	}

	
	/**
	 * Matches by Player reference. On a miss it adds a new entry and calls itself, which then
	 * finds that entry, so it never returns null.
	 */
	public LocalPlayer getLocalPlayer(Player p){
		for(LocalPlayer lp : localplayers)
		{
			if(lp.getPlayer() == p){
				return lp;
			}
		}
		localplayers.add(new LocalPlayer(p, this));
		return getLocalPlayer(p);
	}
	/**
	 * Delay and repeat are in server ticks.
	 */
	public static void addTimer(Runnable r, int delay, int repeat){
		instance.getServer().getScheduler().scheduleSyncRepeatingTask(instance, r, delay, repeat);
	}
	public static void addTimer(Runnable r,int delay ){
		instance.getServer().getScheduler().scheduleSyncDelayedTask(instance, r, delay);
	}
	
	/**
	 * A PermissionsEx answer wins even for ops. Without it, ops always pass and others go through
	 * Bukkit's own check.
	 */
	public static boolean hasPermission(Player p, String node){
		if (instance.permissionHandler != null){
			return instance.permissionHandler.has(p,node);
		}
		if (p.isOp()){
			return true;
		}
		return p.hasPermission(node);
	}
	
	public static ConfigLoader getConfigLoader(){
		return instance.config;
	}
}
