// Paper API stand-in.
package org.bukkit;

import java.util.Arrays;

public interface Registry<T> {
    /**
     * Knows only the sounds of this stub's Sound enum; any other key gives null.
     */
    Registry<Sound> SOUNDS = key -> Arrays.stream(Sound.values()).filter(sound -> sound.getKey().equals(key)).findFirst().orElse(null);

    T get(NamespacedKey key);
}
