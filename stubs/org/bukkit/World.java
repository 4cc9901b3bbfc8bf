// Bukkit API stand-in.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Villager;
import org.bukkit.event.entity.CreatureSpawnEvent;

public record World(String name) {
    /**
     * Ignores the type and always makes a villager, unlike Bukkit.
     */
    public Entity spawnEntity(Location location, EntityType type) {
        Villager villager = new Villager(UUID.randomUUID(), location);
        Bukkit.server.entities.put(villager.getUniqueId(), villager);
        Bukkit.server.fire(new CreatureSpawnEvent(villager));
        return villager;
    }
}
