// Paper API stand-in.
package org.bukkit.scheduler;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Runnable, Long> dueTicks = new HashMap<>();
    private long currentTick;

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) { dueTicks.put(task, currentTick + delay); }

    // Stand-in only, the host's part: advances the clock and runs what falls due.
    public void tick(long ticks) {
        for (long end = currentTick + ticks; currentTick < end; ) {
            currentTick++;
            Map.copyOf(dueTicks).forEach((task, due) -> {
                if (due <= currentTick) {
                    dueTicks.remove(task);
                    task.run();
                }
            });
        }
    }
}
