// Stand-in for Minecraft 1.21.11's Formatting (intermediary class_124), which no registry serves:
// the one color the project uses.
package net.minecraft;

public enum class_124 {
    /** GRAY */
    field_1080
}
