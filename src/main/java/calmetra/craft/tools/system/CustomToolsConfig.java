/*
 * Reads a JSON config tree, repairs it in place, and exposes the result as public fields: a
 * feature flag, per-item tool and armor override profiles, and rarity weights and buff
 * percentages. update is the single entry point. It fills missing "overrides" and "rarity"
 * sections from the static default builders, rebuilds each known category through the normalize
 * and parse helpers, and rewrites root only where the rebuilt form differs. The default tables are
 * index-aligned arrays that the build methods walk. Every decimal that is read or written passes
 * through roundDecimal, so stored and rebuilt values compare equal. A null root leaves every field
 * as it was.
 */
package calmetra.craft.tools.system;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_3518;

public final class CustomToolsConfig {
    /**
     * Overwritten on every update from the "enableFeature" key, which is then written back to root
     * when the stored element is not a matching boolean.
     */
    public boolean enableFeature = true;
    /**
     * Starts empty and is replaced on each update by an unmodifiable copy of the tool profiles
     * parsed from the non-armor categories; the map is never mutated in place.
     */
    public Map<class_2960, ToolProfile> overrides = Map.of();
    /**
     * Same lifecycle as overrides, but filled only from the categories listed in ARMOR_CATEGORIES.
     */
    public Map<class_2960, ArmorProfile> armorOverrides = Map.of();
    public boolean enableRaritySystem = true;
    /**
     * Weights are read from rarity.chanceWeight, clamped to at least 0 and rounded to three
     * decimals; with the defaults 84, 10, 5 and 1 they add up to 100.
     */
    public double commonChanceWeight = DEFAULT_COMMON_CHANCE_WEIGHT;
    public double rareChanceWeight = DEFAULT_RARE_CHANCE_WEIGHT;
    public double epicChanceWeight = DEFAULT_EPIC_CHANCE_WEIGHT;
    public double mythicChanceWeight = DEFAULT_MYTHIC_CHANCE_WEIGHT;
    /**
     * Buff percentages come from rarity.statBuffPercent with the same clamping and rounding; there
     * is no entry for common.
     */
    public double rareStatBuffPercent = DEFAULT_RARE_STAT_BUFF_PERCENT;
    public double epicStatBuffPercent = DEFAULT_EPIC_STAT_BUFF_PERCENT;
    public double mythicStatBuffPercent = DEFAULT_MYTHIC_STAT_BUFF_PERCENT;

    /**
     * Category names parsed as armor; every other default category is parsed as tools. These
     * strings must match the keys added in buildDefaultOverrides, or an armor category would be
     * read with the tool parser.
     */
    private static final Set<String> ARMOR_CATEGORIES = Set.of("helmet", "chestplate", "leggings", "boots");
    /**
     * Index i here lines up with TOOL_DURABILITY[i] and TOOL_MATERIAL_LEVEL[i], so the three
     * arrays must keep the same length and order; for example, index 3 is iron with durability 512
     * and material level 2.
     */
    private static final String[] TOOL_MATERIALS = {"wooden", "stone", "copper", "iron", "golden", "diamond", "netherite"};
    private static final int[] TOOL_DURABILITY = {64, 128, 256, 512, 1024, 2048, 4096};
    private static final int[] TOOL_MATERIAL_LEVEL = {0, 1, 2, 2, 3, 3, 4};

    /**
     * The four armor arrays are index-aligned in the same way; index 0 is leather with durability
     * 192, armor 1.0 and toughness 0.0.
     */
    private static final String[] ARMOR_MATERIALS = {"leather", "copper", "iron", "golden", "diamond", "netherite"};
    private static final int[] ARMOR_DURABILITY = {192, 256, 384, 512, 768, 1024};
    private static final double[] ARMOR_VALUE = {1.0, 2.0, 3.0, 3.0, 4.0, 5.0};
    private static final double[] ARMOR_TOUGHNESS = {0.0, 1.0, 1.0, 2.0, 2.0, 3.0};
    private static final double DEFAULT_COMMON_CHANCE_WEIGHT = 84.0D;
    private static final double DEFAULT_RARE_CHANCE_WEIGHT = 10.0D;
    private static final double DEFAULT_EPIC_CHANCE_WEIGHT = 5.0D;
    private static final double DEFAULT_MYTHIC_CHANCE_WEIGHT = 1.0D;
    private static final double DEFAULT_RARE_STAT_BUFF_PERCENT = 25.0D;
    private static final double DEFAULT_EPIC_STAT_BUFF_PERCENT = 50.0D;
    private static final double DEFAULT_MYTHIC_STAT_BUFF_PERCENT = 100.0D;
    /**
     * Number of fractional digits that roundDecimal keeps for every decimal value read or written.
     */
    private static final int DECIMAL_SCALE = 3;

