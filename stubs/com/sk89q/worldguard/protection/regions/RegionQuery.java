// Stand-in for WorldGuard's RegionQuery.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import org.bukkit.entity.Player;

public interface RegionQuery {
    /**
     * WorldGuard's takes a LocalPlayer and StateFlags instead.
     */
    boolean testState(Location location, Player player, String... flags);
}
