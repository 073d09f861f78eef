/*
 * Drives the rarity roll through the game's own entry points and checks the tier lore line, the
 * scaled stats and the per-tool counters. The entry points are taking a crafting result,
 * shift-clicking it in the crafting table and in the inventory screen, and a smithing upgrade.
 * Each test writes a tools_rarity config whose weights fix the outcome, then starts the mod in a
 * temporary folder. The crafting helpers share one player, while the shift-click tests make their
 * own.
 */
package calmetra.craft.tools;

import static calmetra.craft.tools.TestHost.lastLoreLine;
import static calmetra.craft.tools.TestHost.modifier;
import static calmetra.craft.tools.TestHost.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import calmetra.craft.tools.system.RarityTrackerCounts;
import calmetra.craft.tools.system.ToolCraftCounter;

import net.minecraft.class_1703;
import net.minecraft.class_1714;
import net.minecraft.class_1723;
import net.minecraft.class_1734;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8060;
import net.minecraft.class_9334;
import net.minecraft.class_9424;
import net.minecraft.class_9697;

class ToolRarityTest {
    /**
     * Epic is the only nonzero weight, so the total is 1. Epic is due as soon as its counter
     * reaches 1, and a weighted draw can land nowhere else either.
     */
    private static final String ONLY_EPIC = "{\"chanceWeight\": {\"common\": 0, \"rare\": 0, \"epic\": 1, \"mythic\": 0}}";

    @TempDir
    Path gameDir;

    private final class_3222 player = new class_3222();

    private void start(String rarity) throws Exception {
        TestHost.start(gameDir, Map.of("tools_rarity", rarity));
    }

    /** Takes the crafted stack from a crafting result slot, as the player does with a click. */
    private class_1799 craft(String item, int count) {
        class_1799 crafted = stack(item, count);
        // The result slot's take hook runs the roll on this stack and puts any extra single stacks
        // into the shared player's inventory.
        new class_1734().method_7667(player, crafted);
        return crafted;
    }

    /**
     * Lists the nonempty inventory slots in slot order, which is where the extras land.
     */
    private List<class_1799> inventory() {
        return IntStream.range(0, player.method_31548().method_5439())
                .mapToObj(player.method_31548()::method_5438)
                .filter(stack -> !stack.method_7960())
                .toList();
    }

    @Test
    void takingAManagedToolFromTheResultSlotGivesItsTierAndScaledStats() throws Exception {
        start(ONLY_EPIC);

        class_1799 sword = craft("iron_sword", 1);

        assertEquals("Rarity: Epic", lastLoreLine(sword));
        // Each value is the item's configured one times 1.5, the default 50 percent epic buff: 512
        // durability becomes 768, and the attack damage modifier of 8 becomes 12.
        assertEquals(768, sword.method_7936());
        assertEquals(12.0, modifier(sword, "attack_damage"), 1e-9);
        // The attack speed modifier is negative, so it is copied unscaled, because only positive
        // modifiers grow.
        assertEquals(-2.1, modifier(sword, "attack_speed"), 1e-9);
        class_9424 tool = sword.method_58694(class_9334.field_50077);
        // The sword's two tool rule speeds, 15 and 1.5, are both multiplied by 1.5.
        assertEquals(List.of(22.5F, 2.25F), tool.comp_2498().stream().map(rule -> rule.comp_2502().orElseThrow()).toList());
    }

    @Test
    void severalCraftedAtOnceBecomeSingleStacksWithTheExtrasInTheInventory() throws Exception {
        start(ONLY_EPIC);

        // Three axes roll three times. The first is Epic because its counter is 3. Epic is then
        // reset to 0, so the next two are not due and come from the weighted draw, which gives
        // Epic again because only epic has weight.
        class_1799 crafted = craft("iron_axe", 3);

        assertEquals(1, crafted.method_7947());
        List<class_1799> extras = inventory();
        assertEquals(2, extras.size());
        for (class_1799 extra : extras) {
            assertEquals(1, extra.method_7947());
            assertEquals("Rarity: Epic", lastLoreLine(extra));
        }
    }

    @Test
    void shiftClickInTheCraftingTableAndTheInventoryRollsOnce() throws Exception {
        start(ONLY_EPIC);

        // Both handlers use slot 0 as the result slot, and a fresh player per handler keeps the
        // counters apart.
        for (class_1703 handler : List.of(new class_1714(), new class_1723())) {
            class_3222 shiftClicker = new class_3222();
            handler.method_7611(0).method_7673(stack("iron_pickaxe", 1));

            handler.method_7601(shiftClicker, 0);

            class_1799 moved = shiftClicker.method_31548().method_5438(0);
            assertEquals("Rarity: Epic", lastLoreLine(moved));
            RarityTrackerCounts counts = ((ToolCraftCounter) shiftClicker)
                    .calmetraTools$incrementRarityTrackers(class_2960.method_60654("iron_pickaxe"), 0);
            // One roll adds 1 to each counter and resets epic, giving (1, 0, 1). A second roll
            // through the take hook would have raised rare and mythic to 2.
            assertEquals(new RarityTrackerCounts(1, 0, 1), counts);
        }
    }