    /**
     * Returns true when root was modified. That happens when the flag element is rewritten, a
     * section is missing or not an object, a category entry is rebuilt or dropped, an unknown
     * category is present, or the rarity block differs from its normalized form. A null root
     * returns false.
     */
    public boolean update(JsonObject root) {
        if (root == null) {
            return false;
        }

        boolean changed = false;
        // The value is taken with true as the fallback argument and then mirrored back, so a
        // missing or non-boolean entry is replaced by the field's value.
        enableFeature = class_3518.method_15258(root, "enableFeature", true);
        changed |= setBoolean(root, "enableFeature", enableFeature);

        // When "overrides" is missing or not an object, this inserts the defaults into root before
        // parsing, so root is modified at this point, which counts as a change.
        changed |= !(root.get("overrides") instanceof JsonObject);
        // From here on, overridesRoot is the object stored in root: either the user's object or
        // the freshly inserted defaults.
        JsonObject overridesRoot = getOverridesRoot(root);
        JsonObject normalizedRoot = new JsonObject();
        Map<class_2960, ToolProfile> parsedTools = new LinkedHashMap<>();
        Map<class_2960, ArmorProfile> parsedArmor = new LinkedHashMap<>();

        // The defaults fix both the set of category names and the order they are processed in:
        // swords, axes, pickaxes, shovel, hoes, spears, misc, then the four armor pieces.
        JsonObject defaultRoot = buildDefaultOverrides();
        for (Map.Entry<String, JsonElement> categoryEntry : defaultRoot.entrySet()) {
            String categoryName = categoryEntry.getKey();
            JsonObject defaultCategory = categoryEntry.getValue().getAsJsonObject();
            JsonObject rawCategory = null;
            if (overridesRoot.has(categoryName) && overridesRoot.get(categoryName).isJsonObject()) {
                rawCategory = overridesRoot.getAsJsonObject(categoryName);
            }
            // A missing or non-object category is replaced by a copy of its defaults, and its
            // profiles are taken from the defaults directly so the fields match what is written.
            if (rawCategory == null) {
                normalizedRoot.add(categoryName, defaultCategory.deepCopy());
                changed = true;
                collectCategoryProfiles(categoryName, defaultCategory, parsedTools, parsedArmor);
                continue;
            }

            JsonObject normalizedCategory = new JsonObject();
            // normalizeCategory fills normalizedCategory with only the valid entries and records
            // their profiles; it reports true when any entry was dropped or rewritten.
            boolean categoryChanged = normalizeCategory(categoryName, rawCategory, normalizedCategory, parsedTools, parsedArmor);
            if (categoryChanged) {
                changed = true;
            }
            // A second check on the whole category catches any remaining difference between the
            // stored and rebuilt objects.
            if (!normalizedCategory.equals(rawCategory)) {
                changed = true;
            }
            normalizedRoot.add(categoryName, normalizedCategory);
        }

        // Categories that are not part of the defaults are dropped when the overrides are rewritten.
        for (Map.Entry<String, JsonElement> existing : overridesRoot.entrySet()) {
            if (!defaultRoot.has(existing.getKey())) {
                changed = true;
            }
        }

        // The rebuilt tree replaces the stored one whenever changed is true for any reason,
        // including the enableFeature rewrite above, so unknown categories and invalid entries are
        // removed in the same pass. When nothing changed, the stored overrides already equal the
        // rebuilt ones.
        if (changed) {
            root.add("overrides", normalizedRoot);
        }

        changed |= !(root.get("rarity") instanceof JsonObject);
        // As with overrides, a missing or non-object "rarity" is replaced by defaults first, so
        // normalizeRarityRoot always receives an object.
        JsonObject rarityRoot = getRarityRoot(root);

        // The normalized block always holds all three top-level keys, so extra keys or a partial
        // block make it differ and trigger a rewrite.
        JsonObject normalizedRarity = normalizeRarityRoot(rarityRoot);
        if (!normalizedRarity.equals(rarityRoot)) {
            root.add("rarity", normalizedRarity);
            changed = true;
        }

        // The fields are read from the normalized block, whose chanceWeight and statBuffPercent
        // objects always exist, so getAsJsonObject does not return null here and the re-read
        // numbers equal the ones just written.
        enableRaritySystem = class_3518.method_15258(normalizedRarity, "enableRaritySystem", true);
        commonChanceWeight = readRarityNumber(normalizedRarity.getAsJsonObject("chanceWeight"), "common", DEFAULT_COMMON_CHANCE_WEIGHT, 0.0D, Double.MAX_VALUE);
        rareChanceWeight = readRarityNumber(normalizedRarity.getAsJsonObject("chanceWeight"), "rare", DEFAULT_RARE_CHANCE_WEIGHT, 0.0D, Double.MAX_VALUE);
        epicChanceWeight = readRarityNumber(normalizedRarity.getAsJsonObject("chanceWeight"), "epic", DEFAULT_EPIC_CHANCE_WEIGHT, 0.0D, Double.MAX_VALUE);
        mythicChanceWeight = readRarityNumber(normalizedRarity.getAsJsonObject("chanceWeight"), "mythic", DEFAULT_MYTHIC_CHANCE_WEIGHT, 0.0D, Double.MAX_VALUE);
        rareStatBuffPercent = readRarityNumber(normalizedRarity.getAsJsonObject("statBuffPercent"), "rare", DEFAULT_RARE_STAT_BUFF_PERCENT, 0.0D, Double.MAX_VALUE);
        epicStatBuffPercent = readRarityNumber(normalizedRarity.getAsJsonObject("statBuffPercent"), "epic", DEFAULT_EPIC_STAT_BUFF_PERCENT, 0.0D, Double.MAX_VALUE);
        mythicStatBuffPercent = readRarityNumber(normalizedRarity.getAsJsonObject("statBuffPercent"), "mythic", DEFAULT_MYTHIC_STAT_BUFF_PERCENT, 0.0D, Double.MAX_VALUE);
        // Map.copyOf yields unmodifiable maps whose iteration order is unspecified, so the
        // insertion order of the LinkedHashMaps is not kept. An id that appears in two categories
        // keeps the profile from the later category in default order, because put overwrote the
        // earlier one.
        overrides = Map.copyOf(parsedTools);
        armorOverrides = Map.copyOf(parsedArmor);
        return changed;
    }

