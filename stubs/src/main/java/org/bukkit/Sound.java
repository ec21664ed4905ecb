// Paper API stand-in.
package org.bukkit;

public enum Sound {
    ENTITY_ENDERMAN_TELEPORT("entity.enderman.teleport"),
    ENTITY_EVOKER_CAST_SPELL("entity.evoker.cast_spell"),
    ENTITY_ILLUSIONER_MIRROR_MOVE("entity.illusioner.mirror_move");

    private final NamespacedKey key;

    Sound(String key) { this.key = NamespacedKey.minecraft(key); }

    public NamespacedKey getKey() { return key; }
}
