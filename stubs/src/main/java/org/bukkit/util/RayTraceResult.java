// Stand-in of the Paper API, see README.
package org.bukkit.util;

public record RayTraceResult(Vector getHitPosition) {
}
