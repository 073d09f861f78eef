// Stand-in for Minecraft 1.21.11's DefaultedRegistry (intermediary class_7922), which no registry
// serves: a registry whose get answers its default value for an unknown id.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {
}
