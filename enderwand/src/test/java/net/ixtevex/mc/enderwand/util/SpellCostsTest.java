/*
 * Checks SpellCosts: parsing entries written as id amount or id:data amount, its text forms, and
 * counting and taking items from a player's inventory.
 */
package net.ixtevex.mc.enderwand.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.Test;

public class SpellCostsTest {
	@Test
	public void readsIdAmountIdDataAmountAndFreeAndSkipsAMalformedEntry() {
		// "371" has no amount and is skipped; a data value follows the item name, as in Sapling:1.
		SpellCosts costs = new SpellCosts("371 65", "6:1 1", "371");
		assertEquals("371 65,6:1 1", costs.toString());
		assertEquals("65x Gold nugget, 1x Sapling:1", costs.toHumanString());
		// "free" makes the whole cost free, whatever follows it.
		assertEquals("free", new SpellCosts("free", "371 1").toString());
		assertEquals("Free", new SpellCosts("free").toHumanString());
	}

	@Test
	public void countsAndDrainsAcrossStacksOfTheSameData() {
		World world = new Server(System.out).getWorld();
		Player player = new Player(world, "alice", new Location(world, 0, 64, 0, 0, 0));
		PlayerInventory inventory = player.getInventory();
		inventory.setItem(0, new ItemStack(Material.GOLD_NUGGET, 40));
		inventory.setItem(3, new ItemStack(Material.SAPLING, 1, (short) 1));
		// That makes 70 nuggets across slots 0 and 5, and a sapling with data 1.
		inventory.setItem(5, new ItemStack(Material.GOLD_NUGGET, 30));
		assertFalse(new SpellCosts("371 71").hasItems(player));
		// A plain 6 means data 0, which the data-1 sapling does not match.
		assertFalse(new SpellCosts("6 1").hasItems(player));
		SpellCosts costs = new SpellCosts("371 65", "6:1 1");
		assertTrue(costs.hasItems(player));

		assertTrue(costs.drain(player));
		assertNull(inventory.getItem(0));
		assertNull(inventory.getItem(3));
		// Draining 65 empties slot 0's 40 first, then takes 25 of slot 5's 30, leaving 5, too few
		// to pay again.
		assertEquals(5, inventory.getItem(5).getAmount());
		assertFalse(costs.hasItems(player));
	}
}
