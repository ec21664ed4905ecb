// Stand-in of the Paper API, see README.
package org.bukkit;

/** DUST needs extra data that the plug-in never gives. */
public enum Particle {
    WITCH, DUST
}
