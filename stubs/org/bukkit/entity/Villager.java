// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

/**
 * Location never changes, unlike a live Bukkit entity.
 */
public record Villager(UUID getUniqueId, Location getLocation) implements Entity {
}
