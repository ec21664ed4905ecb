// Paper API stand-in.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class World {
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Server server;

    World(Server server) { this.server = server; }

    public Server getServer() { return server; }
    /**
     * Fixed values of the default overworld; Bukkit reports each world's own limits.
     */
    public int getMinHeight() { return -64; }
    public int getMaxHeight() { return 320; }
    public Block getBlockAt(int x, int y, int z) { return new Block(blocks, List.of(x, y, z)); }
    public List<Entity> getEntities() { return entities.stream().filter(Entity::isValid).toList(); }

    <T extends Entity> T add(T entity, Location location) {
        entity.teleport(location);
        entities.add(entity);
        return entity;
    }

    // Only armor stands can be spawned here.
    public <T extends Entity> T spawn(Location location, Class<T> type, Consumer<? super T> function) {
        T entity = add(type.cast(new ArmorStand()), location);
        function.accept(entity);
        return entity;
    }

    // Passable blocks, fluids among them, never stop the ray.
    public RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance, FluidCollisionMode mode, boolean ignorePassable) {
        // The fluid mode and ignorePassable arguments are ignored; the ray walks in 0.01-block
        // steps along the direction up to maxDistance.
        Vector step = direction.clone().normalize().multiply(0.01D), at = start.toVector();
        for (double distance = 0D; distance <= maxDistance; distance += 0.01D, at.add(step)) {
            if (!getBlockAt((int) Math.floor(at.getX()), (int) Math.floor(at.getY()), (int) Math.floor(at.getZ())).isPassable()) {
                return new RayTraceResult(at);
            }
        }
        return null;
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        if (particle == Particle.DUST) {
            throw new IllegalArgumentException("missing required data class org.bukkit.Particle$DustOptions");
        }
        System.out.println("  " + count + " " + particle + " particles at " + location);
    }
}
