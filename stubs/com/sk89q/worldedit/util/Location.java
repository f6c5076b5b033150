// Stand-in for WorldEdit's Location.
package com.sk89q.worldedit.util;

import org.bukkit.World;

/**
 * WorldEdit's Location does not extend Bukkit's.
 */
public class Location extends org.bukkit.Location {
    public Location(World world, double x, double y, double z) { super(world, x, y, z); }
}
