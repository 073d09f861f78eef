package calmetra.craft.tools.system;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

import calmetra.craft.tools.mixin.ItemComponentsAccessor;

import net.minecraft.class_1322;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_9285;
import net.minecraft.class_9290;
import net.minecraft.class_9323;
import net.minecraft.class_9334;
import net.minecraft.class_9424;

/**
 * Rolls a rarity tier for each crafted managed tool and gives the stack that tier's lore line and
 * stat buff. Per-player, per-tool counters make a tier come due after the crafts its weight
 * promises on average.
 */
public final class ToolRarityManager {

    private static final String RARITY_PREFIX = "Rarity:";

    private ToolRarityManager() {
    }

    /**
     * Gives every item of a crafted stack its own tier. The first item stays in the stack, whose
     * count becomes 1; the others are returned as single stacks, for the caller to deliver.
     *
     * @return the extra stacks; empty when nothing was rolled
     */
    public static List<class_1799> applyCraftedRarity(class_3222 player, class_1799 stack) {
        // A stack that already carries a rarity was rolled before, for example by a shift-click
        // that then reaches the result slot's take hook.
        if (stack.method_7960()
                || !CustomToolsManager.isRarityEnabled()
                || !CustomToolsManager.isManagedTool(stack.method_7909())
                || readRarity(stack) != null) {
            return List.of();
        }

        ToolCraftCounter counter = (ToolCraftCounter) player;
        class_2960 toolId = class_7923.field_41178.method_10221(stack.method_7909());
        int count = stack.method_7947();
        RarityTrackerCounts counts = counter.calmetraTools$incrementRarityTrackers(toolId, count);

        List<class_1799> extras = new ArrayList<>();
        for (int index = 0; index < count; index++) {
            ToolRarity rarity = rollRarity(counts);
            counter.calmetraTools$resetRarityTracker(toolId, rarity);
            counts = switch (rarity) {
                case COMMON -> counts;
                case RARE -> new RarityTrackerCounts(0, counts.epicCount(), counts.mythicCount());
                case EPIC -> new RarityTrackerCounts(counts.rareCount(), 0, counts.mythicCount());
                case MYTHIC -> new RarityTrackerCounts(counts.rareCount(), counts.epicCount(), 0);
            };

            if (index == 0) {
                applyRarity(stack, rarity);
            } else {
                class_1799 extra = stack.method_46651(1);
                applyRarity(extra, rarity);
                extras.add(extra);
            }
        }
        stack.method_7939(1);
        return extras;
    }

    /**
     * Puts each extra stack into the player's inventory, dropping what does not fit at the player.
     */
    public static void deliverCraftExtras(class_3222 player, List<class_1799> extras) {
        for (class_1799 extra : extras) {
            player.method_31548().method_7398(extra);
        }
    }

    /**
     * Carries the base stack's tier over to the upgraded result, scaled from the result item's own
     * values rather than the base values the recipe copied.
     */
    public static class_1799 createSmithingUpgradeResult(class_1799 base, class_1799 result) {
        if (!CustomToolsManager.isRarityEnabled()
                || result.method_7960()
                || !CustomToolsManager.isManagedTool(result.method_7909())) {
            return result;
        }

        ToolRarity rarity = readRarity(base);
        if (rarity != null) {
            applyRarity(result, rarity);
        }
        return result;
    }

    /**
     * A due tier wins, the rarest first; otherwise a weighted draw. A tier is due once its counter
     * reaches the total weight divided by its own weight, and a weight of 0 is never due.
     */
    private static ToolRarity rollRarity(RarityTrackerCounts counts) {
        double totalWeight = 0.0D;
        for (ToolRarity rarity : ToolRarity.values()) {
            totalWeight += CustomToolsManager.getRarityWeight(rarity);
        }
        if (totalWeight <= 0.0D) {
            return ToolRarity.COMMON;
        }

        if (isDue(ToolRarity.MYTHIC, counts.mythicCount(), totalWeight)) {
            return ToolRarity.MYTHIC;
        }
        if (isDue(ToolRarity.EPIC, counts.epicCount(), totalWeight)) {
            return ToolRarity.EPIC;
        }
        if (isDue(ToolRarity.RARE, counts.rareCount(), totalWeight)) {
            return ToolRarity.RARE;
        }

        double roll = ThreadLocalRandom.current().nextDouble(totalWeight);
        for (ToolRarity rarity : ToolRarity.values()) {
            roll -= CustomToolsManager.getRarityWeight(rarity);
            if (roll < 0.0D) {
                return rarity;
            }
        }
        return ToolRarity.COMMON;
    }

    private static boolean isDue(ToolRarity rarity, int count, double totalWeight) {
        double weight = CustomToolsManager.getRarityWeight(rarity);
        return weight > 0.0D && count >= totalWeight / weight;
    }

    /**
     * Sets the stack's max damage, positive attribute modifiers and tool rule speeds to the item's
     * own values scaled by the tier's buff, and writes the tier's lore line. A component the item
     * lacks stays absent.
     */
    private static void applyRarity(class_1799 stack, ToolRarity rarity) {
        double factor = 1.0D + CustomToolsManager.getRarityStatBuffPercent(rarity) / 100.0D;
        class_1792 item = stack.method_7909();
        class_9323 itemComponents = ((ItemComponentsAccessor) item).calmetraTools$getComponents();

        Integer maxDamage = itemComponents.method_58694(class_9334.field_50072);
        if (maxDamage != null) {
            stack.method_57379(class_9334.field_50072, (int) Math.round(maxDamage * factor));
        }

        class_9285 attributes = itemComponents.method_58694(class_9334.field_49636);
        if (attributes != null) {
            class_9285.class_9286 builder = class_9285.method_57480();
            for (class_9285.class_9287 entry : attributes.comp_2393()) {
                class_1322 modifier = entry.comp_2396();
                if (modifier.comp_2449() > 0.0D) {
                    modifier = new class_1322(modifier.comp_2447(), modifier.comp_2449() * factor, modifier.comp_2450());
                }
                builder.method_70728(entry.comp_2395(), modifier, entry.comp_2397(), entry.comp_4036());
            }
            stack.method_57379(class_9334.field_49636, builder.method_57486());
        }

        class_9424 tool = itemComponents.method_58694(class_9334.field_50077);
        if (tool != null) {
            List<class_9424.class_9425> rules = new ArrayList<>();
            for (class_9424.class_9425 rule : tool.comp_2498()) {
                rules.add(new class_9424.class_9425(
                        rule.comp_2501(),
                        rule.comp_2502().map(speed -> (float) (speed * factor)),
                        rule.comp_2503()
                ));
            }
            stack.method_57379(class_9334.field_50077, new class_9424(rules, tool.comp_2499(), tool.comp_2500(), tool.comp_3480()));
        }

        DurabilityLoreUpdater.replaceLoreLine(stack, RARITY_PREFIX, RARITY_PREFIX + " " + displayName(rarity));
    }

    /**
     * Reads the tier back from the stack's rarity lore line, or null when it has none.
     */
    private static ToolRarity readRarity(class_1799 stack) {
        class_9290 lore = stack.method_58694(class_9334.field_49632);
        if (lore == null) {
            return null;
        }
        for (class_2561 line : lore.comp_2400()) {
            for (ToolRarity rarity : ToolRarity.values()) {
                if (line.getString().equals(RARITY_PREFIX + " " + displayName(rarity))) {
                    return rarity;
                }
            }
        }
        return null;
    }

    private static String displayName(ToolRarity rarity) {
        String name = rarity.name();
        return name.charAt(0) + name.substring(1).toLowerCase(Locale.ROOT);
    }
}
