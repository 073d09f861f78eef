// Stand-in for Minecraft 1.21.11's Slot (intermediary class_1735), which no registry serves.
package net.minecraft;

public class class_1735 {
    private class_1799 stack = class_1799.field_8037;

    /** getStack */
    public class_1799 method_7677() {
        return stack;
    }

    /** hasStack */
    public boolean method_7681() {
        return !stack.method_7960();
    }

    /** setStack */
    public void method_7673(class_1799 stack) {
        this.stack = stack;
    }

    /** onTakeItem */
    public void method_7667(class_1657 player, class_1799 stack) {
    }
}