    /**
     * Builds a fresh tree on every call, so callers may modify the result; the keys added here
     * define which categories update accepts and which it treats as unknown.
     */
    public static JsonObject buildDefaultOverrides() {
        JsonObject root = new JsonObject();
        root.add("swords", buildSwordDefaults());
        root.add("axes", buildAxeDefaults());
        root.add("pickaxes", buildPickaxeDefaults());
        root.add("shovel", buildShovelDefaults());
        root.add("hoes", buildHoeDefaults());
        root.add("spears", buildSpearDefaults());
        root.add("misc", buildMiscDefaults());
        root.add("helmet", buildArmorPieceDefaults("helmet"));
        root.add("chestplate", buildArmorPieceDefaults("chestplate"));
        root.add("leggings", buildArmorPieceDefaults("leggings"));
        root.add("boots", buildArmorPieceDefaults("boots"));
        return root;
    }

    /**
     * Uses the same keys and nesting that normalizeRarityRoot writes.
     */
    public static JsonObject buildDefaultRarity() {
        JsonObject root = new JsonObject();
        root.addProperty("enableRaritySystem", true);

        JsonObject chanceWeight = new JsonObject();
        chanceWeight.addProperty("common", DEFAULT_COMMON_CHANCE_WEIGHT);
        chanceWeight.addProperty("rare", DEFAULT_RARE_CHANCE_WEIGHT);
        chanceWeight.addProperty("epic", DEFAULT_EPIC_CHANCE_WEIGHT);
        chanceWeight.addProperty("mythic", DEFAULT_MYTHIC_CHANCE_WEIGHT);
        root.add("chanceWeight", chanceWeight);

        JsonObject statBuffPercent = new JsonObject();
        statBuffPercent.addProperty("rare", DEFAULT_RARE_STAT_BUFF_PERCENT);
        statBuffPercent.addProperty("epic", DEFAULT_EPIC_STAT_BUFF_PERCENT);
        statBuffPercent.addProperty("mythic", DEFAULT_MYTHIC_STAT_BUFF_PERCENT);
        root.add("statBuffPercent", statBuffPercent);
        return root;
    }

    /**
     * Each material step adds 1 to damage and 0.1 to speed. Iron at index 3 gives durability 512,
     * attackDamage 6 + 3 = 9.0, attackSpeed 1.6 + 0.3 = 1.9 and level 2, stored under
     * "minecraft:iron_sword".
     */
    private static JsonObject buildSwordDefaults() {
        JsonObject category = new JsonObject();
        for (int index = 0; index < TOOL_MATERIALS.length; index++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("durability", TOOL_DURABILITY[index]);
            entry.addProperty("attackDamage", roundDecimal(6.0 + index));
            // roundDecimal removes the binary error of the sum, so 1.6 + 3 * 0.1 is stored as 1.9
            // rather than as a value a few digits off.
            entry.addProperty("attackSpeed", roundDecimal(1.6 + (index * 0.1)));
            entry.addProperty("materialLevel", TOOL_MATERIAL_LEVEL[index]);
            category.add("minecraft:" + TOOL_MATERIALS[index] + "_sword", entry);
        }
        return category;
    }

