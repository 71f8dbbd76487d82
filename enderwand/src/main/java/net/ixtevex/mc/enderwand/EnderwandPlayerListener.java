/*
 * Routes Bukkit events to the plugin's per-player state and to its explosion rules. With a blaze
 * rod in hand, a left click casts the selected spell and a right click cycles to the next spell,
 * both through the player's LocalPlayer. Join and quit add and drop that LocalPlayer in the
 * plugin's list. Switching the held slot turns the cooldown-as-level display on or off. Explosions
 * from entities in the shared ignoreExplosions list lose their block damage, or their damage to
 * players, when the break-blocks or pvp config options are false.
 */
package net.ixtevex.mc.enderwand;

import net.ixtevex.mc.enderwand.localplayer.LocalPlayer;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class EnderwandPlayerListener implements Listener {
	
	/**
	 * Plugin handle, used to look up a player's LocalPlayer and to reach the shared list.
	 */
	EnderwandPlugin plugin;
	
	public EnderwandPlayerListener(EnderwandPlugin plugin){
		this.plugin = plugin;
	}
	
	@EventHandler(priority=EventPriority.NORMAL)
	public void onPlayerInteract(PlayerInteractEvent event ){
		Player player = event.getPlayer();
		ItemStack ienderwand = player.getItemInHand();
		if (ienderwand.getType() == Material.BLAZE_ROD){
			Action a = event.getAction();
			// Air and block clicks count alike, so the wand works when aimed at nothing.
			if (a == Action.LEFT_CLICK_AIR || (a == Action.LEFT_CLICK_BLOCK)){
				plugin.getLocalPlayer(player).useSpell();
				// Cancelling stops the click from also doing its normal effect in the world, such
				// as hitting a block.
				event.setCancelled(true);
			}
			if (a == Action.RIGHT_CLICK_AIR || (a == Action.RIGHT_CLICK_BLOCK) ){
				plugin.getLocalPlayer(player).selectSpell();
				event.setCancelled(true);
			}
		}

	}
	
	@EventHandler(priority=EventPriority.NORMAL)
	public void onPlayerJoin(PlayerJoinEvent event){
		// A fresh entry starts with no spell selected and every cooldown at zero.
		plugin.localplayers.add(new LocalPlayer(event.getPlayer(), plugin));
	}
	
	@EventHandler(priority=EventPriority.NORMAL)
	public void onPlayerQuit(PlayerQuitEvent event){
		// getLocalPlayer adds an entry if none exists, so a player who was never tracked is added
		// and then removed at once. The real level is given back first, so a shown cooldown is
		// not kept as the level.
		plugin.getLocalPlayer(event.getPlayer()).disableCooldownLeveldisplay();
		plugin.localplayers.remove(plugin.getLocalPlayer(event.getPlayer()));
	}
	
	@EventHandler(priority=EventPriority.NORMAL)
	public void onPlayerItemHeld(PlayerItemHeldEvent event){
		// Players without enderwand.cast never have their level display switched on or off here.
		if (!EnderwandPlugin.hasPermission(event.getPlayer(), "enderwand.cast")){
			return;
		}
		LocalPlayer lp = plugin.getLocalPlayer(event.getPlayer());
		// Reads the item in the slot being switched to, as given by getNewSlot. An empty slot can
		// give null, which counts as not holding the wand.
		ItemStack inHand = event.getPlayer().getInventory().getItem(event.getNewSlot());
		if (inHand != null && (inHand.getType() == Material.BLAZE_ROD)){
			lp.enableCooldownLeveldisplay();
		} else {
			lp.disableCooldownLeveldisplay();
		}
	}
	
	@EventHandler(priority=EventPriority.NORMAL)
	public void onEntityExplode(EntityExplodeEvent event){
		// Clearing the block list keeps the explosion itself but lets it destroy no blocks.
		if (EnderwandPlugin.ignoreExplosions.contains(event.getEntity()) && !EnderwandPlugin.getConfigLoader().getBoolean("break-blocks")){
			event.blockList().clear();
		}
	}
	
	@EventHandler(priority=EventPriority.NORMAL)
	public void onEntityDamage(EntityDamageEvent event){
		// Only explosion damage to a player that comes with a damager is handled. The instanceof
		// test must come before the cast on the next line.
		if (event.getEntityType().equals(EntityType.PLAYER) && event.getCause() == EntityDamageEvent.DamageCause.BLOCK_EXPLOSION
				&& event instanceof EntityDamageByEntityEvent){
			if (EnderwandPlugin.ignoreExplosions.contains(((EntityDamageByEntityEvent)event).getDamager()) && !EnderwandPlugin.getConfigLoader().getBoolean("pvp")){
				event.setCancelled(true);
			}
		}
	}


}
