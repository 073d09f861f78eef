// Stand-in for Minecraft 1.21.11's Entity (intermediary class_1297), which no registry serves. The
// stand-in entity keeps no saved state of its own; mods add theirs to readData and writeData.
package net.minecraft;

public class class_1297 {
    /** readData */
    public void method_5651(class_11368 view) {
    }

    /** writeData */
    public void method_5647(class_11372 view) {
    }
}
