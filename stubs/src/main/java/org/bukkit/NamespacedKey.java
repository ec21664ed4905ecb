// Paper API stand-in.
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public record NamespacedKey(String namespace, String key) {
    public NamespacedKey {
        if (!namespace.matches("[a-z0-9._-]+") || !key.matches("[a-z0-9/._-]+")) {
            throw new IllegalArgumentException("Invalid key: " + namespace + ":" + key);
        }
    }

    public NamespacedKey(JavaPlugin plugin, String key) { this(plugin.getName().toLowerCase(), key); }

    public static NamespacedKey minecraft(String key) { return new NamespacedKey("minecraft", key); }

    /**
     * An empty string gives null here, while Bukkit rejects empty input with an exception.
     */
    public static NamespacedKey fromString(String string) {
        String[] parts = string.split(":", -1);
        try {
            return parts.length == 1 ? minecraft(string) : parts.length == 2 ? new NamespacedKey(parts[0].isEmpty() ? "minecraft" : parts[0], parts[1]) : null;
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    @Override
    public String toString() { return namespace + ":" + key; }
}
