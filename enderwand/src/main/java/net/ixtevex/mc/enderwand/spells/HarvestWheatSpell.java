/*
 * Replants and harvests every fully grown crop on farmland connected to the block the caster
 * targets within 10 blocks. A breadth-first fill walks soil blocks, including diagonal and
 * vertical neighbours, up to 25 blocks from the start; each mature crop above is reset to a
 * seedling and gives one wheat with even odds. A chat message reports the totals, or failure when
 * the target is neither crops nor farmland.
 */
package net.ixtevex.mc.enderwand.spells;

import java.util.ArrayList;
import java.util.Random;

import net.ixtevex.mc.enderwand.EnderwandPlugin;
import net.ixtevex.mc.enderwand.localplayer.LocalPlayer;
import net.ixtevex.mc.enderwand.util.SpellCosts;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class HarvestWheatSpell implements Spell {

	@Override
	public String getName() {
		return "Harvest Wheat";
	}
	
	@Override
	public String getSafeName() {
		return "harvestwheat";
	}

	@Override
	public void execute(LocalPlayer player) {
		Random rand = new Random();
		
		Block center = player.getTargetedBlock(10);
		
		if (center.getType() == Material.CROPS) {
			// Targeting the crop itself is accepted by stepping down to the soil below it.
			center = center.getRelative(BlockFace.DOWN);
		}
		
		if (center.getType() != Material.SOIL) {
			player.getPlayer().sendMessage(ChatColor.DARK_PURPLE + "You tried hard, but you were unable to gather any wheat");
			return;
		}
		
		ArrayList<Block> done = new ArrayList<Block>();
		ArrayList<Block> queue = new ArrayList<Block>();
		
		int removed = 0;
		int result = 0;
		
		queue.add(center);
		
		// Flood-fill over connected farmland, replanting fully grown crops
		while (queue.size() >= 1) {
			Block cur = queue.get(0);
			
			Block seedsBlock = cur.getRelative(BlockFace.UP);
			
			// Data value 7 or more counts as mature; younger crops are left untouched, but the
			// fill still continues through their soil.
			if (seedsBlock.getType() == Material.CROPS && seedsBlock.getData() >= 7) {
				seedsBlock.setTypeIdAndData(Material.CROPS.getId(), (byte) 0, true);
				if (rand.nextBoolean()) {
					// What a full inventory has no room for is dropped at the caster's feet.
					for (ItemStack left : player.getPlayer().getInventory().addItem(new ItemStack(Material.WHEAT, 1)).values()) {
						player.getPlayer().getWorld().dropItemNaturally(player.getLocation(), left);
					}
					result++;
				}
				// removed counts every replanted crop and result only those that gave wheat, so
				// result never exceeds removed.
				removed++;
			}
			
			done.add(cur);
			// Marking the block done before scanning neighbours, and checking both lists, keeps
			// each soil block from being queued twice; this relies on Block equality.
			queue.remove(cur);
			
			for (int x = -1; x <= 1; x++) {
				for (int y = -1; y <= 1; y++) {
					for (int z = -1; z <= 1; z++) {
						
						Block cur2 = cur.getRelative(x, y, z);
						
						// Distance is measured from the start block, so the fill is bounded by a
						// sphere of radius 25.
						if (cur2.getLocation().distance(center.getLocation()) > 25) continue;
						
						if (cur2.getType() == Material.SOIL && !done.contains(cur2) && !queue.contains(cur2)) {
							queue.add(cur2);
						}
					}
				}
			}
		}
		queue.clear();
		done.clear();
		
		player.getPlayer().sendMessage(ChatColor.DARK_PURPLE + "You've automatically replanted " + removed + " crops, and you've got " + result + " wheat.");
	}

	@Override
	public boolean canExecute(Player player) {
		return EnderwandPlugin.hasPermission(player, "enderwand.cast." + getSafeName());
	}
	
	@Override
	public int getCooldownTime() {
		int cd = EnderwandPlugin.getConfigLoader().getInt("cooldown-" + getSafeName());
		return cd > getDefaultCooldownTime() ? cd : getDefaultCooldownTime();
	}
	
	@Override
	public int getDefaultCooldownTime() {
		return 30;
	}

	SpellCosts defaultSpellCosts = new SpellCosts("291 10", "295 32");
	SpellCosts spellCosts = null;
	
	@Override
	public SpellCosts getSpellCosts() {
		if (spellCosts == null) {
			String spellCost = EnderwandPlugin.getConfigLoader().getString("spellcost-" + getSafeName());
			spellCosts = new SpellCosts(spellCost.split(","));
		}
		return spellCosts;
	}
	
	@Override
	public SpellCosts getDefaultSpellCosts() {
		return defaultSpellCosts;
	}

}
