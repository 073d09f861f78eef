// Stand-in for Minecraft 1.21.11's ScreenHandler (intermediary class_1703), which no registry serves:
// slot 0 is a crafting result slot, and a quick move of it moves the result into the player's inventory
// and calls the slot's take hook, as the game's crafting handlers do.
package net.minecraft;

import java.util.List;

public abstract class class_1703 {
    private final List<class_1735> slots = List.of(new class_1734());

    /** getSlot */
    public class_1735 method_7611(int index) {
        return slots.get(index);
    }

    /** quickMove */
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        class_1735 slot = method_7611(slotIndex);
        if (!slot.method_7681()) {
            return class_1799.field_8037;
        }
        class_1799 stack = slot.method_7677();
        class_1799 moved = stack.method_7972();
        if (!player.method_31548().method_7394(stack)) {
            return class_1799.field_8037;
        }
        slot.method_7673(class_1799.field_8037);
        slot.method_7667(player, moved);
        return moved;
    }
}
