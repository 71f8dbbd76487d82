// Stand-in for the Bukkit API's Player: looks as in Minecraft, eyes 1.62 above the feet.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<String> permissions = new HashSet<String>();
	private boolean op;
	private int level;
	private int heldItemSlot;

	public Player(World world, String name, Location location) {
		super(world, name, location);
	}

	@Override
	public EntityType getType() {
		return EntityType.PLAYER;
	}

	/**
	 * Prints to the console with the name in brackets instead of sending the text to the player's
	 * client.
	 */
	public void sendMessage(String message) {
		getWorld().getServer().print("[" + getName() + "] " + message);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * Only nodes added with addPermission count and op status is ignored; in Bukkit an op also
	 * holds any node whose default is op, the default for undeclared nodes.
	 */
	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public int getHeldItemSlot() {
		return heldItemSlot;
	}

	public void setHeldItemSlot(int slot) {
		heldItemSlot = slot;
	}

	public ItemStack getItemInHand() {
		ItemStack held = inventory.getItem(heldItemSlot);
		return held == null ? new ItemStack(Material.AIR, 0) : held;
	}

	/**
	 * The blocks that the view ray passes, near to far, ending at the first block that is not air
	 * or at maxDistance blocks. Only air is see-through here: the plug-in passes no other set.
	 */
	public List<Block> getLineOfSight(HashSet<Byte> transparent, int maxDistance) {
		Location eye = getLocation().add(0, 1.62, 0);
		double yaw = Math.toRadians(eye.getYaw()), pitch = Math.toRadians(eye.getPitch());
		double[] direction = { -Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch) };
		double[] start = { eye.getX(), eye.getY(), eye.getZ() };
		int[] cell = { eye.getBlockX(), eye.getBlockY(), eye.getBlockZ() };
		// How far along the ray the next cell border on each axis lies.
		double[] border = new double[3];
		for (int i = 0; i < 3; i++) {
			border[i] = direction[i] > 0 ? (cell[i] + 1 - start[i]) / direction[i]
					: direction[i] < 0 ? (start[i] - cell[i]) / -direction[i] : Double.POSITIVE_INFINITY;
		}
		List<Block> blocks = new ArrayList<Block>();
		while (true) {
			Block block = getWorld().getBlockAt(cell[0], cell[1], cell[2]);
			blocks.add(block);
			if (block.getType() != Material.AIR || blocks.size() >= maxDistance) {
				return blocks;
			}
			int axis = border[0] <= border[1] && border[0] <= border[2] ? 0 : border[1] <= border[2] ? 1 : 2;
			cell[axis] += direction[axis] > 0 ? 1 : -1;
			border[axis] += 1 / Math.abs(direction[axis]);
		}
	}

	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		List<Block> blocks = getLineOfSight(transparent, maxDistance);
		return blocks.get(blocks.size() - 1);
	}

	@Override
	public String toString() {
		return super.toString() + " level " + level + " slot " + heldItemSlot + " inventory " + inventory;
	}
}
