// Stand-in for Minecraft 1.21.11's ComponentType (intermediary class_9331), which no registry serves.
package net.minecraft;

public final class class_9331<T> {
    private final String name;

    class_9331(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
