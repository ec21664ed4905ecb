// Paper API stand-in.
package org.bukkit.util;

public record RayTraceResult(Vector getHitPosition) {
}
