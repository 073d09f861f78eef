// Stand-in for Minecraft 1.21.11's SimpleDefaultedRegistry (intermediary class_2348), which no registry
// serves: a registry in insertion order whose get answers the default value for an unknown id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2348<T> implements class_7922<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();
    private final T defaultValue;

    class_2348(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public T method_63535(class_2960 id) {
        return entries.getOrDefault(id, defaultValue);
    }

    @Override
    public class_2960 method_10221(T value) {
        for (Map.Entry<class_2960, T> entry : entries.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** Stand-in only: registers a value, replacing one under the same id. */
    T add(class_2960 id, T value) {
        entries.put(id, value);
        return value;
    }
}
