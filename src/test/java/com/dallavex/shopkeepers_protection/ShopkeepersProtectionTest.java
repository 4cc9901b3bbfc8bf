/*
 * Runs the plugin named in plugin.yml across three simulated server starts, sharing one data
 * folder. It checks that spawned villagers are recorded with their locations and that the record
 * survives a disable and re-enable. It also checks that after a villager dies and another is
 * unloaded at a new place, only the respawned one is recorded, at the unloaded place.
 */
package com.dallavex.shopkeepers_protection;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Villager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ShopkeepersProtectionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Map<?, ?> tracked(Server server) {
        return ((ShopkeepersProtection) server.plugin).getShopkeeperLocations();
    }

    @Test
    public void shopkeepersAreTrackedRespawnedAndKeptAcrossRestarts() throws Exception {
        Server server = new Server(folder.getRoot());
        var first = new Location(server.world, 1, 64, 1);
        var second = new Location(server.world, 2, 64, 2);
        var dead = (Villager) server.world.spawnEntity(first, EntityType.VILLAGER);
        var lost = (Villager) server.world.spawnEntity(second, EntityType.VILLAGER);
        var expected = Map.of(dead.getUniqueId(), first, lost.getUniqueId(), second);
        assertEquals(expected, tracked(server));
        server.plugin.onDisable();

        server = new Server(folder.getRoot());
        assertEquals(expected, tracked(server));
        server.kill(dead);
        var moved = new Location(server.world, 9, 70, 9);
        // The unloaded copy keeps the lost villager's id but carries the new location, as if it
        // had wandered before its chunk unloaded.
        server.unload(new Villager(lost.getUniqueId(), moved));
        // Ticks 0 to 1200 run, so a task first due at tick 1200 still fires.
        server.tick(1201);
        // The fresh server's entity map starts empty, so its only entry is whatever the timer
        // spawned.
        var respawned = server.entities.values().iterator().next();
        server.plugin.onDisable();
        assertEquals(Map.of(respawned.getUniqueId(), moved), tracked(new Server(folder.getRoot())));
    }
}
