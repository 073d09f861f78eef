/*
 * Rewrites the stored components of each item named in a tool profile map: durability, attack
 * damage and speed modifiers, tool-component mining rules, and the attack range component.
 * applyProfiles iterates the map. applyToItem reads the item's components through
 * ItemComponentsAccessor and passes each relevant component through its own apply helper. Any
 * result that differs from the original goes into a builder seeded with the current components.
 * Each helper returns its input when the profile sets nothing for it, so the builder is written
 * back only when at least one component differs.
 */
package calmetra.craft.tools.system;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import calmetra.craft.tools.CalmetraCraftTools;
import calmetra.craft.tools.mixin.ItemComponentsAccessor;

import net.minecraft.class_12392;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_3481;
import net.minecraft.class_5134;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7871;
import net.minecraft.class_7923;
import net.minecraft.class_9274;
import net.minecraft.class_9285;
import net.minecraft.class_9323;
import net.minecraft.class_9334;
import net.minecraft.class_9424;

/**
 * Applies the JSON-provided tool overrides by mutating the underlying item
 * components (max damage, attack modifiers, mining speed, etc.).
 */
final class ToolProfileApplier {

    /**
     * Used only by mapMaterialTier to turn a block tag into the set stored in replacement mining
     * rules.
     */
    private static final class_7871<class_2248> BLOCK_LOOKUP =
            class_7923.method_62715(class_7923.field_41175);
    // Baseline reach used when the item has no attack range component, so overrides only tweak what they specify.
    private static final class_12392 DEFAULT_REACH = new class_12392(
            0.0F, 3.0F,
            0.0F, 5.0F,
            0.3F,
            1.0F
    );

    private ToolProfileApplier() {
    }

    /**
     * Re-applies all configured tool profiles to their corresponding items.
     *
     * @param profiles map of item ids and parsed profiles
     */
    static void applyProfiles(Map<class_2960, ToolProfile> profiles) {
        // An empty map only logs.
        if (profiles.isEmpty()) {
            CalmetraCraftTools.debugInfo("No tool profiles were loaded");
            return;
        }

        for (Map.Entry<class_2960, ToolProfile> entry : profiles.entrySet()) {
            applyToItem(entry.getKey(), entry.getValue());
        }
    }

    private static void applyToItem(class_2960 id, ToolProfile profile) {
        class_1792 item = class_7923.field_41178.method_63535(id);
        // Unresolved ids come back as class_1802.field_8162 and are logged and skipped.
        if (item == class_1802.field_8162) {
            CalmetraCraftTools.LOGGER.warn("Tool profile references unknown item {}", id);
            return;
        }

        ItemComponentsAccessor accessor = (ItemComponentsAccessor) item;
        class_9323 base = accessor.calmetraTools$getComponents();
        class_9323.class_9324 builder = class_9323.method_57827().method_57839(base);
        boolean changed = false;

        // The durability value is set only when hasDurability reports one; otherwise the existing
        // value stays.
        if (profile.hasDurability()) {
            builder.method_57840(class_9334.field_50072, profile.durability());
            changed = true;
        }

        class_9285 attributes = base.method_58694(class_9334.field_49636);
        class_9285 updatedAttributes = applyAttackStats(attributes, profile);

        if (!Objects.equals(attributes, updatedAttributes)) {
            builder.method_57840(class_9334.field_49636, updatedAttributes);
            changed = true;
        }

        class_9424 toolComponent = base.method_58694(class_9334.field_50077);
        class_9424 updatedToolComponent = applyToolStats(toolComponent, profile);
        if (!Objects.equals(toolComponent, updatedToolComponent)) {
            builder.method_57840(class_9334.field_50077, updatedToolComponent);
            changed = true;
        }

        // When the profile sets any reach value and the item has no attack range component, one is
        // created from DEFAULT_REACH.
        class_12392 attackRange = base.method_58694(class_9334.field_64680);
        class_12392 updatedAttackRange = applyReachStats(attackRange, profile);
        if (!Objects.equals(attackRange, updatedAttackRange)) {
            builder.method_57840(class_9334.field_64680, updatedAttackRange);
            changed = true;
        }

        // Nothing is written unless some component changed, so a profile with no effective field
        // leaves the item's component object as it was.
        if (changed) {
            accessor.calmetraTools$setComponents(builder.method_57838());
        }
    }

    private static class_9285 applyAttackStats(class_9285 current, ToolProfile profile) {
        boolean hasDamage = profile.hasAttackDamage();
        boolean hasSpeed = profile.hasAttackSpeed();

        if (!hasDamage && !hasSpeed) {
            return current;
        }

        // A missing attribute component is treated as an empty list here, so the result holds just
        // the new modifiers.
        List<class_9285.class_9287> existingEntries =
                current != null ? current.comp_2393() : List.of();

        class_9285.class_9286 builder = class_9285.method_57480();
        for (class_9285.class_9287 entry : existingEntries) {
            // Only main-hand entries of an overridden attribute are dropped. Entries of that
            // attribute in other slots, and all other attributes, are copied unchanged.
            if ((hasDamage && isMainHandAttack(entry, class_5134.field_23721))
                    || (hasSpeed && isMainHandAttack(entry, class_5134.field_23723))) {
                continue;
            }

            builder.method_70728(
                    entry.comp_2395(),
                    entry.comp_2396(),
                    entry.comp_2397(),
                    entry.comp_4036()
            );
        }

        if (hasDamage) {
            // The configured value is stored offset by 1.0 under the fixed id
            // class_1792.field_8006. For example, attackDamage 7.0 becomes a modifier amount of
            // 6.0.
            class_1322 damageModifier = new class_1322(
                    class_1792.field_8006,
                    profile.attackDamage() - 1.0D,
                    class_1322.class_1323.field_6328
            );
            builder.method_57487(
                    class_5134.field_23721,
                    damageModifier,
                    class_9274.field_49217
            );
        }

        if (hasSpeed) {
            // Speed is offset by 4.0 the same way under class_1792.field_8001. For example,
            // attackSpeed 1.6 becomes an amount of -2.4.
            class_1322 speedModifier = new class_1322(
                    class_1792.field_8001,
                    profile.attackSpeed() - 4.0D,
                    class_1322.class_1323.field_6328
            );
            builder.method_57487(
                    class_5134.field_23723,
                    speedModifier,
                    class_9274.field_49217
            );
        }

        // The replacement modifiers come after the copied entries in the built list.
        return builder.method_57486();
    }

