// Stand-in for Minecraft 1.21.11's DataComponentTypes (intermediary class_9334), which no registry
// serves: the component types the project and the stand-in items use.
package net.minecraft;

public final class class_9334 {
    /** MAX_DAMAGE */
    public static final class_9331<Integer> field_50072 = new class_9331<>("max_damage");
    /** DAMAGE */
    public static final class_9331<Integer> field_50071 = new class_9331<>("damage");
    /** LORE */
    public static final class_9331<class_9290> field_49632 = new class_9331<>("lore");
    /** ATTRIBUTE_MODIFIERS */
    public static final class_9331<class_9285> field_49636 = new class_9331<>("attribute_modifiers");
    /** TOOL */
    public static final class_9331<class_9424> field_50077 = new class_9331<>("tool");
    /** ATTACK_RANGE */
    public static final class_9331<class_12392> field_64680 = new class_9331<>("attack_range");

    private class_9334() {
    }
}
