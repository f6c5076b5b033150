// Stand-in for mcMMO's UserManager: each player's herbalism level and XP.
package com.gmail.nossr50.util.player;

import java.util.*;
import org.bukkit.entity.Player;

public final class UserManager {
    private static final Map<Player, McMMOPlayer> players = new HashMap<>();

    public static McMMOPlayer getPlayer(Player player) { return players.computeIfAbsent(player, p -> new McMMOPlayer()); }

    // A player's mcMMO data; it is its own herbalism manager.
    public static class McMMOPlayer {
        public int herbalismLevel;
        public float herbalismXP;

        public McMMOPlayer getHerbalismManager() { return this; }
        public int getSkillLevel() { return herbalismLevel; }
    }
}
