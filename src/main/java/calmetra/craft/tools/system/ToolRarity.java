package calmetra.craft.tools.system;

/**
 * The tiers a crafted tool can roll, from the plainest to the strongest.
 */
public enum ToolRarity {
    COMMON,
    RARE,
    EPIC,
    MYTHIC
}
