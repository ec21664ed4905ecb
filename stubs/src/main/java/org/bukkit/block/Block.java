// Paper API stand-in.
package org.bukkit.block;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;

public record Block(Map<List<Integer>, Material> blocks, List<Integer> position) {
    public Material getType() { return blocks.getOrDefault(position, Material.AIR); }
    public void setType(Material type) { blocks.put(position, type); }
    /**
     * Only non-solid materials pass here; Bukkit decides by the block's collision shape.
     */
    public boolean isPassable() { return !getType().isSolid(); }
}
