// Stand-in for uSkyBlock, plug-in and API, with its islands.
package us.talabrek.ultimateskyblock.api;

import java.util.*;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public class uSkyBlockAPI extends JavaPlugin {
    public final List<IslandInfo> islands = new ArrayList<>();

    public IslandInfo getIslandInfo(Location l) {
        return islands.stream().filter(i -> i.area.contains(l.getX(), l.getY(), l.getZ())).findFirst().orElse(null);
    }
}
