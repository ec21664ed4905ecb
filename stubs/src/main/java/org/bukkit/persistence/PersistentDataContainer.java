// Paper API stand-in.
package org.bukkit.persistence;

import java.util.HashMap;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer extends HashMap<NamespacedKey, Object> {
    /**
     * Unlike Bukkit, null is stored, not rejected.
     */
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { put(key, value); }
    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) { return type.getComplexType().isInstance(get(key)); }
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) { return has(key, type) ? type.getComplexType().cast(get(key)) : null; }
}
