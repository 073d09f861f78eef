// Stand-in for DataFixerUpper's MapCodec, which no registry serves: one named field of a JSON object,
// with the value it takes when the field is missing.
package com.mojang.serialization;

import com.google.gson.JsonObject;

import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    private final A defaultValue;

    MapCodec(String name, Codec<A> codec, A defaultValue) {
        this.name = name;
        this.codec = codec;
        this.defaultValue = defaultValue;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public void encode(A value, JsonObject target) {
        target.add(name, codec.encode(value));
    }

    public A decode(JsonObject source) {
        return source.has(name) ? codec.decode(source.get(name)) : defaultValue;
    }
}
