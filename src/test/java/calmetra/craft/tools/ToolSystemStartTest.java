/*
 * Starts the mod against config files written beforehand and checks that loading normalizes and
 * rewrites them, fills in defaults and missing files, and applies durability, attribute, tool rule
 * and range values to item stacks. It also checks that a file with unchanged content is not
 * rewritten, and that CustomToolsConfig.update reports a restored section as a change. Finally, it
 * checks that turning the feature off leaves items at their own values.
 */
package calmetra.craft.tools;

import static calmetra.craft.tools.TestHost.configFile;
import static calmetra.craft.tools.TestHost.modifier;
import static calmetra.craft.tools.TestHost.readConfig;
import static calmetra.craft.tools.TestHost.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import calmetra.craft.tools.system.CustomToolsConfig;
import calmetra.craft.tools.system.CustomToolsManager;

import net.minecraft.class_12392;
import net.minecraft.class_1799;
import net.minecraft.class_9334;
import net.minecraft.class_9424;

class ToolSystemStartTest {
    @TempDir
    Path gameDir;

    @Test
    void writtenConfigIsNormalizedRewrittenAndApplied() throws Exception {
        // The sword file mixes one valid entry with entries that must be dropped: an id that does
        // not parse, a tag, a non-object value and a negative durability.
        TestHost.start(gameDir, Map.of(
                "tools_swords", """
                        {"minecraft:iron_sword": {"durability": 700, "attackDamage": 10.12345, "attackSpeed": 2},
                         "Not An Id!": {"durability": 5},
                         "#minecraft:swords": {"durability": 5},
                         "minecraft:stone_sword": "sharp",
                         "minecraft:wooden_sword": {"durability": -1},
                         "minecraft:ruby_sword": {"durability": 9}}""",
                "tools_helmet", """
                        {"minecraft:iron_helmet": {"durability": 300, "armor": 4.5, "armorToughness": 1.25}}""",
                "tools_rarity", """
                        {"enableRaritySystem": true, "chanceWeight": {"common": -5, "rare": 10.12345}, "extra": 1}"""));

        JsonObject swords = readConfig(gameDir, "tools_swords");
        // An id that parses is kept, even one the test never looks up as an item, and every faulty
        // entry is gone.
        assertEquals(Set.of("minecraft:iron_sword", "minecraft:ruby_sword"), swords.keySet());
        // Numbers are rounded to three decimals when they are written back.
        assertEquals(10.123, swords.getAsJsonObject("minecraft:iron_sword").get("attackDamage").getAsDouble());
        JsonObject rarity = readConfig(gameDir, "tools_rarity");
        // The negative weight is clamped to 0, and the missing epic weight and the whole
        // statBuffPercent section come from the defaults. The unknown key is removed.
        assertEquals(0.0, rarity.getAsJsonObject("chanceWeight").get("common").getAsDouble());
        assertEquals(10.123, rarity.getAsJsonObject("chanceWeight").get("rare").getAsDouble());
        assertEquals(5.0, rarity.getAsJsonObject("chanceWeight").get("epic").getAsDouble());
        assertEquals(50.0, rarity.getAsJsonObject("statBuffPercent").get("epic").getAsDouble());
        assertFalse(rarity.has("extra"));
        // Files the test did not write are created from the defaults.
        assertTrue(Files.exists(configFile(gameDir, "tools")));
        assertTrue(Files.exists(configFile(gameDir, "tools_boots")));

        class_1799 sword = stack("iron_sword", 1);
        assertEquals(700, sword.method_7936());
        // The modifiers are the configured values less Minecraft's base values of 1 for damage and
        // 4 for speed: 10.123 - 1 gives 9.123, and 2 - 4 gives -2.0.
        assertEquals(9.123, modifier(sword, "attack_damage"), 1e-9);
        assertEquals(-2.0, modifier(sword, "attack_speed"), 1e-9);
        assertTrue(CustomToolsManager.isManagedTool(sword.method_7909()));
        // The stone sword's entry was dropped and the present file gets no default entries merged
        // in, so the stone sword is not managed.
        assertFalse(CustomToolsManager.isManagedTool(stack("stone_sword", 1).method_7909()));

        class_1799 helmet = stack("iron_helmet", 1);
        assertEquals(300, helmet.method_7936());
        // Armor values are applied as given, with no base subtracted.
        assertEquals(4.5, modifier(helmet, "armor"), 1e-9);
        assertEquals(1.25, modifier(helmet, "armor_toughness"), 1e-9);
    }

    @Test
    void defaultsAreWrittenAppliedAndOnlyRewrittenWhenNormalizingChangesThem() throws Exception {
        TestHost.start(gameDir, Map.of());

        // These values come from the defaults written on first start: the golden pickaxe's first
        // rule uses the diamond tier's incorrect-blocks tag, and its mining rule speed is 10.
        class_9424 pickaxeTool = stack("golden_pickaxe", 1).method_58694(class_9334.field_50077);
        assertEquals("#minecraft:incorrect_for_diamond_tool", pickaxeTool.comp_2498().get(0).comp_2501().toString());
        assertEquals(10.0F, pickaxeTool.comp_2498().get(1).comp_2502().orElseThrow());
        class_12392 spearRange = stack("iron_spear", 1).method_58694(class_9334.field_64680);
        assertEquals(new class_12392(1.0F, 4.0F, 1.0F, 4.0F, 0.3F, 1.0F), spearRange);
        assertEquals(1024, stack("golden_sword", 1).method_7936());

        // Same content in another layout: equal after normalizing, so the file is left as it is.
        String compact = readConfig(gameDir, "tools_axes").toString();
        Files.writeString(configFile(gameDir, "tools_axes"), compact);
        TestHost.start(gameDir, Map.of());
        // A rewrite would pretty-print the file, so the compact string surviving shows that the
        // check compares content and not text.
        assertEquals(compact, Files.readString(configFile(gameDir, "tools_axes")));
    }

    @Test
    void aMissingOverridesOrNonObjectRaritySectionRestoredFromTheDefaultsCountsAsAChange() {
        JsonObject noOverrides = new JsonObject();
        noOverrides.addProperty("enableFeature", true);
        noOverrides.add("rarity", CustomToolsConfig.buildDefaultRarity());
        // update returns true when it adds the missing overrides section from the defaults.
        assertTrue(new CustomToolsConfig().update(noOverrides));

        JsonObject rarityNotAnObject = new JsonObject();
        rarityNotAnObject.addProperty("enableFeature", true);
        rarityNotAnObject.add("overrides", CustomToolsConfig.buildDefaultOverrides());
        rarityNotAnObject.addProperty("rarity", 1);
        // A rarity value that is a number rather than an object is replaced from the defaults,
        // which also counts as a change.
        assertTrue(new CustomToolsConfig().update(rarityNotAnObject));
    }

    @Test
    void disabledFeatureAppliesNothingAndManagesNoItem() throws Exception {
        TestHost.start(gameDir, Map.of("tools", "{\"enableFeature\": false}"));

        class_1799 sword = stack("iron_sword", 1);
        // 250 and the attack damage modifier of 5 are the iron sword's own values, so no override
        // was applied.
        assertEquals(250, sword.method_7936());
        assertEquals(5.0, modifier(sword, "attack_damage"), 1e-9);
        assertFalse(CustomToolsManager.isManagedTool(sword.method_7909()));
        assertFalse(CustomToolsManager.isRarityEnabled());
        // Config files are still written when the feature is off.
        assertTrue(Files.exists(configFile(gameDir, "tools_swords")));
    }
}
