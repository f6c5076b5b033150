// Stand-in for Bukkit's Ageable block data.
package org.bukkit.block.data;

public interface Ageable {
    int getMaximumAge();
}
