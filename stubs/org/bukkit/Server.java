// Stand-in for Bukkit's Server, the Minecraft server, with its start and console (see README).
package org.bukkit;

import com.gmail.nossr50.util.player.UserManager;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.wasteofplastic.askyblock.*;
import java.io.*;
import java.util.*;
import org.bukkit.block.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.BoundingBox;
import org.yaml.snakeyaml.Yaml;
import us.talabrek.ultimateskyblock.api.*;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final World world = new World();
    public final Player player = new Player();
    private final UserManager.McMMOPlayer mcmmo = UserManager.getPlayer(player);

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) System.out.print(server.run(line));
    }

    // Enables plugin.yml's main class after the plug-ins named, as from a plugins folder.
    public Server(File pluginsFolder, String... plugins) throws ReflectiveOperationException {
        Bukkit.setServer(this);
        for (String name : plugins) {
            // Named plug-ins are only put in the map and are never enabled, where Bukkit enables
            // each plug-in it loads.
            pluginManager.plugins.put(name, name.equals("WorldGuard") ? new WorldGuardPlugin()
                    : name.equals("askyblock") ? new ASkyBlockAPI() : name.equals("uSkyBlock") ? new uSkyBlockAPI() : new JavaPlugin() {});
        }
        Map<String, Map<String, ?>> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(yml.get("main") + "").newInstance();
        plugin.setDataFolder(new File(pluginsFolder, yml.get("name") + ""));
        yml.get("commands").keySet().forEach(command -> commands.put(command, plugin));
        plugin.onEnable();
    }

    public PluginManager getPluginManager() { return pluginManager; }

    // Does a line; gives the block, drops, messages and herbalism XP that came of it.
    public String run(String line) {
        // Bukkit's Server has no console like this. Right and left fall through to show, so a
        // click also prints the block, and hold falls through to empty. A RuntimeException becomes
        // a 'cannot do' line. Drops and messages are cleared after printing, so each call reports
        // only its own.
        String[] w = line.split(" ");
        String out = "";
        float xp = mcmmo.herbalismXP;
        try {
            Block b = w[0].matches("place|right|left|show") ? world.getBlockAt(new Location(world, Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]))) : null;
            ItemStack item = new ItemStack(Material.valueOf(w[0].equals("hold") ? w[1] : "AIR"), 1);
            switch (w[0]) {
                case "place":
                    b.setType(Material.valueOf(w[4]));
                    BlockState state = b.getState();
                    state.setRawData(Byte.parseByte(w.length > 5 ? w[5] : "0"));
                    b.setBlockData(state.getBlockData());
                    break;
                case "right":
                case "left":
                    Action action = Action.valueOf(w[0].toUpperCase() + "_CLICK_BLOCK");
                    pluginManager.callEvent(new PlayerInteractEvent(player, action, b));
                case "show":
                    out += "block " + b.getType() + " " + b.getData() + "\n";
                    break;
                case "hold":
                    item.setDurability(Short.parseShort(w[2]));
                    item.getItemMeta().addEnchant(Enchantment.DURABILITY, Integer.parseInt(w[3]), true);
                    item.getItemMeta().setUnbreakable(w.length > 4);
                case "empty":
                    player.setItemInHand(item);
                    break;
                case "mode":
                    player.setGameMode(GameMode.valueOf(w[1]));
                    break;
                case "op":
                    player.setOp(Boolean.parseBoolean(w[1]));
                    break;
                case "grant":
                    player.permissions.add(w[1]);
                    break;
                case "herbalism":
                    mcmmo.herbalismLevel = Integer.parseInt(w[1]);
                    break;
                case "area": // a WorldGuard region and skyblock island
                    double[] n = Arrays.stream(w, 1, 7).mapToDouble(Double::parseDouble).toArray();
                    BoundingBox box = new BoundingBox(n[0], n[1], n[2], n[3], n[4], n[5]);
                    List<Player> members = new ArrayList<>(line.endsWith(" member") ? Arrays.asList(player) : Arrays.asList());
                    for (JavaPlugin p : pluginManager.plugins.values()) {
                        if (p instanceof WorldGuardPlugin) ((WorldGuardPlugin) p).regions.put(box, members);
                        if (p instanceof ASkyBlockAPI) ((ASkyBlockAPI) p).islands.add(new Island(box, members));
                        if (p instanceof uSkyBlockAPI) ((uSkyBlockAPI) p).islands.add(new IslandInfo(box, members));
                    }
                    break;
                default: // a command that plugin.yml declares
                    JavaPlugin plugin = commands.get(w[0].substring(1).toLowerCase());
                    if (!line.startsWith("/") || plugin == null) throw new IllegalArgumentException("unknown command");
                    // Passes a null Command and the typed label, where Bukkit passes the
                    // registered command object.
                    plugin.onCommand(player, null, w[0].substring(1), Arrays.copyOfRange(w, 1, w.length));
            }
        } catch (RuntimeException e) {
            out += "cannot do '" + line + "': " + e + "\n";
        }
        for (Map.Entry<Location, ItemStack> d : world.drops) {
            Location l = d.getKey();
            out += "drop " + d.getValue().getAmount() + " " + d.getValue().getType() + " at " + l.getX() + " " + l.getY() + " " + l.getZ() + "\n";
        }
        for (String message : player.messages) out += "message " + message + "\n";
        if (mcmmo.herbalismXP > xp) out += "herbalism XP +" + (mcmmo.herbalismXP - xp) + "\n";
        world.drops.clear();
        player.messages.clear();
        return out;
    }
}
