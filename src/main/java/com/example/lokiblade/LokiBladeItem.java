package com.example.lokiblade;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * The blade is recognised by a mark in its persistent data, not by its name or lore.
 */
public final class LokiBladeItem {

    private final ConfigManager configManager;
    private final NamespacedKey bladeKey;

    public LokiBladeItem(LokiBladePlugin plugin, ConfigManager configManager) {
        this.configManager = configManager;
        this.bladeKey = new NamespacedKey(plugin, "loki_blade");
    }

    public ItemStack create() {
        ItemStack item = new ItemStack(Material.NETHERITE_SWORD);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(configManager.itemName());
        meta.lore(configManager.itemLore());
        meta.getPersistentDataContainer().set(this.bladeKey, PersistentDataType.BYTE, (byte) 1);
        item.setItemMeta(meta);
        return item;
    }

    public boolean isLokiBlade(ItemStack item) {
        // Air and empty hands have no meta.
        ItemMeta meta = item == null ? null : item.getItemMeta();
        return meta != null && meta.getPersistentDataContainer().has(this.bladeKey, PersistentDataType.BYTE);
    }
}
