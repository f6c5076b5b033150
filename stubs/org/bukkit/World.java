// Stand-in for Bukkit's World: blocks, and the items dropped.
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    private final Map<String, Block> blocks = new HashMap<>();
    public final List<Map.Entry<Location, ItemStack>> drops = new ArrayList<>();

    public Block getBlockAt(Location l) {
        Location at = new Location(this, Math.floor(l.getX()), Math.floor(l.getY()), Math.floor(l.getZ()));
        return blocks.computeIfAbsent(at.getX() + " " + at.getY() + " " + at.getZ(), k -> new Block(at));
    }

    /**
     * Records the exact spot, where Bukkit spawns and returns an Item slightly offset.
     */
    public void dropItemNaturally(Location location, ItemStack item) {
        drops.add(new AbstractMap.SimpleEntry<>(location, item));
    }
}
