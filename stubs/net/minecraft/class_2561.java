// Stand-in for Minecraft 1.21.11's Text (intermediary class_2561), which no registry serves.
package net.minecraft;

public interface class_2561 {
    String getString();

    /** literal */
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }
}
