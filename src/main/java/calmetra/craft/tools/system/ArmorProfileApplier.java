/*
 * Rewrites the stored component set of each item named in an armor profile map. It touches two
 * things: the value set through class_9334.field_50072, and the armor and toughness entries in the
 * attribute component. applyProfiles walks the map and applyToItem resolves each id through the
 * class_7923.field_41178 registry. applyToItem then seeds a component builder with the item's
 * current components, read through ItemComponentsAccessor, while applyArmorAttributes rebuilds the
 * attribute list. The new component set is written back only when something differs, so an item
 * whose profile changes nothing keeps its existing component object.
 */
package calmetra.craft.tools.system;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import calmetra.craft.tools.CalmetraCraftTools;
import calmetra.craft.tools.mixin.ItemComponentsAccessor;

import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_9274;
import net.minecraft.class_9285;
import net.minecraft.class_9323;
import net.minecraft.class_9334;

/**
 * Applies the armor profile overrides by updating the durability and armor
 * attribute components of matching items.
 */
final class ArmorProfileApplier {

    private ArmorProfileApplier() {
    }

    /**
     * Re-applies all configured armor profiles to their respective items.
     *
     * @param profiles map of item ids and parsed armor profiles
     */
    static void applyProfiles(Map<class_2960, ArmorProfile> profiles) {
        // An empty map only logs; nothing is looked up or written.
        if (profiles.isEmpty()) {
            CalmetraCraftTools.debugInfo("No armor profiles were loaded");
            return;
        }

        for (Map.Entry<class_2960, ArmorProfile> entry : profiles.entrySet()) {
            applyToItem(entry.getKey(), entry.getValue());
        }
    }

    private static void applyToItem(class_2960 id, ArmorProfile profile) {
        class_1792 item = class_7923.field_41178.method_63535(id);
        // An id the registry cannot resolve comes back as class_1802.field_8162, which is treated
        // as unknown. The id is logged and skipped, so that item's components are not altered.
        if (item == class_1802.field_8162) {
            CalmetraCraftTools.LOGGER.warn("Armor profile references unknown item {}", id);
            return;
        }

        ItemComponentsAccessor accessor = (ItemComponentsAccessor) item;
        class_9323 base = accessor.calmetraTools$getComponents();
        class_9323.class_9324 builder = class_9323.method_57827().method_57839(base);
        boolean changed = false;

        // hasDurability rejects null and values of zero or less, so a durability of 0 in the
        // config leaves the existing value in place.
        if (profile.hasDurability()) {
            builder.method_57840(class_9334.field_50072, profile.durability());
            changed = true;
        }

        class_9285 attributes = base.method_58694(class_9334.field_49636);
        class_9285 updatedAttributes = applyArmorAttributes(id, attributes, profile);

        // applyArmorAttributes returns the same instance when it changes nothing, so this check
        // keeps an unchanged attribute list out of the builder.
        if (!Objects.equals(attributes, updatedAttributes)) {
            builder.method_57840(class_9334.field_49636, updatedAttributes);
            changed = true;
        }

        // The setter runs only after at least one override took effect, and it replaces the item's
        // components as a whole with the built set.
        if (changed) {
            accessor.calmetraTools$setComponents(builder.method_57838());
        }
    }

    private static class_9285 applyArmorAttributes(class_2960 id, class_9285 current, ArmorProfile profile) {
        boolean overrideArmor = profile.hasArmor();
        boolean overrideToughness = profile.hasArmorToughness();

        // With neither value set, the attribute component passes through untouched, even when it
        // is null.
        if (!overrideArmor && !overrideToughness) {
            return current;
        }

        // A missing attribute component is not created from scratch here, because each armor
        // override needs an existing entry to copy its id, operation and slot from.
        if (current == null) {
            CalmetraCraftTools.LOGGER.warn("Item {} has no attribute component; skipping armor profile", id);
            return current;
        }

        class_9274 armorSlot = null;
        class_1322 armorModifier = null;
        class_9274 toughnessSlot = null;
        class_1322 toughnessModifier = null;

        class_9285.class_9286 builder = class_9285.method_57480();
        List<class_9285.class_9287> entries = current.comp_2393();

        // Matching armor and toughness entries are pulled out and remembered, and all other
        // entries are copied unchanged. If an attribute appears more than once, every occurrence
        // is dropped and only the last one's slot and modifier are kept.
        for (class_9285.class_9287 entry : entries) {
            if (overrideArmor && isAttribute(entry, class_5134.field_23724)) {
                armorSlot = entry.comp_2397();
                armorModifier = entry.comp_2396();
                continue;
            }

            if (overrideToughness && isAttribute(entry, class_5134.field_23725)) {
                toughnessSlot = entry.comp_2397();
                toughnessModifier = entry.comp_2396();
                continue;
            }

            builder.method_70728(
                    entry.comp_2395(),
                    entry.comp_2396(),
                    entry.comp_2397(),
                    entry.comp_4036()
            );
        }

        boolean changed = false;

        if (overrideArmor) {
            if (armorSlot != null && armorModifier != null) {
                // The old modifier's id, operation and slot are kept and only the amount changes.
                // For example, an entry with amount 3.0 and a profile armor of 5.0 becomes the
                // same modifier with amount 5.0. It is appended after the copied entries.
                class_1322 modifier = new class_1322(
                        armorModifier.comp_2447(),
                        profile.armor(),
                        armorModifier.comp_2450()
                );
                builder.method_57487(class_5134.field_23724, modifier, armorSlot);
                changed = true;
            } else {
                // With no entry to copy, nothing was removed for this attribute, so only a warning
                // results.
                CalmetraCraftTools.LOGGER.warn("No base ARMOR attribute found for {}", id);
            }
        }

        if (overrideToughness) {
            if (toughnessSlot != null && toughnessModifier != null) {
                class_1322 modifier = new class_1322(
                        toughnessModifier.comp_2447(),
                        profile.armorToughness(),
                        toughnessModifier.comp_2450()
                );
                builder.method_57487(class_5134.field_23725, modifier, toughnessSlot);
                changed = true;
            } else {
                CalmetraCraftTools.LOGGER.warn("No base ARMOR_TOUGHNESS attribute found for {}", id);
            }
        }

        // If no override found its entry, the original instance is returned so the caller's
        // equality check sees no change.
        return changed ? builder.method_57486() : current;
    }

    private static boolean isAttribute(class_9285.class_9287 entry, class_6880<class_1320> attribute) {
        // Attributes are matched by identity of the value from comp_349, not by equals on the
        // holder.
        return entry.comp_2395().comp_349() == attribute.comp_349();
    }
}
