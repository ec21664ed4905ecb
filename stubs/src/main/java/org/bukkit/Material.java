// Paper API stand-in.
package org.bukkit;

public enum Material {
    AIR, WATER, LAVA, FIRE, SOUL_FIRE, NETHERITE_SWORD, PLAYER_HEAD,
    STONE(true), MAGMA_BLOCK(true), CAMPFIRE(true), SOUL_CAMPFIRE(true);

    private final boolean solid;

    Material() { this(false); }
    Material(boolean solid) { this.solid = solid; }

    public boolean isSolid() { return solid; }
    /**
     * Only AIR counts here; Bukkit also counts cave air and void air.
     */
    public boolean isAir() { return this == AIR; }
}
