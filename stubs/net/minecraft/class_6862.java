// Stand-in for Minecraft 1.21.11's TagKey (intermediary class_6862), which no registry serves.
package net.minecraft;

/** id */
public record class_6862<T>(class_2960 comp_327) {
}
