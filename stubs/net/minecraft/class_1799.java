// Stand-in for Minecraft 1.21.11's ItemStack (intermediary class_1799), which no registry serves: an
// item, a count, and the stack's own components over its item's.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    /** EMPTY */
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> ownComponents = new LinkedHashMap<>();

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** isEmpty */
    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    /** getItem */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    /** getCount */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** setCount */
    public void method_7939(int count) {
        this.count = count;
    }

    /** get: the stack's own value, else the item's. */
    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        return ownComponents.containsKey(type) ? (T) ownComponents.get(type) : item.method_57347().method_58694(type);
    }

    /** set */
    public <T> T method_57379(class_9331<T> type, T value) {
        @SuppressWarnings("unchecked")
        T previous = (T) ownComponents.put(type, value);
        return previous;
    }

    /** getComponents: the item's components with the stack's own laid over them. */
    public class_9323 method_57353() {
        class_9323.class_9324 builder = class_9323.method_57827().method_57839(item.method_57347());
        ownComponents.forEach((type, value) -> builder.method_57840(erase(type), value));
        return builder.method_57838();
    }

    @SuppressWarnings("unchecked")
    private static class_9331<Object> erase(class_9331<?> type) {
        return (class_9331<Object>) type;
    }

    /** isDamageable */
    public boolean method_7963() {
        return method_58694(class_9334.field_50072) != null && method_58694(class_9334.field_50071) != null;
    }

    /** getMaxDamage */
    public int method_7936() {
        Integer maxDamage = method_58694(class_9334.field_50072);
        return maxDamage == null ? 0 : maxDamage;
    }

    /** getDamage */
    public int method_7919() {
        Integer damage = method_58694(class_9334.field_50071);
        return damage == null ? 0 : damage;
    }

    /** setDamage: clamped to 0..max damage. */
    public void method_7974(int damage) {
        method_57379(class_9334.field_50071, Math.max(0, Math.min(damage, method_7936())));
    }

    /** copy */
    public class_1799 method_7972() {
        return method_46651(count);
    }

    /** copyWithCount */
    public class_1799 method_46651(int newCount) {
        return copyComponentsToNewStack(item, newCount);
    }

    /** copyComponentsToNewStack: a stack of another item that keeps this stack's own components. */
    public class_1799 copyComponentsToNewStack(class_1792 newItem, int newCount) {
        class_1799 copy = new class_1799(newItem, newCount);
        copy.ownComponents.putAll(ownComponents);
        return copy;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
