// Stand-in for Minecraft 1.21.11's RegistryEntry (intermediary class_6880), which no registry serves.
package net.minecraft;

public interface class_6880<T> {
    /** value */
    T comp_349();

    /** of: a direct entry. */
    static <T> class_6880<T> method_40223(T value) {
        return () -> value;
    }
}
