// Paper API stand-in.
package org.bukkit.util;

/**
 * No equals or hashCode here, so two vectors match only by identity, unlike Bukkit.
 */
public class Vector {
    private double x, y, z;

    public Vector(double x, double y, double z) { set(x, y, z); }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vector add(Vector other) { return set(x + other.x, y + other.y, z + other.z); }
    public Vector multiply(double factor) { return set(x * factor, y * factor, z * factor); }
    public Vector normalize() { return multiply(1D / Math.sqrt(x * x + y * y + z * z)); }
    public double distance(Vector other) { return Math.sqrt(Math.pow(x - other.x, 2) + Math.pow(y - other.y, 2) + Math.pow(z - other.z, 2)); }

    private Vector set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public Vector clone() { return new Vector(x, y, z); }
}
