// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    Map<String, Object> map = new LinkedHashMap<>();

    public static FileConfiguration loadConfiguration(File file) {
        FileConfiguration config = new YamlConfiguration();
        try {
            config.map = Objects.requireNonNullElse(new Yaml().load(Files.readString(file.toPath())), config.map);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }

    private Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = ((Map<String, Object>) value).get(key);
        }
        return value;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public FileConfiguration getConfigurationSection(String path) {
        FileConfiguration section = new FileConfiguration();
        section.map = (Map<String, Object>) get(path);
        return section;
    }

    /**
     * Ignores deep and gives only top-level keys, whereas Bukkit with deep true also lists nested
     * paths.
     */
    public Set<String> getKeys(boolean deep) {
        return map.keySet();
    }

    public Location getLocation(String path) {
        List<Double> xyz = (List<Double>) get(path);
        return new Location(Bukkit.server.world, xyz.get(0), xyz.get(1), xyz.get(2));
    }

    /**
     * Locations are stored as an x, y, z list, dropping the world, yaw and pitch that Bukkit
     * keeps.
     */
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> parent = map;
        for (int i = 0; i < keys.length - 1; i++) {
            parent = (Map<String, Object>) parent.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        parent.put(keys[keys.length - 1],
                value instanceof Location location ? List.of(location.x(), location.y(), location.z()) : value);
    }

    public void save(File file) throws IOException {
        Files.writeString(file.toPath(), new Yaml().dump(map));
    }
}
