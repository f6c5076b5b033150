// Stand-in for ASkyBlock, plug-in and API, with its islands.
package com.wasteofplastic.askyblock;

import java.util.*;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public class ASkyBlockAPI extends JavaPlugin {
    private static ASkyBlockAPI instance;
    public final List<Island> islands = new ArrayList<>();

    public ASkyBlockAPI() { instance = this; }

    public static ASkyBlockAPI getInstance() { return instance; }

    /**
     * This stub ignores the location's world, so a point in any world inside an island's box
     * matches, unlike ASkyBlock, which gives null outside its island worlds.
     */
    public Island getIslandAt(Location l) {
        return islands.stream().filter(i -> i.area.contains(l.getX(), l.getY(), l.getZ())).findFirst().orElse(null);
    }
}