    /**
     * Diamond at index 5 gives miningSpeed 2 + 10 = 12.0, attackDamage 14.0, attackSpeed 0.8 + 0.5
     * = 1.3 and durability 2048.
     */
    private static JsonObject buildAxeDefaults() {
        JsonObject category = new JsonObject();
        for (int index = 0; index < TOOL_MATERIALS.length; index++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("durability", TOOL_DURABILITY[index]);
            entry.addProperty("miningSpeed", roundDecimal(2.0 + (index * 2.0)));
            entry.addProperty("attackDamage", roundDecimal(9.0 + index));
            entry.addProperty("attackSpeed", roundDecimal(0.8 + (index * 0.1)));
            entry.addProperty("materialLevel", TOOL_MATERIAL_LEVEL[index]);
            category.add("minecraft:" + TOOL_MATERIALS[index] + "_axe", entry);
        }
        return category;
    }

    private static JsonObject buildPickaxeDefaults() {
        JsonObject category = new JsonObject();
        // Damage comes from a per-material table instead of a formula; the pickaxe, shovel and hoe
        // defaults use identical numbers and differ only in the item suffix.
        double[] damage = {1.0, 2.0, 3.0, 3.0, 4.0, 4.0, 5.0};
        for (int index = 0; index < TOOL_MATERIALS.length; index++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("durability", TOOL_DURABILITY[index]);
            entry.addProperty("miningSpeed", roundDecimal(2.0 + (index * 2.0)));
            entry.addProperty("attackDamage", roundDecimal(damage[index]));
            entry.addProperty("attackSpeed", roundDecimal(1.2 + (index * 0.1)));
            entry.addProperty("materialLevel", TOOL_MATERIAL_LEVEL[index]);
            category.add("minecraft:" + TOOL_MATERIALS[index] + "_pickaxe", entry);
        }
        return category;
    }

    private static JsonObject buildShovelDefaults() {
        JsonObject category = new JsonObject();
        double[] damage = {1.0, 2.0, 3.0, 3.0, 4.0, 4.0, 5.0};
        for (int index = 0; index < TOOL_MATERIALS.length; index++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("durability", TOOL_DURABILITY[index]);
            entry.addProperty("miningSpeed", roundDecimal(2.0 + (index * 2.0)));
            entry.addProperty("attackDamage", roundDecimal(damage[index]));
            entry.addProperty("attackSpeed", roundDecimal(1.2 + (index * 0.1)));
            entry.addProperty("materialLevel", TOOL_MATERIAL_LEVEL[index]);
            category.add("minecraft:" + TOOL_MATERIALS[index] + "_shovel", entry);
        }
        return category;
    }

    private static JsonObject buildHoeDefaults() {
        JsonObject category = new JsonObject();
        double[] damage = {1.0, 2.0, 3.0, 3.0, 4.0, 4.0, 5.0};
        for (int index = 0; index < TOOL_MATERIALS.length; index++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("durability", TOOL_DURABILITY[index]);
            entry.addProperty("miningSpeed", roundDecimal(2.0 + (index * 2.0)));
            entry.addProperty("attackDamage", roundDecimal(damage[index]));
            entry.addProperty("attackSpeed", roundDecimal(1.2 + (index * 0.1)));
            entry.addProperty("materialLevel", TOOL_MATERIAL_LEVEL[index]);
            category.add("minecraft:" + TOOL_MATERIALS[index] + "_hoe", entry);
        }
        return category;
    }

    /**
     * Wooden at index 0 gives attackDamage 3.0 and attackSpeed 1.2; every material gets the same
     * attackRange block.
     */
    private static JsonObject buildSpearDefaults() {
        JsonObject category = new JsonObject();
        for (int index = 0; index < TOOL_MATERIALS.length; index++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("durability", TOOL_DURABILITY[index]);
            entry.addProperty("attackDamage", roundDecimal(3.0 + index));
            entry.addProperty("attackSpeed", roundDecimal(1.2 + (index * 0.1)));
            entry.addProperty("materialLevel", TOOL_MATERIAL_LEVEL[index]);
            // These nested keys must match the ones parseReach reads, or the defaults would parse
            // to no reach.
            JsonObject attackRange = new JsonObject();
            attackRange.addProperty("minReach", roundDecimal(1.0));
            attackRange.addProperty("maxReach", roundDecimal(4.0));
            attackRange.addProperty("minCreativeReach", roundDecimal(1.0));
            attackRange.addProperty("maxCreativeReach", roundDecimal(4.0));
            attackRange.addProperty("hitboxMargin", roundDecimal(0.3));
            attackRange.addProperty("mobFactor", roundDecimal(1.0));
            entry.add("attackRange", attackRange);
            category.add("minecraft:" + TOOL_MATERIALS[index] + "_spear", entry);
        }
        return category;
    }

