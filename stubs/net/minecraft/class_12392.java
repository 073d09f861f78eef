// Stand-in for Minecraft 1.21.11's AttackRangeComponent (intermediary class_12392), which no registry
// serves.
package net.minecraft;

/** minRange, maxRange, minCreativeRange, maxCreativeRange, hitboxMargin, mobFactor */
public record class_12392(float comp_5260, float comp_5261, float comp_5265, float comp_5266, float comp_5262, float comp_5263) {
}
