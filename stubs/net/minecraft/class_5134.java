// Stand-in for Minecraft 1.21.11's EntityAttributes (intermediary class_5134), which no registry serves.
package net.minecraft;

public final class class_5134 {
    /** ATTACK_DAMAGE */
    public static final class_6880<class_1320> field_23721 = class_6880.method_40223(new class_1320("attack_damage"));
    /** ATTACK_SPEED */
    public static final class_6880<class_1320> field_23723 = class_6880.method_40223(new class_1320("attack_speed"));
    /** ARMOR */
    public static final class_6880<class_1320> field_23724 = class_6880.method_40223(new class_1320("armor"));
    /** ARMOR_TOUGHNESS */
    public static final class_6880<class_1320> field_23725 = class_6880.method_40223(new class_1320("armor_toughness"));

    private class_5134() {
    }
}
