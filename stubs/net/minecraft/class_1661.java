// Stand-in for Minecraft 1.21.11's PlayerInventory (intermediary class_1661), which no registry
// serves: the 36 main slots, each holding one stack (the stand-in does not merge stacks).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class class_1661 {
    private final class_1657 player;
    private final List<class_1799> main = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));

    class_1661(class_1657 player) {
        this.player = player;
    }

    /** size */
    public int method_5439() {
        return main.size();
    }

    /** getStack */
    public class_1799 method_5438(int slot) {
        return main.get(slot);
    }

    /** setStack */
    public void method_5447(int slot, class_1799 stack) {
        main.set(slot, stack);
    }

    /** getEmptySlot: the first empty slot, or -1 when there is none. */
    public int method_7376() {
        return main.indexOf(class_1799.field_8037);
    }

    /** insertStack: moves the stack into the first empty slot, leaving the given one empty. */
    public boolean method_7394(class_1799 stack) {
        int slot = method_7376();
        if (stack.method_7960() || slot < 0) {
            return false;
        }
        main.set(slot, stack.method_7972());
        stack.method_7939(0);
        return true;
    }

    /** offerOrDrop */
    public void method_7398(class_1799 stack) {
        if (!method_7394(stack)) {
            player.method_7328(stack, false);
        }
    }
}
