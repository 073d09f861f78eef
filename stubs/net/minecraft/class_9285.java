// Stand-in for Minecraft 1.21.11's AttributeModifiersComponent (intermediary class_9285), which no
// registry serves.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** modifiers */
public record class_9285(List<class_9287> comp_2393) {
    /** builder */
    public static class_9286 method_57480() {
        return new class_9286();
    }

    /** Builder */
    public static final class class_9286 {
        private final List<class_9287> entries = new ArrayList<>();

        /** add */
        public class_9286 method_57487(class_6880<class_1320> attribute, class_1322 modifier, class_9274 slot) {
            return method_70728(attribute, modifier, slot, Display.DEFAULT);
        }

        /** add, with how the tooltip shows the modifier */
        public class_9286 method_70728(class_6880<class_1320> attribute, class_1322 modifier, class_9274 slot, Display display) {
            entries.add(new class_9287(attribute, modifier, slot, display));
            return this;
        }

        /** build */
        public class_9285 method_57486() {
            return new class_9285(List.copyOf(entries));
        }
    }

    /** Entry: attribute, modifier, slot, display */
    public record class_9287(class_6880<class_1320> comp_2395, class_1322 comp_2396, class_9274 comp_2397, Display comp_4036) {
    }

    /** How a tooltip shows a modifier; the stand-in has no tooltips. */
    public enum Display {
        DEFAULT
    }
}
