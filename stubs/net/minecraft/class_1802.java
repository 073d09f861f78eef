// Stand-in for Minecraft 1.21.11's Items (intermediary class_1802), which no registry serves. The
// other items are registered by the stand-in Bootstrap (class_2966).
package net.minecraft;

public final class class_1802 {
    /** AIR */
    public static final class_1792 field_8162 = new class_1792(class_9323.method_57827().method_57838());

    private class_1802() {
    }
}
