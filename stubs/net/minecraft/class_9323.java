// Stand-in for Minecraft 1.21.11's ComponentMap (intermediary class_9323), which no registry serves:
// an immutable map from component type to value, and its builder.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Builds a map by copying the builder's entries into an insertion-ordered, unmodifiable map, so
 * later adds leave built maps unchanged and a repeated type keeps its last value.
 */
public interface class_9323 {
    /** get */
    <T> T method_58694(class_9331<? extends T> type);

    /** getTypes */
    Set<class_9331<?>> method_57831();

    /** builder */
    static class_9324 method_57827() {
        return new class_9324();
    }

    final class class_9324 {
        private final Map<class_9331<?>, Object> values = new LinkedHashMap<>();

        /** addAll */
        public class_9324 method_57839(class_9323 components) {
            for (class_9331<?> type : components.method_57831()) {
                values.put(type, components.method_58694(type));
            }
            return this;
        }

        /** add */
        public <T> class_9324 method_57840(class_9331<T> type, T value) {
            values.put(type, value);
            return this;
        }

        /** build */
        public class_9323 method_57838() {
            Map<class_9331<?>, Object> built = Collections.unmodifiableMap(new LinkedHashMap<>(values));
            return new class_9323() {
                @Override
                @SuppressWarnings("unchecked")
                public <T> T method_58694(class_9331<? extends T> type) {
                    return (T) built.get(type);
                }

                @Override
                public Set<class_9331<?>> method_57831() {
                    return built.keySet();
                }
            };
        }
    }
}
