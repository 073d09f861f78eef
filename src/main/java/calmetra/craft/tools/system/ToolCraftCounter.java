/*
 * Contract implemented by the mixin on class_1297: raise all three counters per tool id, or zero
 * one rarity.
 */
package calmetra.craft.tools.system;

import net.minecraft.class_2960;

public interface ToolCraftCounter {
    RarityTrackerCounts calmetraTools$incrementRarityTrackers(class_2960 toolId, int amount);

    void calmetraTools$resetRarityTracker(class_2960 toolId, ToolRarity rarity);
}
