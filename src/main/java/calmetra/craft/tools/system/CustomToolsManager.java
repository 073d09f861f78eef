/*
 * Loads the tools configuration from several managed JSON files and merges them into one tree for
 * CustomToolsConfig. It then writes back any file whose content no longer matches that tree and
 * pushes the tool and armor overrides onto items. Until initialize has run, managedItems is empty,
 * so isManagedTool and isRarityEnabled return false. The shared state is the static configuration
 * object plus the managedItems set, which is replaced rather than edited on each initialize call.
 */
package calmetra.craft.tools.system;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import calmetra.craft.API.system.CalmetraJSONSystem;
import calmetra.craft.tools.CalmetraCraftTools;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Central configuration/feature coordinator for the custom tools system.
 * Handles JSON settings, per-category overrides and provides state information to other systems.
 */
public final class CustomToolsManager {

    private static final String FEATURE_ID = "tools";
    /**
     * Files are loaded under FEATURE_ID. JSON_FOLDER_ID only serves as the prefix of per-category
     * file ids.
     */
    private static final String JSON_FOLDER_ID = "tools";
    private static final String JSON_FILE_ID = "tools";
    private static final String RARITY_FILE_ID = "tools_rarity";

    private static CalmetraJSONSystem.ManagedJSON settingsFeature;
    private static CalmetraJSONSystem.ManagedJSON rarityFeature;

    private static final CustomToolsConfig configuration = new CustomToolsConfig();
    /**
     * Assigned only a fully built immutable set, either from resolveManagedItems or Set.of().
     */
    private static Set<class_1792> managedItems = Set.of();

    private CustomToolsManager() {
    }

    public static void initialize() {
        // Steps run in this order: load, merge, configuration.update, sync files, then apply to
        // items. Both the files written back and the profiles applied therefore come from the same
        // update call.
        JsonObject settingsDefaults = new JsonObject();
        settingsDefaults.addProperty("enableFeature", true);
        settingsFeature = CalmetraJSONSystem.load(FEATURE_ID, JSON_FILE_ID, settingsDefaults);
        rarityFeature = CalmetraJSONSystem.load(FEATURE_ID, RARITY_FILE_ID, CustomToolsConfig.buildDefaultRarity());

        JsonObject categoryDefaults = CustomToolsConfig.buildDefaultOverrides();
        Map<String, CalmetraJSONSystem.ManagedJSON> categoryFeatures = loadCategoryFeatures(categoryDefaults);

        JsonObject mergedRoot = new JsonObject();
        // The settings file contributes only enableFeature, and a missing or non-boolean value
        // counts as true.
        mergedRoot.addProperty("enableFeature", readEnableFeature(settingsFeature.getRoot()));

        JsonObject mergedOverrides = new JsonObject();
        for (Map.Entry<String, CalmetraJSONSystem.ManagedJSON> entry : categoryFeatures.entrySet()) {
            // Each category file's root goes in under its category name with the version key
            // removed, so version bookkeeping never reaches the parsed config.
            mergedOverrides.add(entry.getKey(), copyWithoutVersion(entry.getValue().getRoot()));
        }
        mergedRoot.add("overrides", mergedOverrides);
        mergedRoot.add("rarity", copyWithoutVersion(rarityFeature.getRoot()));

        configuration.update(mergedRoot);
        // Syncing runs after update, so whatever update left in mergedRoot is what each file is
        // compared with and written from.
        syncEnableFeature(configuration.enableFeature);
        syncCategoryFiles(categoryDefaults, categoryFeatures, mergedRoot.getAsJsonObject("overrides"));
        syncRarityFile(
                CustomToolsConfig.buildDefaultRarity(),
                rarityFeature,
                mergedRoot.getAsJsonObject("rarity")
        );

        // When disabled, profiles are not applied and managedItems is cleared, which also turns
        // isRarityEnabled off. The files were still synced above.
        if (!configuration.enableFeature) {
            managedItems = Set.of();
            CalmetraCraftTools.debugInfo(
                    "Tool system is disabled (config at {})",
                    settingsFeature.getPath()
            );
            return;
        }

        ToolProfileApplier.applyProfiles(configuration.overrides);
        // The armor pass runs after the tool pass and reads the components the tool pass wrote. An
        // item listed in both gets both, and if both set durability, the armor value wins.
        ArmorProfileApplier.applyProfiles(configuration.armorOverrides);
        // Only ids that resolve to registered items enter managedItems, so an unknown id in the
        // config never makes isManagedTool true.
        managedItems = resolveManagedItems(
                configuration.overrides.keySet(),
                configuration.armorOverrides.keySet()
        );
        CalmetraCraftTools.debugInfo(
                "Tool system is enabled with {} tool overrides and {} armor overrides (config at {})",
                configuration.overrides.size(),
                configuration.armorOverrides.size(),
                settingsFeature.getPath()
        );
    }

