// Stand-in for Minecraft 1.21.11's SmithingRecipeInput (intermediary class_9697), which no registry serves.
package net.minecraft;

/** template, base, addition */
public record class_9697(class_1799 comp_2677, class_1799 comp_2678, class_1799 comp_2679) {
}
