// Stand-in for Minecraft 1.21.11's CraftingResultSlot (intermediary class_1734), which no registry
// serves. The stand-in has no recipes, so taking the result leaves no remainders to hand back.
package net.minecraft;

public class class_1734 extends class_1735 {
    /** onTakeItem */
    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        super.method_7667(player, stack);
    }
}
