// Stand-in of the Paper API, see README.
package org.bukkit;

public enum FluidCollisionMode {
    NEVER
}
