// Paper API stand-in.
package org.bukkit.inventory.meta;

import org.bukkit.entity.Player;

public class SkullMeta extends ItemMeta {
    private Player owningPlayer;

    /**
     * Bukkit returns OfflinePlayer instead.
     */
    public Player getOwningPlayer() { return owningPlayer; }
    public void setOwningPlayer(Player owningPlayer) { this.owningPlayer = owningPlayer; }
}
