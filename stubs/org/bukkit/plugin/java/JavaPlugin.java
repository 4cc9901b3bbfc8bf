// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public abstract class JavaPlugin {
    /**
     * Public and set by Server; Bukkit's is private.
     */
    public File dataFolder;

    public abstract void onEnable();

    public abstract void onDisable();

    public Server getServer() {
        return Bukkit.server;
    }

    public File getDataFolder() {
        return dataFolder;
    }
}
