// Stand-in for Minecraft 1.21.11's Registries (intermediary class_7923), which no registry serves.
package net.minecraft;

public final class class_7923 {
    /** ITEM */
    public static final class_7922<class_1792> field_41178 = new class_2348<>(class_1802.field_8162);
    /** BLOCK: the stand-in has no blocks, only block tags. */
    public static final class_7922<class_2248> field_41175 = new class_2348<>(new class_2248());

    private class_7923() {
    }

    /** createEntryLookup: resolves a tag to the named list of its entries. */
    public static <T> class_7871<T> method_62715(class_2378<T> registry) {
        return class_6885.class_6888::new;
    }
}
