// Stand-in for the Bukkit API's PlayerInventory: 36 slots, null where a slot is empty.
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory {
	/**
	 * Every type stacks to 64 here, but Bukkit caps each stack at its material's maximum.
	 */
	private static final int STACK = 64;
	private final ItemStack[] slots = new ItemStack[36];

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	/** Fills stacks of the same type and data up to 64, then the first empty slot; gives what finds no room, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		for (int n = 0; n < items.length; n++) {
			ItemStack item = items[n];
			int left = item.getAmount();
			for (int i = 0; i < slots.length && left > 0; i++) {
				ItemStack stack = slots[i];
				if (stack != null && stack.getType() == item.getType() && stack.getData().getData() == item.getData().getData()) {
					int moved = Math.min(left, STACK - stack.getAmount());
					stack.setAmount(stack.getAmount() + moved);
					left -= moved;
				}
			}
			for (int i = 0; i < slots.length && left > 0; i++) {
				if (slots[i] == null) {
					slots[i] = new ItemStack(item.getType(), Math.min(left, STACK), item.getData().getData());
					left -= slots[i].getAmount();
				}
			}
			if (left > 0) {
				leftover.put(n, new ItemStack(item.getType(), left, item.getData().getData()));
			}
		}
		return leftover;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("[");
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) {
				text.append(text.length() > 1 ? ", " : "").append(i).append("=").append(slots[i]);
			}
		}
		return text.append("]").toString();
	}
}
