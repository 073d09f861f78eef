// Stand-in for Minecraft 1.21.11's Registry (intermediary class_2378), which no registry serves.
package net.minecraft;

public interface class_2378<T> {
    /** get */
    T method_63535(class_2960 id);

    /** getId */
    class_2960 method_10221(T value);

    /** register: the stand-in registries are all class_2348s. */
    static <T> T method_10230(class_2378<? super T> registry, class_2960 id, T value) {
        @SuppressWarnings("unchecked")
        class_2348<T> simple = (class_2348<T>) registry;
        return simple.add(id, value);
    }
}