    /**
     * Lets other systems know whether the rarity subsystem is active.
     */
    public static boolean isRarityEnabled() {
        // All three conditions must hold. managedItems is filled only when the feature is on and
        // at least one configured id resolves, so rarity switched on with no valid overrides still
        // reports false.
        return configuration.enableFeature
                && configuration.enableRaritySystem
                && !managedItems.isEmpty();
    }

    /**
     * Checks if the provided item is part of the managed custom tools.
     *
     * @param item stack item controlled by the system
     * @return {@code true} if the item is managed
     */
    public static boolean isManagedTool(class_1792 item) {
        return managedItems.contains(item);
    }

    /**
     * Provides the configured chance weight for the supplied rarity tier.
     *
     * @param rarity requested tool rarity
     * @return raw configured weight
     */
    public static double getRarityWeight(ToolRarity rarity) {
        // The switch covers all four tiers with no default branch, so an added ToolRarity constant
        // must be handled here before this compiles.
        return switch (rarity) {
            case COMMON -> configuration.commonChanceWeight;
            case RARE -> configuration.rareChanceWeight;
            case EPIC -> configuration.epicChanceWeight;
            case MYTHIC -> configuration.mythicChanceWeight;
        };
    }

    /**
     * Returns the configured base-stat additive percentage for the supplied rarity tier.
     *
     * @param rarity requested tool rarity
     * @return additive percentage (common always returns {@code 0}).
     */
    public static double getRarityStatBuffPercent(ToolRarity rarity) {
        return switch (rarity) {
            // COMMON is fixed at 0 regardless of config; only the higher tiers read configuration.
            case COMMON -> 0.0D;
            case RARE -> configuration.rareStatBuffPercent;
            case EPIC -> configuration.epicStatBuffPercent;
            case MYTHIC -> configuration.mythicStatBuffPercent;
        };
    }

