// Stand-in for WorldGuard's WorldGuard; the plug-in is its platform and region container.
package com.sk89q.worldguard;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

public interface WorldGuard {
    static WorldGuardPlugin getInstance() { return WorldGuardPlugin.inst(); }
}
