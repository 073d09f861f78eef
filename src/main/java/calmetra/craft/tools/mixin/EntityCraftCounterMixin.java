/*
 * Adds per-tool rarity counters to class_1297 instances, keyed by class_2960 id, but only when the
 * instance is a class_3222. For any other type, every method returns early or yields
 * RarityTrackerCounts.EMPTY. Incrementing raises all three counters together, while a reset zeroes
 * one rarity and drops the entry once all three are zero. The map is written under one key through
 * a codec at the end of method_5647. It is rebuilt at the end of method_5651, where negative
 * values are clamped and empty entries skipped.
 */
package calmetra.craft.tools.mixin;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import calmetra.craft.tools.system.RarityTrackerCounts;
import calmetra.craft.tools.system.ToolCraftCounter;
import calmetra.craft.tools.system.ToolRarity;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public class EntityCraftCounterMixin implements ToolCraftCounter {
    @Unique
    private static final String CALMETRA_TOOLS_TRACKERS_KEY = "CalmetraToolsRarityTrackers";
    /**
     * Each missing field decodes as 0, so a stored entry that lists only some rarities still
     * decodes.
     */
    @Unique
    private static final Codec<RarityTrackerCounts> CALMETRA_TOOLS_TRACKER_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.optionalFieldOf("rare", 0).forGetter(RarityTrackerCounts::rareCount),
            Codec.INT.optionalFieldOf("epic", 0).forGetter(RarityTrackerCounts::epicCount),
            Codec.INT.optionalFieldOf("mythic", 0).forGetter(RarityTrackerCounts::mythicCount)
    ).apply(instance, RarityTrackerCounts::new));
    @Unique
    private static final Codec<Map<class_2960, RarityTrackerCounts>> CALMETRA_TOOLS_TRACKERS_CODEC = Codec.unboundedMap(
            class_2960.field_25139,
            CALMETRA_TOOLS_TRACKER_CODEC
    );
    @Unique
    private final Map<class_2960, RarityTrackerCounts> calmetraTools$rarityTrackers = new HashMap<>();

    @Override
    public RarityTrackerCounts calmetraTools$incrementRarityTrackers(class_2960 toolId, int amount) {
        if (!calmetraTools$isServerPlayer()) {
            return RarityTrackerCounts.EMPTY;
        }

        // A negative amount is clamped to zero, so a call never lowers counts; for example,
        // current (2,1,0) with amount 3 gives (5,4,3).
        int increment = Math.max(0, amount);
        RarityTrackerCounts current = calmetraTools$rarityTrackers.getOrDefault(toolId, RarityTrackerCounts.EMPTY);
        RarityTrackerCounts next = new RarityTrackerCounts(
                current.rareCount() + increment,
                current.epicCount() + increment,
                current.mythicCount() + increment
        );
        calmetraTools$rarityTrackers.put(toolId, next);
        return next;
    }

    @Override
    public void calmetraTools$resetRarityTracker(class_2960 toolId, ToolRarity rarity) {
        // COMMON has no counter of its own, so it returns before the lookup. The COMMON arm of the
        // switch below is not reached from here; it only keeps the switch expression covering that
        // constant.
        if (!calmetraTools$isServerPlayer() || rarity == ToolRarity.COMMON) {
            return;
        }

        RarityTrackerCounts current = calmetraTools$rarityTrackers.get(toolId);
        if (current == null) {
            return;
        }

        RarityTrackerCounts next = switch (rarity) {
            case COMMON -> current;
            case RARE -> new RarityTrackerCounts(0, current.epicCount(), current.mythicCount());
            case EPIC -> new RarityTrackerCounts(current.rareCount(), 0, current.mythicCount());
            case MYTHIC -> new RarityTrackerCounts(current.rareCount(), current.epicCount(), 0);
        };

        // Removing all-zero entries keeps the map free of records the writer would skip anyway;
        // for example, (0,0,3) reset at MYTHIC removes the id.
        if (next.isEmpty()) {
            calmetraTools$rarityTrackers.remove(toolId);
        } else {
            calmetraTools$rarityTrackers.put(toolId, next);
        }
    }

    @Inject(method = "method_5651", at = @At("TAIL"))
    private void calmetraTools$readTrackers(class_11368 view, CallbackInfo ci) {
        if (!calmetraTools$isServerPlayer()) {
            return;
        }

        // Clearing first means that reading a view without the key leaves no counts from before
        // the read.
        calmetraTools$rarityTrackers.clear();
        Optional<Map<class_2960, RarityTrackerCounts>> loadedTrackers = view.method_71426(CALMETRA_TOOLS_TRACKERS_KEY, CALMETRA_TOOLS_TRACKERS_CODEC);
        if (loadedTrackers.isPresent()) {
            calmetraTools$storeTrackers(loadedTrackers.get());
        }
    }

    @Inject(method = "method_5647", at = @At("TAIL"))
    private void calmetraTools$writeTrackers(class_11372 view, CallbackInfo ci) {
        // With nothing stored, no key is written at all.
        if (!calmetraTools$isServerPlayer() || calmetraTools$rarityTrackers.isEmpty()) {
            return;
        }

        Map<class_2960, RarityTrackerCounts> serialized = new HashMap<>();
        for (Map.Entry<class_2960, RarityTrackerCounts> entry : calmetraTools$rarityTrackers.entrySet()) {
            // Only entries with some count above zero are written.
            if (entry.getKey() == null || entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            serialized.put(entry.getKey(), entry.getValue());
        }

        if (!serialized.isEmpty()) {
            view.method_71468(CALMETRA_TOOLS_TRACKERS_KEY, CALMETRA_TOOLS_TRACKERS_CODEC, serialized);
        }
    }

    @Unique
    private void calmetraTools$storeTrackers(Map<class_2960, RarityTrackerCounts> trackers) {
        for (Map.Entry<class_2960, RarityTrackerCounts> entry : trackers.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }

            RarityTrackerCounts value = entry.getValue();
            // Negative stored values become 0; for example, (-2,1,0) becomes (0,1,0) and is kept,
            // while (-1,0,0) becomes all zero and is dropped.
            RarityTrackerCounts sanitized = new RarityTrackerCounts(
                    Math.max(0, value.rareCount()),
                    Math.max(0, value.epicCount()),
                    Math.max(0, value.mythicCount())
            );
            if (!sanitized.isEmpty()) {
                calmetraTools$rarityTrackers.put(entry.getKey(), sanitized);
            }
        }
    }

    @Unique
    private boolean calmetraTools$isServerPlayer() {
        // The cast to Object lets the instanceof check compile against a type the mixin class
        // itself does not extend.
        return ((Object) this) instanceof class_3222;
    }
}
