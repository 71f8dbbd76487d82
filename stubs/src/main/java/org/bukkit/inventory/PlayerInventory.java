// Stand-in for the Bukkit API's PlayerInventory: 36 slots, null where a slot is empty.
package org.bukkit.inventory;

public class PlayerInventory {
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

	/** Fills stacks of the same type and data up to 64, then the first empty slot; what finds no room is lost. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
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
		}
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