    /**
     * These items carry only durability, so they are parsed as tool profiles with every other
     * field null.
     */
    private static JsonObject buildMiscDefaults() {
        JsonObject category = new JsonObject();
        JsonObject shears = new JsonObject();
        shears.addProperty("durability", 512);
        category.add("minecraft:shears", shears);

        JsonObject flintAndSteel = new JsonObject();
        flintAndSteel.addProperty("durability", 128);
        category.add("minecraft:flint_and_steel", flintAndSteel);

        JsonObject fishingRod = new JsonObject();
        fishingRod.addProperty("durability", 64);
        category.add("minecraft:fishing_rod", fishingRod);
        return category;
    }

    /**
     * The suffix serves both as the category key passed in by buildDefaultOverrides and as the
     * item name ending; for example, "minecraft:diamond_boots" gets durability 768, armor 4.0 and
     * toughness 2.0.
     */
    private static JsonObject buildArmorPieceDefaults(String suffix) {
        JsonObject category = new JsonObject();
        for (int index = 0; index < ARMOR_MATERIALS.length; index++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("durability", ARMOR_DURABILITY[index]);
            entry.addProperty("armor", roundDecimal(ARMOR_VALUE[index]));
            entry.addProperty("armorToughness", roundDecimal(ARMOR_TOUGHNESS[index]));
            category.add("minecraft:" + ARMOR_MATERIALS[index] + "_" + suffix, entry);
        }
        return category;
    }

    /**
     * Returns the object stored in root rather than the local defaults, so parsing and the later
     * replacement act on what root actually holds.
     */
    private static JsonObject getOverridesRoot(JsonObject root) {
        JsonElement element = root.get("overrides");
        if (element instanceof JsonObject object) {
            return object;
        }

        JsonObject defaults = buildDefaultOverrides();
        root.add("overrides", defaults.deepCopy());
        return root.getAsJsonObject("overrides");
    }

    /**
     * Same pattern for the rarity block, returning the object now stored in root.
     */
    private static JsonObject getRarityRoot(JsonObject root) {
        JsonElement element = root.get("rarity");
        if (element instanceof JsonObject object) {
            return object;
        }

        JsonObject defaults = buildDefaultRarity();
        root.add("rarity", defaults.deepCopy());
        return root.getAsJsonObject("rarity");
    }

    /**
     * Rebuilds the block from scratch: unknown keys are dropped, and each number falls back to its
     * default when it is missing or not numeric. For {"chanceWeight":{"rare":12.34567}} the result
     * has rare 12.346, common 84.0, epic 5.0, mythic 1.0 and the default buffs.
     */
    private static JsonObject normalizeRarityRoot(JsonObject rarityRoot) {
        JsonObject normalized = new JsonObject();
        boolean enableRaritySystem = class_3518.method_15258(rarityRoot, "enableRaritySystem", true);
        normalized.addProperty("enableRaritySystem", enableRaritySystem);

        // A missing or non-object sub-block becomes an empty object, so every lookup below takes
        // its fallback.
        JsonObject chanceSource = readObject(rarityRoot, "chanceWeight");
        JsonObject buffSource = readObject(rarityRoot, "statBuffPercent");

        JsonObject normalizedChance = new JsonObject();
        normalizedChance.addProperty("common", readRarityNumber(chanceSource, "common", DEFAULT_COMMON_CHANCE_WEIGHT, 0.0D, Double.MAX_VALUE));
        normalizedChance.addProperty("rare", readRarityNumber(chanceSource, "rare", DEFAULT_RARE_CHANCE_WEIGHT, 0.0D, Double.MAX_VALUE));
        normalizedChance.addProperty("epic", readRarityNumber(chanceSource, "epic", DEFAULT_EPIC_CHANCE_WEIGHT, 0.0D, Double.MAX_VALUE));
        normalizedChance.addProperty("mythic", readRarityNumber(chanceSource, "mythic", DEFAULT_MYTHIC_CHANCE_WEIGHT, 0.0D, Double.MAX_VALUE));
        normalized.add("chanceWeight", normalizedChance);

        JsonObject normalizedBuff = new JsonObject();
        normalizedBuff.addProperty("rare", readRarityNumber(buffSource, "rare", DEFAULT_RARE_STAT_BUFF_PERCENT, 0.0D, Double.MAX_VALUE));
        normalizedBuff.addProperty("epic", readRarityNumber(buffSource, "epic", DEFAULT_EPIC_STAT_BUFF_PERCENT, 0.0D, Double.MAX_VALUE));
        normalizedBuff.addProperty("mythic", readRarityNumber(buffSource, "mythic", DEFAULT_MYTHIC_STAT_BUFF_PERCENT, 0.0D, Double.MAX_VALUE));
        normalized.add("statBuffPercent", normalizedBuff);

        return normalized;
    }

