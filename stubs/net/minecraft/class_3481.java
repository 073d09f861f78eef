// Stand-in for Minecraft 1.21.11's BlockTags (intermediary class_3481), which no registry serves: the
// tags of blocks a tool of each tier cannot drop.
package net.minecraft;

public final class class_3481 {
    /** INCORRECT_FOR_NETHERITE_TOOL */
    public static final class_6862<class_2248> field_49925 = of("incorrect_for_netherite_tool");
    /** INCORRECT_FOR_DIAMOND_TOOL */
    public static final class_6862<class_2248> field_49926 = of("incorrect_for_diamond_tool");
    /** INCORRECT_FOR_IRON_TOOL */
    public static final class_6862<class_2248> field_49927 = of("incorrect_for_iron_tool");
    /** INCORRECT_FOR_STONE_TOOL */
    public static final class_6862<class_2248> field_49928 = of("incorrect_for_stone_tool");
    /** INCORRECT_FOR_WOODEN_TOOL */
    public static final class_6862<class_2248> field_49930 = of("incorrect_for_wooden_tool");

    private class_3481() {
    }

    public static class_6862<class_2248> of(String id) {
        return new class_6862<>(class_2960.method_60654(id));
    }
}
