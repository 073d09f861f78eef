/*
 * Checks that the per-tool rarity counters kept on a player survive a save into a JSON object and
 * a load into another player, that loading cleans the stored values, and that other entities keep
 * nothing. Counts are read through a zero increment. Each test writes with method_5647 and reads
 * with method_5651 on the same JSON object.
 */
package calmetra.craft.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

import calmetra.craft.tools.system.RarityTrackerCounts;
import calmetra.craft.tools.system.ToolCraftCounter;
import calmetra.craft.tools.system.ToolRarity;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

class CraftCounterSaveTest {
    private static final class_2960 SWORD = class_2960.method_60654("iron_sword");
    private static final class_2960 AXE = class_2960.method_60654("iron_axe");

    /**
     * Adding 0 changes no counter, so this returns the current rare, epic and mythic counts as
     * they are.
     */
    private static RarityTrackerCounts counts(Object player, class_2960 id) {
        return ((ToolCraftCounter) player).calmetraTools$incrementRarityTrackers(id, 0);
    }

    @Test
    void countersAreSavedWithThePlayerAndLoadedIntoAFreshOne() {
        class_3222 player = new class_3222();
        ToolCraftCounter counter = (ToolCraftCounter) player;
        // Adding 4 sets all three counters to 4, and resetting EPIC then leaves (4, 0, 4), which
        // the fresh player must load back.
        counter.calmetraTools$incrementRarityTrackers(SWORD, 4);
        counter.calmetraTools$resetRarityTracker(SWORD, ToolRarity.EPIC);
        // The axe goes to (2, 2, 2), and the three resets bring it back to zero, so its entry must
        // not be written at all.
        counter.calmetraTools$incrementRarityTrackers(AXE, 2);
        counter.calmetraTools$resetRarityTracker(AXE, ToolRarity.RARE);
        counter.calmetraTools$resetRarityTracker(AXE, ToolRarity.EPIC);
        counter.calmetraTools$resetRarityTracker(AXE, ToolRarity.MYTHIC);

        JsonObject saved = new JsonObject();
        player.method_5647(class_11372.of(saved));
        class_3222 fresh = new class_3222();
        // Loading into a new player shows that the counts come only from the saved JSON and not
        // from the first player's memory.
        fresh.method_5651(class_11368.of(saved));

        assertEquals(new RarityTrackerCounts(4, 0, 4), counts(fresh, SWORD));
        // Ids are stored in full form, with the minecraft namespace, under the
        // CalmetraToolsRarityTrackers key.
        assertFalse(saved.getAsJsonObject("CalmetraToolsRarityTrackers").has("minecraft:iron_axe"));
    }

    @Test
    void loadingClampsNegativeCountsFillsMissingFieldsAndReplacesHeldCounts() {
        class_3222 player = new class_3222();
        ((ToolCraftCounter) player).calmetraTools$incrementRarityTrackers(AXE, 7);
        // The sword's rare count is negative and its epic count is missing, while the golden sword
        // has only zero or negative values.
        JsonObject saved = JsonParser.parseString("""
                {"CalmetraToolsRarityTrackers": {
                  "minecraft:iron_sword": {"rare": -3, "mythic": 2},
                  "minecraft:golden_sword": {"rare": -1, "epic": 0, "mythic": 0}}}""").getAsJsonObject();

        // Loading replaces the axe's 7 held crafts, because the saved data has no axe entry.
        player.method_5651(class_11368.of(saved));

        // The -3 is clamped to 0 and the missing epic becomes 0, which leaves (0, 0, 2).
        assertEquals(new RarityTrackerCounts(0, 0, 2), counts(player, SWORD));
        assertEquals(RarityTrackerCounts.EMPTY, counts(player, AXE));
        JsonObject written = new JsonObject();
        player.method_5647(class_11372.of(written));
        // Writing again keeps only the sword, now with all three fields. The golden sword is all
        // zero after clamping, so it is dropped like the reset axe.
        assertEquals(JsonParser.parseString("{\"minecraft:iron_sword\": {\"rare\": 0, \"epic\": 0, \"mythic\": 2}}"),
                written.get("CalmetraToolsRarityTrackers"));
    }

    @Test
    void entitiesThatAreNotServerPlayersKeepNoCounts() {
        // An entity that is not the player type keeps no counters: the increment is ignored,
        // reading gives EMPTY and saving adds nothing to the JSON.
        class_1297 entity = new class_1297();
        ((ToolCraftCounter) entity).calmetraTools$incrementRarityTrackers(SWORD, 5);

        JsonObject saved = new JsonObject();
        entity.method_5647(class_11372.of(saved));

        assertEquals(RarityTrackerCounts.EMPTY, counts(entity, SWORD));
        assertEquals(new JsonObject(), saved);
    }
}