    /**
     * Used for categories taken from defaults; unlike normalizeCategory, it writes no JSON and
     * reports no change.
     */
    private static void collectCategoryProfiles(
            String categoryName,
            JsonObject categoryRoot,
            Map<class_2960, ToolProfile> toolOutput,
            Map<class_2960, ArmorProfile> armorOutput
    ) {
        if (ARMOR_CATEGORIES.contains(categoryName)) {
            collectArmorProfiles(categoryRoot, armorOutput);
        } else {
            collectToolProfiles(categoryRoot, toolOutput);
        }
    }

    /**
     * Entries whose key method_12829 rejects, or whose value is not an object, are skipped, as are
     * profiles with no usable field.
     */
    private static void collectToolProfiles(JsonObject categoryRoot, Map<class_2960, ToolProfile> output) {
        for (Map.Entry<String, JsonElement> entry : categoryRoot.entrySet()) {
            class_2960 id = class_2960.method_12829(entry.getKey());
            if (id == null || !entry.getValue().isJsonObject()) {
                continue;
            }

            ToolProfile profile = parseToolProfile(entry.getValue().getAsJsonObject());
            if (!isEmptyToolProfile(profile)) {
                output.put(id, profile);
            }
        }
    }

    private static void collectArmorProfiles(JsonObject categoryRoot, Map<class_2960, ArmorProfile> output) {
        for (Map.Entry<String, JsonElement> entry : categoryRoot.entrySet()) {
            class_2960 id = class_2960.method_12829(entry.getKey());
            if (id == null || !entry.getValue().isJsonObject()) {
                continue;
            }

            ArmorProfile profile = parseArmorProfile(entry.getValue().getAsJsonObject());
            if (!isEmptyArmorProfile(profile)) {
                output.put(id, profile);
            }
        }
    }

    /**
     * Routes by category name in the same way as collectCategoryProfiles, so a category is parsed
     * with the same profile type in both paths.
     */
    private static boolean normalizeCategory(
            String categoryName,
            JsonObject categoryRoot,
            JsonObject normalizedCategory,
            Map<class_2960, ToolProfile> toolOutput,
            Map<class_2960, ArmorProfile> armorOutput
    ) {
        if (ARMOR_CATEGORIES.contains(categoryName)) {
            return normalizeArmorCategory(categoryRoot, normalizedCategory, armorOutput);
        }

        return normalizeToolCategory(categoryRoot, normalizedCategory, toolOutput);
    }

    /**
     * Every dropped or rewritten entry sets changed; for example, an entry whose attackDamage is
     * 9.12345 is written back with 9.123 and reports true.
     */
    private static boolean normalizeToolCategory(
            JsonObject categoryRoot,
            JsonObject normalizedCategory,
            Map<class_2960, ToolProfile> output
    ) {
        boolean changed = false;
        for (Map.Entry<String, JsonElement> entry : categoryRoot.entrySet()) {
            // Keys are stored after normalization, so two stored keys that normalize to the same
            // id collapse into one entry, and the later one wins in both the JSON and the output
            // map.
            String normalizedId = normalizeIdentifier(entry.getKey());
            if (normalizedId == null) {
                changed = true;
                continue;
            }

            // Non-object values such as a bare number cannot carry a profile and are dropped.
            if (!entry.getValue().isJsonObject()) {
                changed = true;
                continue;
            }

            ToolProfile profile = parseToolProfile(entry.getValue().getAsJsonObject());
            // A profile whose fields were all absent or rejected, for example {"durability": 0},
            // is dropped rather than written back empty.
            if (isEmptyToolProfile(profile)) {
                changed = true;
                continue;
            }

            // Rewriting from the parsed profile drops unknown fields, applies the clamping and
            // rounding, and fixes the key order.
            JsonObject normalizedProfile = writeToolProfile(profile);
            normalizedCategory.add(normalizedId, normalizedProfile);
            if (!normalizedId.equals(entry.getKey()) || !normalizedProfile.equals(entry.getValue())) {
                changed = true;
            }
            // The normalized string is parsed again to obtain the map key.
            class_2960 identifier = class_2960.method_12829(normalizedId);
            if (identifier != null) {
                output.put(identifier, profile);
            }
        }
        return changed;
    }

