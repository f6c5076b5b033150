// Stand-in for ASkyBlock's Island: an area and its members.
package com.wasteofplastic.askyblock;

import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.util.BoundingBox;

public class Island {
    public final BoundingBox area;
    private final List<Player> members;

    public Island(BoundingBox area, List<Player> members) {
        this.area = area;
        this.members = members;
    }

    public List<Player> getMembers() { return members; }
}
