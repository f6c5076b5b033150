// Stand-in for Bukkit's HandlerList; the PluginManager keeps the handlers.
package org.bukkit.event;

public class HandlerList {}
