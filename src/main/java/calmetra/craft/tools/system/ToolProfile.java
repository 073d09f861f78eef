package calmetra.craft.tools.system;

/**
 * Collects all tool-related overrides from the JSON configuration: durability, the main-hand
 * attack values, the mining speed and drop tier of the tool rules, and the attack range.
 */
record ToolProfile(
        Integer durability,
        Double attackDamage,
        Double attackSpeed,
        Double miningSpeed,
        Integer materialLevel,
        ReachProfile reach
) {

    boolean hasDurability() {
        return durability != null && durability > 0;
    }

    boolean hasAttackDamage() {
        return attackDamage != null;
    }

    boolean hasAttackSpeed() {
        return attackSpeed != null;
    }

    boolean hasMiningSpeed() {
        return miningSpeed != null;
    }

    boolean hasMaterialLevel() {
        return materialLevel != null;
    }

    boolean hasReach() {
        return reach != null && reach.hasValues();
    }

    /**
     * The "attackRange" section; every value is optional and falls back to the item's own range.
     */
    record ReachProfile(
            Double minRange,
            Double maxRange,
            Double minCreativeRange,
            Double maxCreativeRange,
            Double hitboxMargin,
            Double mobFactor
    ) {

        boolean hasValues() {
            return minRange != null
                    || maxRange != null
                    || minCreativeRange != null
                    || maxCreativeRange != null
                    || hitboxMargin != null
                    || mobFactor != null;
        }
    }
}
