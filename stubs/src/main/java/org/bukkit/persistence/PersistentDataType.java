// Paper API stand-in.
package org.bukkit.persistence;

/**
 * No primitive type or conversion.
 */
public record PersistentDataType<P, C>(Class<C> getComplexType) {
    public static final PersistentDataType<String, String> STRING = new PersistentDataType<>(String.class);
    public static final PersistentDataType<Byte, Byte> BYTE = new PersistentDataType<>(Byte.class);
}
