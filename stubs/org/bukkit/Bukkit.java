// Bukkit API stand-in.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Entity;

public class Bukkit {
    /**
     * Public, unlike Bukkit's private field.
     */
    public static Server server;

    public static Entity getEntity(UUID uuid) {
        return server.entities.get(uuid);
    }
}
