/*
 * Manages one decoy armor stand per player that copies the player's name, head and equipment. A
 * map from player id to stand tracks the live decoys. Creating a new decoy first removes the old
 * one. A delayed task removes each decoy after its configured lifetime, but only if it is still
 * the current decoy. Each stand carries a persistent-data tag, which lets other code recognise
 * decoys through isIllusion.
 */
package com.example.lokiblade;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataType;

public final class IllusionManager {

    private final LokiBladePlugin plugin;
    private final ConfigManager configManager;
    private final NamespacedKey illusionOwnerKey;
    /**
     * Holds at most one stand per player id. Entries are removed by removeIllusion or removeAll.
     */
    private final Map<UUID, ArmorStand> illusions = new HashMap<>();

    public IllusionManager(LokiBladePlugin plugin, ConfigManager configManager) {
        this.plugin = plugin;
        this.configManager = configManager;
        this.illusionOwnerKey = new NamespacedKey(plugin, "illusion_owner");
    }

    public void createIllusion(Player player) {
        UUID playerId = player.getUniqueId();
        // Any earlier decoy is removed before spawning, so the map never holds two stands for one
        // player.
        boolean replaced = removeIllusion(playerId);
        if (replaced) {
            configManager.send(player, "illusion-removed");
        }

        Location spawnLocation = player.getLocation().clone();
        // Pitch is zeroed so the stand copies only the player's facing direction, not where they
        // look up or down.
        spawnLocation.setPitch(0F);

        // The consumer runs before the entity is added to the world, so the name, flags, tag and
        // equipment are all set when the stand first appears.
        ArmorStand stand = player.getWorld().spawn(spawnLocation, ArmorStand.class, armorStand -> {
            armorStand.customName(Component.text(player.getName(), NamedTextColor.GREEN));
            armorStand.setCustomNameVisible(true);
            armorStand.setArms(true);
            armorStand.setBasePlate(false);
            armorStand.setGravity(false);
            armorStand.setInvulnerable(true);
            // Not persistent, so the stand is not saved with the chunk and cannot outlive a server
            // restart.
            armorStand.setPersistent(false);
            armorStand.setSilent(true);
            armorStand.setCollidable(false);
            armorStand.setAI(false);
            // The tag is what isIllusion checks for, so damage protection works even without a
            // lookup in the map.
            armorStand.getPersistentDataContainer().set(this.illusionOwnerKey, PersistentDataType.STRING, playerId.toString());
            applyPlayerLook(player, armorStand);
        });

        illusions.put(playerId, stand);
        configManager.spawnParticle("illusion", stand.getLocation().add(0D, 1D, 0D));
        configManager.playSound(player, "illusion", player.getLocation());

        // Only expire this stand if it has not been replaced by a newer illusion meanwhile
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            ArmorStand current = illusions.get(playerId);
            // Compares entity ids so a timer left from a replaced decoy does nothing to the newer
            // one.
            if (current != null && current.getUniqueId().equals(stand.getUniqueId())) {
                removeIllusion(playerId);
            }
        }, configManager.illusionLifetimeTicks());
    }

    /**
     * Returns true whenever an entry existed, even if the stand was already gone from the world.
     * The particle is shown only for a stand that is still valid.
     */
    public boolean removeIllusion(UUID playerId) {
        ArmorStand stand = illusions.remove(playerId);
        if (stand == null) {
            return false;
        }

        if (stand.isValid()) {
            configManager.spawnParticle("illusion", stand.getLocation().add(0D, 1D, 0D));
            stand.remove();
        }
        return true;
    }

    /**
     * Removes stands without particles or sounds, then empties the map.
     */
    public void removeAll() {
        for (ArmorStand stand : illusions.values()) {
            if (stand.isValid()) {
                stand.remove();
            }
        }
        illusions.clear();
    }

    public boolean isIllusion(Entity entity) {
        return entity instanceof ArmorStand
                && entity.getPersistentDataContainer().has(this.illusionOwnerKey, PersistentDataType.STRING);
    }

    private void applyPlayerLook(Player player, ArmorStand stand) {
        PlayerInventory inventory = player.getInventory();
        EntityEquipment equipment = stand.getEquipment();
        if (equipment == null) {
            return;
        }

        // The head comes from the player's profile, and the other slots are copies of what the
        // player wears and holds at this moment.
        equipment.setHelmet(createPlayerHead(player));
        equipment.setChestplate(cloneOrAir(inventory.getChestplate()));
        equipment.setLeggings(cloneOrAir(inventory.getLeggings()));
        equipment.setBoots(cloneOrAir(inventory.getBoots()));
        equipment.setItemInMainHand(cloneOrAir(inventory.getItemInMainHand()));
        equipment.setItemInOffHand(cloneOrAir(inventory.getItemInOffHand()));
    }

    private ItemStack createPlayerHead(Player player) {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        meta.setOwningPlayer(player);
        head.setItemMeta(meta);
        return head;
    }

    /**
     * Clones the item, so the stand's items are separate stacks from the player's inventory. Empty
     * or air slots become an explicit air stack.
     */
    private ItemStack cloneOrAir(ItemStack item) {
        if (item == null || item.getType().isAir()) {
            return new ItemStack(Material.AIR);
        }
        return item.clone();
    }
}
