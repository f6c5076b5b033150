// Stand-in for Bukkit's BlockState and block data: a block's material and data byte.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.block.data.*;

public class BlockState implements Ageable, Directional {
    final Material type;
    byte data;

    BlockState(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public void setRawData(byte data) { this.data = data; }
    public BlockState getBlockData() { return this; }
    public int getMaximumAge() { return type.maximumAge; }
    public BlockFace getFacing() { return BlockFace.values()[data & 3]; }
}
