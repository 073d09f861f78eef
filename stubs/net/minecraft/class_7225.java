// Stand-in for Minecraft 1.21.11's RegistryWrapper (intermediary class_7225), which no registry serves.
package net.minecraft;

public interface class_7225 {
    /** WrapperLookup */
    interface class_7874 {
    }
}
