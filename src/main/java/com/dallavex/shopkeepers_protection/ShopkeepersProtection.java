/*
 * Tracks villagers by UUID with the spot each should stand at, keeps that map in shopkeepers.yml,
 * and puts back any tracked villager that can no longer be found. On enable the file is created if
 * absent and loaded into the map, the listener is given this plugin so it edits the same map, and
 * a repeating task checks it. The map is written back only when the plugin is disabled.
 */
package com.dallavex.shopkeepers_protection;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import listener.ShopkeeperListener;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Villager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class ShopkeepersProtection extends JavaPlugin {

    /**
     * Shared map, also changed directly by the listener through the getter; the key is the
     * villager's current UUID and the value is the spot it is respawned at.
     */
    private final Map<UUID, Location> shopkeeperLocations = new HashMap<>();
    private File shopkeeperFile;
    private FileConfiguration shopkeeperConfig;

    @Override
    public void onEnable() {
        shopkeeperFile = new File(getDataFolder(), "shopkeepers.yml");
        if (!shopkeeperFile.exists()) {
            shopkeeperFile.getParentFile().mkdirs();
            try {
                shopkeeperFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        shopkeeperConfig = YamlConfiguration.loadConfiguration(shopkeeperFile);
        loadShopkeepers();
        getServer().getPluginManager().registerEvents(new ShopkeeperListener(this), this);

        new BukkitRunnable() {
            @Override
            public void run() {
                // Iterate over a copy, respawning adds new entries to the map
                for (UUID uuid : new ArrayList<>(shopkeeperLocations.keySet())) {
                    Entity entity = Bukkit.getEntity(uuid);
                    if (entity == null || !(entity instanceof Villager)) {
                        respawnShopkeeper(uuid);
                    }
                }
            }
        }.runTaskTimer(this, 0, 1200L);
    }

    @Override
    public void onDisable() {
        saveShopkeepers();
    }

    private void loadShopkeepers() {
        if (shopkeeperConfig.contains("shopkeepers")) {
            for (String key : shopkeeperConfig.getConfigurationSection("shopkeepers").getKeys(false)) {
                // Each key under the section must be a UUID string; UUID.fromString throws on
                // anything else.
                UUID uuid = UUID.fromString(key);
                Location location = shopkeeperConfig.getLocation("shopkeepers." + key);
                shopkeeperLocations.put(uuid, location);
            }
        }
    }

    private void saveShopkeepers() {
        // Clearing the section first drops entries for villagers that are no longer in the map.
        shopkeeperConfig.set("shopkeepers", null);
        for (Map.Entry<UUID, Location> entry : shopkeeperLocations.entrySet()) {
            shopkeeperConfig.set("shopkeepers." + entry.getKey().toString(), entry.getValue());
        }
        try {
            shopkeeperConfig.save(shopkeeperFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void respawnShopkeeper(UUID uuid) {
        // The old UUID is removed before spawning because the new villager gets a fresh UUID; an
        // entry whose location is null is thus dropped without spawning anything.
        Location location = shopkeeperLocations.remove(uuid);
        if (location != null) {
            Villager villager = (Villager) location.getWorld().spawnEntity(location, EntityType.VILLAGER);
            // Re-keying under the new UUID with the stored spot lets the next timer pass find this
            // villager.
            shopkeeperLocations.put(villager.getUniqueId(), location);
        }
    }

    public Map<UUID, Location> getShopkeeperLocations() {
        return shopkeeperLocations;
    }
}
