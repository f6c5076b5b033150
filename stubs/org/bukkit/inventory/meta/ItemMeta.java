// Stand-in for Bukkit's ItemMeta.
package org.bukkit.inventory.meta;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
    private boolean unbreakable;
    private int unbreaking;

    public boolean isUnbreakable() { return unbreakable; }
    public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }
    /**
     * Ignores which enchantment is asked, unlike Bukkit.
     */
    public int getEnchantLevel(Enchantment enchantment) { return unbreaking; }
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        unbreaking = level;
        return true;
    }
}
