// Stand-in for Minecraft 1.21.11's ServerPlayerEntity (intermediary class_3222), which no registry serves.
package net.minecraft;

public class class_3222 extends class_1657 {
}
