package com.zaltarex.s.util;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Config {

    private final File file;

    public Config(JavaPlugin plugin, String name){
        this.file = new File(plugin.getDataFolder(), name + ".yml");
    }

    // Read anew on each call, so that /sickle takes in an edit.
    public YamlConfiguration yml(){
        return YamlConfiguration.loadConfiguration(file);
    }
}
