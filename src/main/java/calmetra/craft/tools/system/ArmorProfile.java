package calmetra.craft.tools.system;

/**
 * Collects all armor-related overrides from the JSON configuration.
 * Currently supports durability as well as the base attack protection values
 * found on vanilla armor items (armor and armor toughness).
 */
record ArmorProfile(Integer durability, Double armor, Double armorToughness) {

    boolean hasDurability() {
        return durability != null && durability > 0;
    }

    boolean hasArmor() {
        return armor != null;
    }

    boolean hasArmorToughness() {
        return armorToughness != null;
    }
}
