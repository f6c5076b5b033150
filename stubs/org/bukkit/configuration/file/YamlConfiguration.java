// Stand-in for Bukkit's YamlConfiguration: a YAML file's top-level keys, over defaults.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.*;

public class YamlConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private YamlConfiguration defaults = this;
    private boolean copyDefaults;

    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = new FileReader(file)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            return new YamlConfiguration(); // as if empty
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        Map<String, Object> map = new Yaml().load(reader);
        if (map != null) config.values.putAll(map);
        return config;
    }

    public void setDefaults(YamlConfiguration defaults) { this.defaults = defaults; }
    public YamlConfiguration options() { return this; }
    public void copyDefaults(boolean value) { copyDefaults = value; }

    /**
     * A dotted path is looked up as one key, where Bukkit walks nested sections.
     */
    public Object get(String path) { return values.containsKey(path) ? values.get(path) : defaults.values.get(path); }
    public String getString(String path) { return get(path) == null ? null : get(path).toString(); }
    public int getInt(String path) { return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0; }
    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

    public void save(File file) {
        Map<String, Object> out = new LinkedHashMap<>(copyDefaults ? defaults.values : values);
        out.putAll(values);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            new Yaml(options).dump(out, writer);
        } catch (IOException e) {
            // Bukkit's save declares IOException rather than wrapping it unchecked.
            throw new UncheckedIOException(e);
        }
    }
}
