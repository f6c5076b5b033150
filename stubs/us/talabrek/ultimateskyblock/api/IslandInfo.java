// Stand-in for uSkyBlock's IslandInfo: an area and its members, all online.
package us.talabrek.ultimateskyblock.api;

import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.util.BoundingBox;

public class IslandInfo {
    public final BoundingBox area;
    private final List<Player> onlineMembers;

    public IslandInfo(BoundingBox area, List<Player> onlineMembers) {
        this.area = area;
        this.onlineMembers = onlineMembers;
    }

    public List<Player> getOnlineMembers() { return onlineMembers; }
}
