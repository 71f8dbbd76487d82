/*
 * Parses item costs written as "id[:data] amount" and checks or removes them from a player's
 * inventory. Each entry becomes an ItemAmount. hasItems needs every entry to be satisfied, while
 * drain removes entries in order. toString gives the comma-joined config form and toHumanString a
 * readable list. Both report an empty cost as free.
 */
package net.ixtevex.mc.enderwand.util;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class SpellCosts {
	ArrayList<ItemAmount> costs = new ArrayList<ItemAmount>();
	
	public SpellCosts(String... costs) {
		// Only the first argument is compared, ignoring case. "free" anywhere else fails the
		// pattern and is logged.
		if(costs[0].equalsIgnoreCase("free")) return; //"free" is valid cost
		for(String cost : costs) { //loop through inputs
			// Example: "5:2 7" yields id "5", data "2" and amount "7". "5 7" yields id "5", an
			// empty data string and amount "7".
			if(cost.matches("[0-9]+(:[0-9]+)? [0-9]+")) {
				String idText = cost.indexOf(":") == -1 ? cost.substring(0, cost.indexOf(" ")) : cost.substring(0, cost.indexOf(":"));
				String dataText = cost.indexOf(":") != -1 ? cost.substring(cost.indexOf(":") + 1, cost.indexOf(" ")) : "";
				String amountText = cost.substring(cost.indexOf(" ") + 1, cost.length());
				Material material = Material.getMaterial(Integer.parseInt(idText));
				// An id that names no material is skipped like any other entry that can't be read.
				if(material == null) {
					System.out.println("Unable to translate the string \"" + cost + "\" into a proper item cost..");
					continue;
				}
				// With no data given, 0 is used, which matches only stacks whose data value is 0.
				byte data = dataText.length() > 0 ? (byte) Integer.parseInt(dataText) : 0;
				int amount = Integer.parseInt(amountText);
				
				this.costs.add(new ItemAmount(material, data, amount));
			} else {
				System.out.println("Unable to translate the string \"" + cost + "\" into a proper item cost..");
			}
		}
	}
	
	public boolean hasItems(Player player) {
		for(int i = 0; i < costs.size(); i++) {
			if(!costs.get(i).hasItems(player)) {
				return false;
			}
		}
		
		return true;
	}
	
	public boolean drain(Player player) {
		for(int i = 0; i < costs.size(); i++) {
			// Items already taken for earlier entries are not put back when a later entry falls
			// short.
			if(!costs.get(i).drain(player)) {
				return false;
			}
		}
		
		return true;
	}
	
	public String toHumanString() {
		if(costs.size() > 0) {
			String result = "";
			for(ItemAmount amt : costs) {
				result += amt.toHumanString() + ", ";
			}
			// Drops the trailing ", " separator, where toString drops a single comma.
			return result.substring(0, result.length() - 2);
		}
		return "Free";
	}
	
	@Override
	public String toString() {
		if(costs.size() > 0) {
			String result = "";
			for(ItemAmount amt : costs) {
				result += amt.toString() + ",";
			}
			return result.substring(0, result.length() - 1);
		}
		return "free";
	}
	
	private class ItemAmount {
		Material material;
		byte data;
		int amount;
		
		private ItemAmount(Material mat, byte data, int amount) { this.material = mat; this.data = data; this.amount = amount; }
		
		private boolean hasItems(Player player) {
			PlayerInventory inv = player.getInventory();
			// Matching stacks are summed across slots. Needing 5 with stacks of 3 and 4 leaves 2
			// and then -2, so the check passes.
			int stillNeed = amount;
			for(int i = 0; i < inv.getSize(); i++) {
				ItemStack stk = inv.getItem(i);
				if(stk != null && stk.getType() == material && stk.getData().getData() == data) {
					stillNeed -= stk.getAmount();
					if(stillNeed <= 0) return true;
				}
			}
			return false;
		}
		
		private boolean drain(Player player) {
			PlayerInventory inv = player.getInventory();
			int stillNeed = amount;
			for(int i = 0; i < inv.getSize(); i++) {
				ItemStack stk = inv.getItem(i);
				if(stk != null && stk.getType() == material && stk.getData().getData() == data) {
					// Needing 5 from stacks of 3 and 4: the first slot is emptied, leaving 2
					// needed, and the second stack drops to 2.
					if(stillNeed >= stk.getAmount()) {
						stillNeed -= stk.getAmount();
						inv.setItem(i, null);
					} else {
						stk.setAmount(stk.getAmount() - stillNeed);
						stillNeed = 0;
					}
					if(stillNeed <= 0) return true;
				}
			}
			return false;
		}
		
		@Override
		public String toString() {
			// A data value of 0 is omitted, so the output matches the pattern the constructor
			// parses.
			return material.getId() + (Byte.valueOf(data).toString().equals("0") ? "" : ":" + data) + " " + amount;
		}
		
		public String toHumanString() {
			String matName = material.name();
			// The first letter stays, the rest is lowercased, and underscores become spaces. For
			// example, amount 3 with the name DARK_OAK gives "3x Dark oak".
			return amount + "x " + matName.substring(0,1) + matName.substring(1, matName.length()).toLowerCase().replace("_", " ") +
					(Byte.valueOf(data).toString().equals("0") ? "" : ":" + data);
		}
	}
	
}
