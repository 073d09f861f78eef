// Stand-in for Minecraft 1.21.11's PlayerScreenHandler (intermediary class_1723), which no registry
// serves: the inventory screen with its 2x2 crafting grid.
package net.minecraft;

public class class_1723 extends class_1703 {
    /** quickMove */
    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        return super.method_7601(player, slotIndex);
    }
}
