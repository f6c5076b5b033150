// Stand-in for Bukkit's Block: a material and a legacy data byte. Broken, it drops one item of itself.
package org.bukkit.block;

import org.bukkit.*;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final Location location;
    private BlockState state = new BlockState(Material.AIR, (byte) 0);

    public Block(Location location) { this.location = location; }

    public World getWorld() { return location.getWorld(); }
    public Location getLocation() { return location; }
    public Material getType() { return state.type; }
    public byte getData() { return state.data; }
    public void setType(Material type) { state = new BlockState(type, (byte) 0); }
    public BlockState getState() { return new BlockState(state.type, state.data); }
    public BlockState getBlockData() { return getState(); }
    public void setBlockData(BlockState data) { state = data; }

    /**
     * Checks only the four level neighbours, where Bukkit's getFace also finds up, down and the
     * other faces.
     */
    public BlockFace getFace(Block other) {
        Location l = other.location;
        for (BlockFace face : BlockFace.values()) {
            if (l.getX() == location.getX() + face.modX && l.getY() == location.getY() && l.getZ() == location.getZ() + face.modZ) return face;
        }
        return null;
    }

    public boolean breakNaturally() {
        if (getType() == Material.AIR) return false;
        getWorld().dropItemNaturally(location, new ItemStack(getType(), 1));
        setType(Material.AIR);
        return true;
    }
}
