// Paper API stand-in.
package org.bukkit;

// DUST needs extra data that the plug-in never gives.
public enum Particle {
    WITCH, DUST
}
