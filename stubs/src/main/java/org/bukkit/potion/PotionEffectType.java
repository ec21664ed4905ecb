// Stand-in of the Paper API, see README.
package org.bukkit.potion;

public enum PotionEffectType {
    BLINDNESS, SLOWNESS, WEAKNESS, POISON, NAUSEA, WITHER
}
