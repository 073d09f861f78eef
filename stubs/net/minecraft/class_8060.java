// Stand-in for Minecraft 1.21.11's SmithingTransformRecipe (intermediary class_8060), which no
// registry serves: the upgraded item, carrying the base stack's own components.
package net.minecraft;

public class class_8060 {
    private final class_1792 result;

    public class_8060(class_1792 result) {
        this.result = result;
    }

    /** craft */
    public class_1799 method_60000(class_9697 input, class_7225.class_7874 registries) {
        return input.comp_2678().copyComponentsToNewStack(result, 1);
    }
}
