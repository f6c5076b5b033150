// Stand-in for Bukkit's Directional block data.
package org.bukkit.block.data;

public interface Directional {
    org.bukkit.block.BlockFace getFacing();
}
