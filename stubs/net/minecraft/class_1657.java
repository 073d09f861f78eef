// Stand-in for Minecraft 1.21.11's PlayerEntity (intermediary class_1657), which no registry serves.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1297 {
    private final class_1661 inventory = new class_1661(this);
    /** Stand-in only: what the player dropped, in place of item entities in a world. */
    public final List<class_1799> dropped = new ArrayList<>();

    /** getInventory */
    public class_1661 method_31548() {
        return inventory;
    }

    /** dropItem */
    public void method_7328(class_1799 stack, boolean retainOwnership) {
        dropped.add(stack);
    }
}
