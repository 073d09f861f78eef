// Stand-in for Minecraft 1.21.11's MinecraftClient (intermediary class_310), which no registry serves.
// The stand-in runs the server side only; the client is here so the client mixin compiles.
package net.minecraft;

public class class_310 {
    /** run */
    public void method_1514() {
    }
}