    /**
     * Same steps as normalizeToolCategory, applied to the armor fields.
     */
    private static boolean normalizeArmorCategory(
            JsonObject categoryRoot,
            JsonObject normalizedCategory,
            Map<class_2960, ArmorProfile> output
    ) {
        boolean changed = false;
        for (Map.Entry<String, JsonElement> entry : categoryRoot.entrySet()) {
            String normalizedId = normalizeIdentifier(entry.getKey());
            if (normalizedId == null) {
                changed = true;
                continue;
            }

            if (!entry.getValue().isJsonObject()) {
                changed = true;
                continue;
            }

            ArmorProfile profile = parseArmorProfile(entry.getValue().getAsJsonObject());
            if (isEmptyArmorProfile(profile)) {
                changed = true;
                continue;
            }

            JsonObject normalizedProfile = writeArmorProfile(profile);
            normalizedCategory.add(normalizedId, normalizedProfile);
            if (!normalizedId.equals(entry.getKey()) || !normalizedProfile.equals(entry.getValue())) {
                changed = true;
            }
            class_2960 identifier = class_2960.method_12829(normalizedId);
            if (identifier != null) {
                output.put(identifier, profile);
            }
        }
        return changed;
    }

    /**
     * A non-positive durability is discarded and a negative material level is raised to 0; for
     * example, durability -5 becomes absent and materialLevel -2 becomes 0.
     */
    private static ToolProfile parseToolProfile(JsonObject root) {
        Integer durability = readInt(root, "durability");
        if (durability != null && durability <= 0) {
            durability = null;
        }
        Double attackDamage = readDouble(root, "attackDamage");
        Double attackSpeed = readDouble(root, "attackSpeed");
        Double miningSpeed = readDouble(root, "miningSpeed");
        Integer materialLevel = readInt(root, "materialLevel");
        if (materialLevel != null && materialLevel < 0) {
            materialLevel = 0;
        }
        ToolProfile.ReachProfile reach = parseReach(root);
        return new ToolProfile(durability, attackDamage, attackSpeed, miningSpeed, materialLevel, reach);
    }

    private static ArmorProfile parseArmorProfile(JsonObject root) {
        Integer durability = readInt(root, "durability");
        if (durability != null && durability <= 0) {
            durability = null;
        }
        Double armor = readDouble(root, "armor");
        Double toughness = readDouble(root, "armorToughness");
        return new ArmorProfile(durability, armor, toughness);
    }

    /**
     * Returns null when attackRange is missing, is not an object, or has no values according to
     * hasValues; writeToolProfile then omits the block.
     */
    private static ToolProfile.ReachProfile parseReach(JsonObject root) {
        JsonObject source = root.has("attackRange") && root.get("attackRange").isJsonObject()
                ? root.getAsJsonObject("attackRange")
                : null;
        if (source == null) {
            return null;
        }

        Double minReach = readDouble(source, "minReach");
        Double maxReach = readDouble(source, "maxReach");
        Double minCreativeReach = readDouble(source, "minCreativeReach");
        Double maxCreativeReach = readDouble(source, "maxCreativeReach");
        Double hitboxMargin = readDouble(source, "hitboxMargin");
        Double mobFactor = readDouble(source, "mobFactor");
        ToolProfile.ReachProfile profile = new ToolProfile.ReachProfile(minReach, maxReach, minCreativeReach, maxCreativeReach, hitboxMargin, mobFactor);
        return profile.hasValues() ? profile : null;
    }

    /**
     * Writes only the fields that are set, in a fixed order, and drops the attackRange object when
     * none of its fields is set. The JSON keys minReach and maxReach are filled from the minRange
     * and maxRange accessors.
     */
    private static JsonObject writeToolProfile(ToolProfile profile) {
        JsonObject out = new JsonObject();
        if (profile.durability() != null) out.addProperty("durability", profile.durability());
        if (profile.attackDamage() != null) out.addProperty("attackDamage", roundDecimal(profile.attackDamage()));
        if (profile.attackSpeed() != null) out.addProperty("attackSpeed", roundDecimal(profile.attackSpeed()));
        if (profile.miningSpeed() != null) out.addProperty("miningSpeed", roundDecimal(profile.miningSpeed()));
        if (profile.materialLevel() != null) out.addProperty("materialLevel", profile.materialLevel());
        if (profile.reach() != null) {
            JsonObject reach = new JsonObject();
            if (profile.reach().minRange() != null) reach.addProperty("minReach", roundDecimal(profile.reach().minRange()));
            if (profile.reach().maxRange() != null) reach.addProperty("maxReach", roundDecimal(profile.reach().maxRange()));
            if (profile.reach().minCreativeRange() != null) reach.addProperty("minCreativeReach", roundDecimal(profile.reach().minCreativeRange()));
            if (profile.reach().maxCreativeRange() != null) reach.addProperty("maxCreativeReach", roundDecimal(profile.reach().maxCreativeRange()));
            if (profile.reach().hitboxMargin() != null) reach.addProperty("hitboxMargin", roundDecimal(profile.reach().hitboxMargin()));
            if (profile.reach().mobFactor() != null) reach.addProperty("mobFactor", roundDecimal(profile.reach().mobFactor()));
            if (!reach.entrySet().isEmpty()) out.add("attackRange", reach);
        }
        return out;
    }