    @Test
    void shiftClickWithAFullInventoryCraftsNothingAndRollsNothing() throws Exception {
        start(ONLY_EPIC);

        for (class_1703 handler : List.of(new class_1714(), new class_1723())) {
            class_3222 shiftClicker = new class_3222();
            // Filling all 36 main inventory slots leaves no room for the moved result.
            IntStream.range(0, 36).forEach(slot -> shiftClicker.method_31548().method_5447(slot, stack("mace", 1)));
            class_1799 result = stack("iron_pickaxe", 3);
            handler.method_7611(0).method_7673(result);

            handler.method_7601(shiftClicker, 0);

            // Nothing was moved, so the result keeps its count of 3 and has no lore, nothing is
            // dropped and no counter changes. The roll happens only once the item is actually
            // taken.
            assertEquals(3, result.method_7947());
            assertNull(lastLoreLine(result));
            assertEquals(List.of(), shiftClicker.dropped);
            RarityTrackerCounts counts = ((ToolCraftCounter) shiftClicker)
                    .calmetraTools$incrementRarityTrackers(class_2960.method_60654("iron_pickaxe"), 0);
            assertEquals(new RarityTrackerCounts(0, 0, 0), counts);
        }
    }

    @Test
    void dueTiersComeRarestFirstAndEachResetsBeforeTheNextItem() throws Exception {
        // The weights 0, 1, 1, 1 total 3, so each tier is due when its counter reaches 3 / 1 = 3.
        start("{\"chanceWeight\": {\"common\": 0, \"rare\": 1, \"epic\": 1, \"mythic\": 1}}");

        // Three swords put every counter at 3. The first item takes Mythic, the rarest due tier,
        // and its reset lets Epic win the second item and Rare the third.
        class_1799 first = craft("diamond_sword", 3);

        assertEquals("Rarity: Mythic", lastLoreLine(first));
        assertEquals(List.of("Rarity: Epic", "Rarity: Rare"), inventory().stream().map(TestHost::lastLoreLine).toList());
    }

    @Test
    void rareComesDueAtTheCraftsItsWeightPromises() throws Exception {
        start("{\"chanceWeight\": {\"common\": 9, \"rare\": 1, \"epic\": 0, \"mythic\": 0}}");

        // The total weight is 10 and rare's weight is 1, so ten hoes bring the rare counter to 10
        // and the first item is Rare without a random draw.
        assertEquals("Rarity: Rare", lastLoreLine(craft("stone_hoe", 10)));
    }

    @Test
    void zeroTotalWeightGivesCommonWithTheItemsOwnStats() throws Exception {
        start("{\"chanceWeight\": {\"common\": 0, \"rare\": 0, \"epic\": 0, \"mythic\": 0}}");

        // A total weight of 0 skips both the due check and the draw and gives Common.
        class_1799 shovel = craft("iron_shovel", 1);

        assertEquals("Rarity: Common", lastLoreLine(shovel));
        // 512 is the shovel's configured maximum, which the Common tier leaves unchanged here.
        assertEquals(512, shovel.method_7936());
    }

    @Test
    void unmanagedItemsAndADisabledRaritySystemLeaveTheStackAlone() throws Exception {
        start(ONLY_EPIC);
        class_1799 mace = craft("mace", 2);
        assertEquals(2, mace.method_7947());
        assertNull(lastLoreLine(mace));

        // Starting again in the same folder rewrites the rarity file and turns the system off.
        start("{\"enableRaritySystem\": false}");
        class_1799 sword = craft("iron_sword", 2);
        assertEquals(2, sword.method_7947());
        assertNull(lastLoreLine(sword));
    }

    @Test
    void smithingKeepsTheTierWithTheResultItemsOwnValues() throws Exception {
        start(ONLY_EPIC);
        class_1799 base = craft("diamond_pickaxe", 1);

        // The upgrade gets empty template and addition stacks around the epic diamond pickaxe
        // base.
        class_1799 upgraded = new class_8060(TestHost.item("netherite_pickaxe"))
                .method_60000(new class_9697(class_1799.field_8037, base, class_1799.field_8037), null);

        assertEquals("Rarity: Epic", lastLoreLine(upgraded));
        // These values come from the netherite pickaxe's own 4096 durability and its second rule
        // speed of 14, each times 1.5, not from the diamond base's scaled values.
        assertEquals(6144, upgraded.method_7936());
        class_9424 tool = upgraded.method_58694(class_9334.field_50077);
        assertEquals(21.0F, tool.comp_2498().get(1).comp_2502().orElseThrow());
    }
}
