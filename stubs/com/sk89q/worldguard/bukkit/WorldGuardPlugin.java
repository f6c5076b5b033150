// Stand-in for WorldGuard's plug-in: regions, and no building in one the player is not a member of.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.protection.regions.RegionQuery;
import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.BoundingBox;

public class WorldGuardPlugin extends JavaPlugin implements RegionQuery {
    private static WorldGuardPlugin instance;
    public final Map<BoundingBox, List<Player>> regions = new HashMap<>();

    public WorldGuardPlugin() { instance = this; }

    public static WorldGuardPlugin inst() { return instance; }
    public Player wrapPlayer(Player player) { return player; }
    public WorldGuardPlugin getPlatform() { return this; }
    public WorldGuardPlugin getRegionContainer() { return this; }
    public RegionQuery createQuery() { return this; }

    /**
     * Ignores the flags and fails only inside a region without the player, where WorldGuard
     * evaluates each flag.
     */
    public boolean testState(Location l, Player player, String... flags) {
        return regions.entrySet().stream().noneMatch(r -> r.getKey().contains(l.getX(), l.getY(), l.getZ()) && !r.getValue().contains(player));
    }
}
