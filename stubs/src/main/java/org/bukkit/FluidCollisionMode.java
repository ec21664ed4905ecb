// Paper API stand-in.
package org.bukkit;

public enum FluidCollisionMode {
    NEVER
}
