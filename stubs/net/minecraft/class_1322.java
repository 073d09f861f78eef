// Stand-in for Minecraft 1.21.11's EntityAttributeModifier (intermediary class_1322), which no
// registry serves.
package net.minecraft;

/** id, value, operation */
public record class_1322(class_2960 comp_2447, double comp_2449, class_1323 comp_2450) {
    /** Operation */
    public enum class_1323 {
        /** ADD_VALUE */
        field_6328
    }
}
