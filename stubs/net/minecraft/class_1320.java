// Stand-in for Minecraft 1.21.11's EntityAttribute (intermediary class_1320), which no registry serves.
package net.minecraft;

public final class class_1320 {
    private final String name;

    class_1320(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
