// Stand-in for Minecraft 1.21.11's ReadView (intermediary class_11368), which no registry serves: the
// stand-in's saved entity data is a JSON object.
package net.minecraft;

import com.google.gson.JsonObject;

import java.util.Optional;

import com.mojang.serialization.Codec;

public interface class_11368 {
    /** read: empty when the key is missing or its value does not decode. */
    <T> Optional<T> method_71426(String key, Codec<T> codec);

    static class_11368 of(JsonObject data) {
        return new class_11368() {
            @Override
            public <T> Optional<T> method_71426(String key, Codec<T> codec) {
                try {
                    return data.has(key) ? Optional.of(codec.decode(data.get(key))) : Optional.empty();
                } catch (RuntimeException e) {
                    return Optional.empty();
                }
            }
        };
    }
}
