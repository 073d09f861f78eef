// Stand-in for Minecraft 1.21.11's RegistryEntryLookup (intermediary class_7871), which no registry serves.
package net.minecraft;

public interface class_7871<T> {
    /** getOrThrow */
    class_6885.class_6888<T> method_46735(class_6862<T> tag);
}
