// Paper API stand-in.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> received = new ArrayList<>();
    private boolean sneaking;

    public Player(String name) {
        this.name = name;
        // The same name always gets the same UUID, as on an offline-mode server.
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    public String getName() { return name; }
    public List<String> received() { return received; }
    public PlayerInventory getEquipment() { return inventory; }
    public PlayerInventory getInventory() { return inventory; }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    /**
     * Stays 1.62 when sneaking, unlike Paper.
     */
    public Location getEyeLocation() { return getLocation().add(0D, 1.62D, 0D); }
    public void sendActionBar(Component message) { sendMessage(Component.text("[action bar] ").append(message)); }
    /**
     * Paper plays the sound; here location, volume and pitch are ignored and only a message naming
     * the key is recorded.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { sendMessage(Component.text("[sound] " + sound.getKey())); }

    public boolean teleport(Location location, PlayerTeleportEvent.TeleportCause cause) {
        PlayerTeleportEvent event = new PlayerTeleportEvent();
        getWorld().getServer().getPluginManager().callEvent(event);
        return !event.isCancelled() && teleport(location);
    }

    @Override
    public String toString() { return name + " " + super.toString(); }
}
