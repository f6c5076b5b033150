// Stand-in for mcMMO's ExperienceAPI, where herbalism is the one skill.
package com.gmail.nossr50.api;

import com.gmail.nossr50.datatypes.skills.PrimarySkillType;
import com.gmail.nossr50.util.player.UserManager;
import org.bukkit.entity.Player;

public final class ExperienceAPI {
    public static void addRawXP(Player player, String skillType, float XP) {
        PrimarySkillType.valueOf(skillType);
        UserManager.getPlayer(player).herbalismXP += XP;
    }
}
