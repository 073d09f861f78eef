// Stand-in for Minecraft 1.21.11's Item (intermediary class_1792), which no registry serves: an item
// is its default component map.
package net.minecraft;

public class class_1792 {
    /** BASE_ATTACK_DAMAGE_MODIFIER_ID */
    public static final class_2960 field_8006 = class_2960.method_60654("base_attack_damage");
    /** BASE_ATTACK_SPEED_MODIFIER_ID */
    public static final class_2960 field_8001 = class_2960.method_60654("base_attack_speed");

    /** components */
    private final class_9323 field_49263;

    public class_1792(class_9323 components) {
        this.field_49263 = components;
    }

    /** getComponents */
    public class_9323 method_57347() {
        return field_49263;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }
}