    private static boolean isMainHandAttack(class_9285.class_9287 entry, class_6880<class_1320> attribute) {
        return entry.comp_2397().equals(class_9274.field_49217)
                && entry.comp_2395().comp_349() == attribute.comp_349();
    }

    private static class_9424 applyToolStats(class_9424 current, ToolProfile profile) {
        // Items with no tool component get none. Mining overrides need an existing component with
        // a non-empty rule list to edit.
        if (current == null) {
            return null;
        }

        boolean hasMiningSpeed = profile.hasMiningSpeed();
        boolean hasMaterialLevel = profile.hasMaterialLevel();

        if (!hasMiningSpeed && !hasMaterialLevel) {
            return current;
        }

        List<class_9424.class_9425> rules = current.comp_2498();
        if (rules.isEmpty()) {
            return current;
        }

        class_6885<class_2248> incorrectForDrops = null;
        if (hasMaterialLevel) {
            incorrectForDrops = mapMaterialTier(profile.materialLevel());
        }

        boolean changed = false;
        List<class_9424.class_9425> updatedRules = new ArrayList<>(rules.size());

        for (class_9424.class_9425 rule : rules) {
            // A rule whose speed is replaced is not also checked for the material-level case.
            if (hasMiningSpeed && shouldReplaceSpeed(rule, rules.size())) {
                updatedRules.add(new class_9424.class_9425(
                        rule.comp_2501(),
                        Optional.of(profile.miningSpeed().floatValue()),
                        rule.comp_2503()
                ));
                changed = true;
                continue;
            }

            // If mapMaterialTier yields null, matching rules are kept as they were.
            if (hasMaterialLevel && isIncorrectForDropsRule(rule) && incorrectForDrops != null) {
                // The whole rule is rebuilt by method_58427 from the tier's block set, and none of
                // the old rule's fields are carried over.
                updatedRules.add(class_9424.class_9425.method_58427(incorrectForDrops));
                changed = true;
                continue;
            }

            updatedRules.add(rule);
        }

        if (!changed) {
            return current;
        }

        // Only the rule list changes; the other three fields are copied from the current
        // component.
        return new class_9424(
                updatedRules,
                current.comp_2499(),
                current.comp_2500(),
                current.comp_3480()
        );
    }

    private static boolean shouldReplaceSpeed(class_9424.class_9425 rule, int totalRules) {
        // Speed is replaced only on components with at most two rules, and only on rules that
        // carry a speed and whose comp_2503 is present and true. With three or more rules, the
        // mining speed override has no effect.
        return totalRules <= 2 && rule.comp_2502().isPresent()
                && rule.comp_2503().isPresent()
                && rule.comp_2503().get();
    }

    private static boolean isIncorrectForDropsRule(class_9424.class_9425 rule) {
        // Matches rules whose comp_2503 is present and false; rules with it absent are never
        // replaced.
        return rule.comp_2503().isPresent()
                && !rule.comp_2503().get();
    }

    private static class_6885<class_2248> mapMaterialTier(Integer materialLevel) {
        if (materialLevel == null) {
            return null;
        }

        // Levels 0 to 3 each pick their own tag, and any other value, such as -1 or 7, falls to
        // the default branch's tag.
        class_6862<class_2248> tag = switch (materialLevel) {
            case 0 -> class_3481.field_49930;
            case 1 -> class_3481.field_49928;
            case 2 -> class_3481.field_49927;
            case 3 -> class_3481.field_49926;
            default -> class_3481.field_49925;
        };

        return BLOCK_LOOKUP.method_46735(tag);
    }

    private static class_12392 applyReachStats(class_12392 current, ToolProfile profile) {
        if (!profile.hasReach()) {
            return current;
        }

        // Each reach field the profile leaves unset keeps the current value, or the DEFAULT_REACH
        // value when the item has no such component. For example, setting only maxRange 4.5 on an
        // item without one gives 0, 4.5, 0, 5, 0.3, 1.
        class_12392 baseline = current != null ? current : DEFAULT_REACH;
        ToolProfile.ReachProfile reach = profile.reach();
        return new class_12392(
                valueOrDefault(reach.minRange(), baseline.comp_5260()),
                valueOrDefault(reach.maxRange(), baseline.comp_5261()),
                valueOrDefault(reach.minCreativeRange(), baseline.comp_5265()),
                valueOrDefault(reach.maxCreativeRange(), baseline.comp_5266()),
                valueOrDefault(reach.hitboxMargin(), baseline.comp_5262()),
                valueOrDefault(reach.mobFactor(), baseline.comp_5263())
        );
    }

    private static float valueOrDefault(Double value, float fallback) {
        // The config's double is narrowed to float, so very precise values lose precision.
        return value != null ? value.floatValue() : fallback;
    }
}
