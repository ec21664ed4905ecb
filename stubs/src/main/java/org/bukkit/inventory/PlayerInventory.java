// Paper API stand-in.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory extends EntityEquipment {
    private final List<ItemStack> storage = new ArrayList<>();

    // An empty main hand takes the first item.
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            if (getItemInMainHand().getType().isAir()) {
                setItemInMainHand(item);
            } else {
                storage.add(item);
            }
        }
    }
}
