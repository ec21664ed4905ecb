// Paper API stand-in.
package org.bukkit.entity;

import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;

public class Entity {
    private final PersistentDataContainer data = new PersistentDataContainer();
    protected UUID uniqueId = UUID.randomUUID();
    private Location location;
    private Component customName;
    private boolean valid = true;

    public UUID getUniqueId() { return uniqueId; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public PersistentDataContainer getPersistentDataContainer() { return data; }
    public boolean isValid() { return valid; }
    public void remove() { valid = false; }
    public Component customName() { return customName; }
    public void customName(Component customName) { this.customName = customName; }

    /**
     * Always moves and returns true; Bukkit returns false when a teleport fails, and for a player
     * also when its teleport event is cancelled.
     */
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    @Override
    public String toString() { return getClass().getSimpleName() + " at " + location; }
}
