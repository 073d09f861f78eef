// Stand-in for Minecraft 1.21.11's JsonHelper (intermediary class_3518), which no registry serves.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class class_3518 {
    private class_3518() {
    }

    /** getBoolean: the default when the key is missing; an error when it holds no primitive. */
    public static boolean method_15258(JsonObject object, String key, boolean defaultValue) {
        if (!object.has(key)) {
            return defaultValue;
        }
        JsonElement element = object.get(key);
        if (!element.isJsonPrimitive()) {
            throw new JsonSyntaxException("Expected " + key + " to be a Boolean");
        }
        return element.getAsBoolean();
    }
}
