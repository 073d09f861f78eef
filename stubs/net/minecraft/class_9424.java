// Stand-in for Minecraft 1.21.11's ToolComponent (intermediary class_9424), which no registry serves.
package net.minecraft;

import java.util.List;
import java.util.Optional;

/** rules, defaultMiningSpeed, damagePerBlock, canDestroyBlocksInCreative */
public record class_9424(List<class_9425> comp_2498, float comp_2499, int comp_2500, boolean comp_3480) {
    /** Rule: blocks, speed, correctForDrops */
    public record class_9425(class_6885<class_2248> comp_2501, Optional<Float> comp_2502, Optional<Boolean> comp_2503) {
        /** deniesDrops */
        public static class_9425 method_58427(class_6885<class_2248> blocks) {
            return new class_9425(blocks, Optional.empty(), Optional.of(false));
        }
    }
}
