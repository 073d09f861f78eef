// Stand-in for Minecraft 1.21.11's Style (intermediary class_2583), which no registry serves.
package net.minecraft;

public record class_2583(class_124 color, Boolean italic) {
    public static final class_2583 field_24360 = new class_2583(null, null);

    /** withColor */
    public class_2583 method_10977(class_124 newColor) {
        return new class_2583(newColor, italic);
    }

    /** withItalic */
    public class_2583 method_10978(Boolean newItalic) {
        return new class_2583(color, newItalic);
    }
}
