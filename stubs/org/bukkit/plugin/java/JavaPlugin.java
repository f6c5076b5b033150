// Stand-in for Bukkit's JavaPlugin: its data folder and config.yml over the jar's copy.
package org.bukkit.plugin.java;

import java.io.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
    private File dataFolder;
    private YamlConfiguration config;

    public Server getServer() { return Bukkit.getServer(); }
    public File getDataFolder() { return dataFolder; }
    public void setDataFolder(File dataFolder) { this.dataFolder = dataFolder; }
    public void onEnable() {}
    public void onDisable() {}
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    private YamlConfiguration inJar() {
        return YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml")));
    }

    public YamlConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            config.setDefaults(inJar());
        }
        return config;
    }

    public void saveDefaultConfig() {
        // Loads the jar's config.yml and saves it back as YAML, which drops its comments, whereas
        // Bukkit copies the file byte for byte.
        if (!new File(dataFolder, "config.yml").exists()) inJar().save(new File(dataFolder, "config.yml"));
    }

    public void saveConfig() { getConfig().save(new File(dataFolder, "config.yml")); }
}
