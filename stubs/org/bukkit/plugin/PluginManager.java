// Stand-in for Bukkit's PluginManager: plug-ins by name, permission nodes, and events passed to
// @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import java.util.function.Consumer;
import org.bukkit.event.*;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    public final Map<String, JavaPlugin> plugins = new HashMap<>();
    public final Set<String> permissions = new HashSet<>();
    private final List<Consumer<Event>> handlers = new ArrayList<>();

    public JavaPlugin getPlugin(String name) { return plugins.get(name); }

    public void addPermission(Permission perm) {
        if (!permissions.add(perm.getName())) throw new IllegalArgumentException(perm.getName() + " is already defined");
    }

    /**
     * The plugin is ignored, where Bukkit rejects a null or disabled one.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(event -> {
                if (method.getParameterTypes()[0].isInstance(event)) try {
                    method.setAccessible(true);
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * In registration order, where Bukkit goes by priority.
     */
    public void callEvent(Event event) { handlers.forEach(handler -> handler.accept(event)); }
}
