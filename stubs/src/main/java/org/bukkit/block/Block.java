// Stand-in for the Bukkit API's Block.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type;
	private byte data;

	public Block(World world, int x, int y, int z, Material type) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z, 0, 0);
	}

	public Chunk getChunk() {
		return new Chunk(world, x >> 4, z >> 4);
	}

	public Block getRelative(int dx, int dy, int dz) {
		return world.getBlockAt(x + dx, y + dy, z + dz);
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face.x, face.y, face.z);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		setTypeIdAndData(type.getId(), (byte) 0, true);
	}

	public byte getData() {
		return data;
	}

	public boolean setTypeIdAndData(int id, byte data, boolean applyPhysics) {
		// applyPhysics is ignored here, whereas Bukkit runs block physics when it is true.
		this.type = Material.getMaterial(id);
		this.data = data;
		return true;
	}

	@Override
	public String toString() {
		return "block " + x + " " + y + " " + z + " " + type + ":" + data;
	}
}
