// Stand-in for Minecraft 1.21.11's LoreComponent (intermediary class_9290), which no registry serves.
package net.minecraft;

import java.util.List;

/** lines */
public record class_9290(List<class_2561> comp_2400) {
}
