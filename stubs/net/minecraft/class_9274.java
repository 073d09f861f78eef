// Stand-in for Minecraft 1.21.11's AttributeModifierSlot (intermediary class_9274), which no registry
// serves: the slots the stand-in tools and armor use.
package net.minecraft;

public enum class_9274 {
    /** MAINHAND */
    field_49217,
    /** FEET */
    field_49220,
    /** LEGS */
    field_49221,
    /** CHEST */
    field_49222,
    /** HEAD */
    field_49223
}
