// Stand-in for mcMMO's PrimarySkillType.
package com.gmail.nossr50.datatypes.skills;

public enum PrimarySkillType {
    HERBALISM;

    public String getName() { return name(); }
}
