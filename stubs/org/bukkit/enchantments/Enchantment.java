// Stand-in for Bukkit's Enchantment: Unbreaking alone.
package org.bukkit.enchantments;

public class Enchantment {
    public static final Enchantment DURABILITY = new Enchantment();
}
