// Stand-in for Minecraft 1.21.11's WriteView (intermediary class_11372), which no registry serves: the
// stand-in's saved entity data is a JSON object.
package net.minecraft;

import com.google.gson.JsonObject;

import com.mojang.serialization.Codec;

public interface class_11372 {
    /** put */
    <T> void method_71468(String key, Codec<T> codec, T value);

    static class_11372 of(JsonObject data) {
        return new class_11372() {
            @Override
            public <T> void method_71468(String key, Codec<T> codec, T value) {
                data.add(key, codec.encode(value));
            }
        };
    }
}
