/*
 * Keeps the plugin's villager map in step with world events, editing the very map that the timer
 * task reads and onDisable saves. A villager spawn adds an entry, the death of a tracked villager
 * removes it, and a chunk unload refreshes the stored spot of tracked villagers in that chunk.
 */
package listener;

import com.dallavex.shopkeepers_protection.ShopkeepersProtection;

import java.util.Arrays;

import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.world.ChunkUnloadEvent;

public class ShopkeeperListener implements Listener {

    private final ShopkeepersProtection plugin;

    public ShopkeeperListener(ShopkeepersProtection plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onEntitySpawn(CreatureSpawnEvent event) {
        if (event.getEntity() instanceof Villager) {
            Villager villager = (Villager) event.getEntity();
            // Every villager spawn is tracked whatever its cause, including the villagers the
            // plugin respawns itself.
            plugin.getShopkeeperLocations().put(villager.getUniqueId(), villager.getLocation());
        }
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        if (event.getEntity() instanceof Villager) {
            Villager villager = (Villager) event.getEntity();
            if (plugin.getShopkeeperLocations().containsKey(villager.getUniqueId())) {
                // Once removed, the villager is no longer respawned by the timer, so a killed
                // villager stays gone.
                plugin.getShopkeeperLocations().remove(villager.getUniqueId());
            }
        }
    }

    @EventHandler
    public void onChunkUnload(ChunkUnloadEvent event) {
        // Recording where each tracked villager stands as its chunk unloads makes a later respawn
        // use that spot.
        Arrays.stream(event.getChunk().getEntities())
                .filter(entity -> entity instanceof Villager)
                .map(entity -> (Villager) entity)
                .filter(villager -> plugin.getShopkeeperLocations().containsKey(villager.getUniqueId()))
                .forEach(villager -> plugin.getShopkeeperLocations().put(villager.getUniqueId(), villager.getLocation()));
    }
}
