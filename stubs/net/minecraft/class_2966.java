// Stand-in for Minecraft 1.21.11's Bootstrap (intermediary class_2966), which no registry serves: it
// registers the vanilla tools and armor that the mod's default config names, with plain vanilla-like
// values, and the mace, which no config names.
package net.minecraft;

import java.util.List;
import java.util.Optional;

/**
 * Fills the item registry from parallel arrays indexed by material and, for armor, by piece, so
 * the arrays in each group must keep one length and order.
 */
public final class class_2966 {
    private static final String[] TOOL_MATERIALS = {"wooden", "stone", "copper", "iron", "golden", "diamond", "netherite"};
    private static final int[] TOOL_DURABILITY = {59, 131, 190, 250, 32, 1561, 2031};
    private static final double[] ATTACK_BONUS = {0, 1, 1, 2, 0, 3, 4};
    private static final float[] MINING_SPEED = {2, 4, 5, 6, 12, 8, 9};
    private static final List<class_6862<class_2248>> INCORRECT_FOR_DROPS = List.of(class_3481.field_49930,
            class_3481.field_49928, class_3481.field_49928, class_3481.field_49927, class_3481.field_49930,
            class_3481.field_49926, class_3481.field_49925);

    private static final String[] ARMOR_MATERIALS = {"leather", "copper", "iron", "golden", "diamond", "netherite"};
    private static final int[] ARMOR_DURABILITY_MULTIPLIER = {5, 11, 15, 7, 33, 37};
    private static final double[] ARMOR_TOUGHNESS = {0, 0, 0, 0, 2, 3};
    private static final String[] ARMOR_PIECES = {"helmet", "chestplate", "leggings", "boots"};
    private static final class_9274[] ARMOR_SLOTS = {class_9274.field_49223, class_9274.field_49222, class_9274.field_49221, class_9274.field_49220};
    private static final int[] ARMOR_PIECE_DURABILITY = {11, 16, 15, 13};
    private static final double[][] ARMOR_VALUE = {{1, 3, 2, 1}, {2, 4, 3, 1}, {2, 6, 5, 2}, {2, 5, 3, 1}, {3, 8, 6, 3}, {3, 8, 6, 3}};

    private class_2966() {
    }

    /** initialize: the stand-in registers fresh items on every call, so each start sees the game's own values. */
    public static void method_12851() {
        for (int index = 0; index < TOOL_MATERIALS.length; index++) {
            String material = TOOL_MATERIALS[index];
            int durability = TOOL_DURABILITY[index];
            double bonus = ATTACK_BONUS[index];
            register(material + "_sword", durability, attack(3 + bonus, -2.4), new class_9424(List.of(
                    rule("cobweb", 15.0F, true), rule("sword_efficient", 1.5F, null)), 1.0F, 2, false), null);
            register(material + "_axe", durability, attack(5 + bonus, -3.0), digger(index, "axe"), null);
            register(material + "_pickaxe", durability, attack(1 + bonus, -2.8), digger(index, "pickaxe"), null);
            register(material + "_shovel", durability, attack(1.5 + bonus, -3.0), digger(index, "shovel"), null);
            // Every hoe here gets attack speed -3.0, while in the game only wooden and golden hoes
            // do and higher tiers such as iron and diamond swing faster.
            register(material + "_hoe", durability, attack(0, -3.0), digger(index, "hoe"), null);
            register(material + "_spear", durability, attack(2 + bonus, -2.8), null,
                    new class_12392(2.0F, 4.5F, 2.0F, 6.5F, 0.125F, 0.5F));
        }
        register("shears", 238, null, new class_9424(List.of(rule("cobweb", 15.0F, true), rule("leaves", 15.0F, null),
                rule("wool", 5.0F, null)), 1.0F, 1, true), null);
        register("flint_and_steel", 64, null, null, null);
        register("fishing_rod", 64, null, null, null);
        register("mace", 500, attack(5, -3.4), null, null);

        for (int index = 0; index < ARMOR_MATERIALS.length; index++) {
            for (int piece = 0; piece < ARMOR_PIECES.length; piece++) {
                class_2960 modifierId = class_2960.method_60654("armor." + ARMOR_PIECES[piece]);
                class_9285 attributes = class_9285.method_57480()
                        .method_57487(class_5134.field_23724, new class_1322(modifierId, ARMOR_VALUE[index][piece], class_1322.class_1323.field_6328), ARMOR_SLOTS[piece])
                        .method_57487(class_5134.field_23725, new class_1322(modifierId, ARMOR_TOUGHNESS[index], class_1322.class_1323.field_6328), ARMOR_SLOTS[piece])
                        .method_57486();
                register(ARMOR_MATERIALS[index] + "_" + ARMOR_PIECES[piece],
                        ARMOR_DURABILITY_MULTIPLIER[index] * ARMOR_PIECE_DURABILITY[piece], attributes, null, null);
            }
        }
    }

    private static class_9424 digger(int material, String kind) {
        return new class_9424(List.of(
                class_9424.class_9425.method_58427(new class_6885.class_6888<>(INCORRECT_FOR_DROPS.get(material))),
                rule("mineable/" + kind, MINING_SPEED[material], true)), 1.0F, 1, true);
    }

    private static class_9424.class_9425 rule(String tag, float speed, Boolean correctForDrops) {
        return new class_9424.class_9425(new class_6885.class_6888<>(class_3481.of(tag)), Optional.of(speed), Optional.ofNullable(correctForDrops));
    }

    private static class_9285 attack(double attackDamage, double attackSpeed) {
        return class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(class_1792.field_8006, attackDamage, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(class_1792.field_8001, attackSpeed, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
    }

    private static void register(String name, int durability, class_9285 attributes, class_9424 tool, class_12392 attackRange) {
        // The game also gives every item default components such as max stack size and lore, but
        // items built here carry only the components added below.
        class_9323.class_9324 components = class_9323.method_57827()
                .method_57840(class_9334.field_50072, durability)
                .method_57840(class_9334.field_50071, 0);
        if (attributes != null) {
            components.method_57840(class_9334.field_49636, attributes);
        }
        if (tool != null) {
            components.method_57840(class_9334.field_50077, tool);
        }
        if (attackRange != null) {
            components.method_57840(class_9334.field_64680, attackRange);
        }
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60654(name), new class_1792(components.method_57838()));
    }
}