    private static JsonObject writeArmorProfile(ArmorProfile profile) {
        JsonObject out = new JsonObject();
        if (profile.durability() != null) out.addProperty("durability", profile.durability());
        if (profile.armor() != null) out.addProperty("armor", roundDecimal(profile.armor()));
        if (profile.armorToughness() != null) out.addProperty("armorToughness", roundDecimal(profile.armorToughness()));
        return out;
    }

    /**
     * A profile counts as empty when none of its has checks hold; both the normalize path and the
     * collect path drop such entries.
     */
    private static boolean isEmptyToolProfile(ToolProfile profile) {
        return !profile.hasDurability()
                && !profile.hasAttackDamage()
                && !profile.hasAttackSpeed()
                && !profile.hasMiningSpeed()
                && !profile.hasMaterialLevel()
                && !profile.hasReach();
    }

    private static boolean isEmptyArmorProfile(ArmorProfile profile) {
        return !profile.hasDurability() && !profile.hasArmor() && !profile.hasArmorToughness();
    }

    /**
     * Returns the text of the parsed identifier, so stored keys use that form. Returns null for
     * null, blank or "#" keys, and when method_12829 rejects the trimmed text.
     */
    private static String normalizeIdentifier(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        // Blank keys and tag references ("#...") are not accepted as item ids.
        if (trimmed.isEmpty() || trimmed.charAt(0) == '#') {
            return null;
        }
        class_2960 identifier = class_2960.method_12829(trimmed);
        return identifier == null ? null : identifier.toString();
    }

    /**
     * Only JSON numbers are accepted; strings such as "5", booleans and objects give null, as does
     * any exception from getAsInt.
     */
    private static Integer readInt(JsonObject root, String key) {
        JsonElement element = root.get(key);
        if (element instanceof JsonPrimitive primitive && primitive.isNumber()) {
            try {
                return primitive.getAsInt();
            } catch (Exception ignored) {
                return null;
            }
        }
        return null;
    }

    /**
     * Non-finite numbers give null, and accepted numbers are already rounded to three decimals, so
     * 0.12345 reads as 0.123.
     */
    private static Double readDouble(JsonObject root, String key) {
        JsonElement element = root.get(key);
        if (element instanceof JsonPrimitive primitive && primitive.isNumber()) {
            double value = primitive.getAsDouble();
            return Double.isFinite(value) ? roundDecimal(value) : null;
        }
        return null;
    }

    private static JsonObject readObject(JsonObject root, String key) {
        JsonElement element = root.get(key);
        return element instanceof JsonObject object ? object : new JsonObject();
    }

    /**
     * A missing value takes the fallback, then the result is clamped into [min, max]; for example,
     * a rare weight of -5 becomes 0.0, and "10" given as a string becomes the default 10.0.
     */
    private static double readRarityNumber(JsonObject root, String key, double fallback, double min, double max) {
        Double value = readDouble(root, key);
        double sanitized = value == null ? fallback : value;
        if (Double.isNaN(sanitized) || Double.isInfinite(sanitized)) {
            sanitized = fallback;
        }
        sanitized = Math.max(min, sanitized);
        sanitized = Math.min(max, sanitized);
        return roundDecimal(sanitized);
    }

    /**
     * Returns false only when the stored element is already a boolean equal to value. Otherwise,
     * including when the key is absent, it writes value into root and returns true.
     */
    private static boolean setBoolean(JsonObject root, String key, boolean value) {
        JsonElement element = root.get(key);
        if (element instanceof JsonPrimitive primitive && primitive.isBoolean() && primitive.getAsBoolean() == value) {
            return false;
        }
        root.addProperty(key, value);
        return true;
    }

    /**
     * BigDecimal.valueOf works from the shortest decimal text of the double, and HALF_UP rounds
     * ties away from zero: 2.0005 becomes 2.001 and 1.2344 becomes 1.234.
     */
    private static double roundDecimal(double value) {
        return BigDecimal.valueOf(value)
                .setScale(DECIMAL_SCALE, RoundingMode.HALF_UP)
                .doubleValue();
    }
}
