// Stand-in for Minecraft 1.21.11's Block (intermediary class_2248), which no registry serves.
package net.minecraft;

public class class_2248 {
}
