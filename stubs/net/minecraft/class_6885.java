// Stand-in for Minecraft 1.21.11's RegistryEntryList (intermediary class_6885), which no registry
// serves: the stand-in lists are the named lists of tags.
package net.minecraft;

public interface class_6885<T> {
    /** Named */
    record class_6888<T>(class_6862<T> tag) implements class_6885<T> {
        @Override
        public String toString() {
            return "#" + tag.comp_327();
        }
    }
}
