// Stand-in for Minecraft 1.21.11's CraftingScreenHandler (intermediary class_1714), which no registry
// serves: the crafting table's screen.
package net.minecraft;

public class class_1714 extends class_1703 {
    /** quickMove */
    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        return super.method_7601(player, slotIndex);
    }
}
