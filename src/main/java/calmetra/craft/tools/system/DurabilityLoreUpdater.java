/*
 * Keeps a single "Durability: current/max" line at the end of the lore of stacks the tools system
 * manages. The line is recomputed from the stack's maximum and its method_7919 counter each time
 * update is called.
 */
package calmetra.craft.tools.system;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_5250;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

/**
 * Injects or refreshes a durability line into the item lore so players can see
 * remaining durability.
 */
public final class DurabilityLoreUpdater {

    private static final String DURABILITY_PREFIX = "Durability:";

    private DurabilityLoreUpdater() {
    }

    public static void update(class_1799 stack) {
        // Stacks that fail either check, items outside managedItems, and maximums of zero or less
        // are left untouched.
        if (stack.method_7960() || !stack.method_7963()) {
            return;
        }
        if (!CustomToolsManager.isManagedTool(stack.method_7909())) {
            return;
        }

        int maxDurability = stack.method_7936();
        if (maxDurability <= 0) {
            return;
        }
        // A maximum of 250 with a method_7919 of 50 gives "Durability: 200/250". A counter above
        // the maximum clamps the shown value to 0.
        int currentDurability = Math.max(0, maxDurability - stack.method_7919());
        replaceLoreLine(stack, DURABILITY_PREFIX, DURABILITY_PREFIX + " " + currentDurability + "/" + maxDurability);
    }

    /**
     * Drops the lore lines that start with the prefix and adds the new gray line last.
     */
    static void replaceLoreLine(class_1799 stack, String prefix, String newLine) {
        class_5250 lineText = class_2561.method_43470(newLine)
                .method_27694(style -> style.method_10977(class_124.field_1080).method_10978(false));

        class_9290 currentLore = stack.method_58694(class_9334.field_49632);
        List<class_2561> updatedLines = new ArrayList<>();
        if (currentLore != null) {
            for (class_2561 line : currentLore.comp_2400()) {
                // Matching uses the plain string, so any line starting with the prefix is dropped,
                // including one this class did not write. Repeated calls therefore never stack
                // lines.
                if (!line.getString().startsWith(prefix)) {
                    updatedLines.add(line);
                }
            }
        }
        updatedLines.add(lineText);

        // The lore component is replaced as a whole on every call, even if the text is unchanged.
        stack.method_57379(class_9334.field_49632, new class_9290(updatedLines));
    }
}
