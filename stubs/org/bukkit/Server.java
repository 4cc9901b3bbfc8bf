// Bukkit API stand-in: the Minecraft server, with one world, one listener and one timer.
// It enables the plugin that plugin.yml names.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final Map<UUID, Villager> entities = new HashMap<>();
    public final World world = new World("world");
    public final JavaPlugin plugin;
    private Listener listener;
    private Runnable timer;
    private long now, due, period;

    public Server(File pluginsFolder) throws ReflectiveOperationException {
        Map<String, String> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        Bukkit.server = this;
        plugin = (JavaPlugin) Class.forName(description.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = new File(pluginsFolder, description.get("name"));
        plugin.onEnable();
    }

    /**
     * Returns the server itself, where Bukkit returns a separate plugin manager.
     */
    public Server getPluginManager() {
        return this;
    }

    /**
     * Keeps only the latest listener and ignores the plugin, unlike Bukkit, which keeps every
     * registered listener.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        this.listener = listener;
    }

    void fire(Object event) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Holds one task; a later call replaces it, whereas Bukkit runs every scheduled task.
     */
    public void schedule(Runnable task, long delay, long period) {
        timer = task;
        due = now + delay;
        this.period = period;
    }

    public void tick(long ticks) {
        for (long end = now + ticks; now < end; now++) {
            if (now == due) {
                due += period;
                timer.run();
            }
        }
    }

    public void kill(Villager villager) {
        entities.remove(villager.getUniqueId());
        fire(new EntityDeathEvent(villager));
    }

    public void unload(Villager... loaded) {
        fire(new ChunkUnloadEvent(new Chunk(loaded)));
        Arrays.stream(loaded).map(Villager::getUniqueId).forEach(entities::remove);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        server.tick(1200);
        server.plugin.onDisable();
    }
}