    private static Map<String, CalmetraJSONSystem.ManagedJSON> loadCategoryFeatures(JsonObject categoryDefaults) {
        // LinkedHashMap keeps the key order of the defaults, which becomes the order of the merged
        // overrides and of file syncing.
        Map<String, CalmetraJSONSystem.ManagedJSON> result = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : categoryDefaults.entrySet()) {
            // Default entries that are not JSON objects get no file and no place in the merged
            // overrides.
            if (!entry.getValue().isJsonObject()) {
                continue;
            }
            String categoryName = entry.getKey();
            JsonObject defaults = entry.getValue().getAsJsonObject();
            CalmetraJSONSystem.ManagedJSON categoryFeature = CalmetraJSONSystem.load(
                    FEATURE_ID,
                    categoryFileId(categoryName),
                    defaults
            );
            result.put(categoryName, categoryFeature);
        }
        return result;
    }

    private static String categoryFileId(String categoryName) {
        // A category named swords, for example, maps to the file id tools_swords.
        return JSON_FOLDER_ID + "_" + categoryName;
    }

    private static boolean readEnableFeature(JsonObject root) {
        JsonElement element = root.get("enableFeature");
        // A value of "yes" or 1, like a missing key, reads as true.
        return element instanceof JsonPrimitive primitive && primitive.isBoolean()
                ? primitive.getAsBoolean()
                : true;
    }

    private static void syncEnableFeature(boolean enabled) {
        JsonObject settingsRoot = settingsFeature.getRoot();
        // The file is written only when the stored value differs from the effective one. A
        // non-boolean value that reads as true therefore stays in the file when the effective
        // value is also true.
        if (readEnableFeature(settingsRoot) == enabled) {
            return;
        }
        settingsRoot.addProperty("enableFeature", enabled);
        settingsFeature.save();
    }

    private static void syncCategoryFiles(
            JsonObject categoryDefaults,
            Map<String, CalmetraJSONSystem.ManagedJSON> categoryFeatures,
            JsonObject normalizedOverrides
    ) {
        for (Map.Entry<String, CalmetraJSONSystem.ManagedJSON> entry : categoryFeatures.entrySet()) {
            String categoryName = entry.getKey();
            CalmetraJSONSystem.ManagedJSON categoryFeature = entry.getValue();
            JsonObject categoryRoot = categoryFeature.getRoot();
            JsonObject fallback = categoryDefaults.getAsJsonObject(categoryName);
            // Falls back to the built-in defaults when the merged overrides lack this category or
            // hold a non-object for it.
            JsonObject normalizedCategory = normalizedOverrides.has(categoryName)
                    && normalizedOverrides.get(categoryName).isJsonObject()
                    ? normalizedOverrides.getAsJsonObject(categoryName)
                    : fallback;

            // The comparison ignores the version key, so a file that differs only in that key is
            // not rewritten.
            if (copyWithoutVersion(categoryRoot).equals(normalizedCategory)) {
                continue;
            }

            // The root is edited in place, so the object held by the managed file carries the new
            // content when save runs.
            replaceContents(categoryRoot, normalizedCategory);
            categoryFeature.save();
        }
    }

    private static void syncRarityFile(
            JsonObject rarityDefaults,
            CalmetraJSONSystem.ManagedJSON rarityFeatureFile,
            JsonObject normalizedRarity
    ) {
        // With no managed rarity file there is nothing to sync.
        if (rarityFeatureFile == null) {
            return;
        }

        JsonObject rarityRoot = rarityFeatureFile.getRoot();
        // Targets fall back in steps: merged rarity first, then the given defaults, then freshly
        // built defaults.
        JsonObject fallback = rarityDefaults == null ? CustomToolsConfig.buildDefaultRarity() : rarityDefaults;
        JsonObject target = normalizedRarity == null ? fallback : normalizedRarity;
        if (copyWithoutVersion(rarityRoot).equals(target)) {
            return;
        }
        replaceContents(rarityRoot, target);
        rarityFeatureFile.save();
    }

    private static JsonObject copyWithoutVersion(JsonObject source) {
        // A deep copy is taken so that removing version does not touch the managed file's own
        // root.
        JsonObject copy = source.deepCopy();
        copy.remove("version");
        return copy;
    }

    private static void replaceContents(JsonObject target, JsonObject source) {
        // Keys are gathered first because removing them while iterating target's entry set would
        // break that iteration.
        Set<String> existingKeys = new HashSet<>();
        for (Map.Entry<String, JsonElement> entry : target.entrySet()) {
            existingKeys.add(entry.getKey());
        }
        for (String key : existingKeys) {
            target.remove(key);
        }
        for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
            // Values are deep-copied so target and source share no nested objects afterwards.
            target.add(entry.getKey(), entry.getValue().deepCopy());
        }
    }

    private static Set<class_1792> resolveManagedItems(
            Set<class_2960> toolItemIds,
            Set<class_2960> armorItemIds
    ) {
        // The set is sized for the case of no overlap. An item listed as both tool and armor is
        // stored once, and Set.copyOf makes the result immutable.
        Set<class_1792> resolved = new HashSet<>(toolItemIds.size() + armorItemIds.size());
        addResolvedItems(resolved, toolItemIds);
        addResolvedItems(resolved, armorItemIds);
        return Set.copyOf(resolved);
    }

    private static void addResolvedItems(Set<class_1792> target, Set<class_2960> itemIds) {
        for (var itemId : itemIds) {
            var item = class_7923.field_41178.method_63535(itemId);
            // Ids that resolve to class_1802.field_8162 are treated as unknown and left out.
            if (item != class_1802.field_8162) {
                target.add(item);
            }
        }
    }
}
