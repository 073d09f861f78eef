// Stand-in for DataFixerUpper's RecordCodecBuilder, which no registry serves: builds the codec of a
// record from the fields that group names, as a JSON object.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;

import java.util.function.Function;

import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void encodeInto(O value, JsonObject target) {
        field.encode(getter.apply(value), target);
    }

    private F decodeFrom(JsonObject source) {
        return field.decode(source);
    }

    public static final class Instance<O> {
        /**
         * This stub only has a three-field group, unlike DataFixerUpper, whose Instance can group
         * from one to sixteen fields.
         */
        public <F1, F2, F3> P3<O, F1, F2, F3> group(
                RecordCodecBuilder<O, F1> first,
                RecordCodecBuilder<O, F2> second,
                RecordCodecBuilder<O, F3> third
        ) {
            return new P3<>(first, second, third);
        }
    }

    public record P3<O, F1, F2, F3>(
            RecordCodecBuilder<O, F1> first,
            RecordCodecBuilder<O, F2> second,
            RecordCodecBuilder<O, F3> third
    ) {
        public Codec<O> apply(Instance<O> instance, Function3<F1, F2, F3, O> constructor) {
            return Codec.of(value -> {
                JsonObject out = new JsonObject();
                first.encodeInto(value, out);
                second.encodeInto(value, out);
                third.encodeInto(value, out);
                return out;
            }, json -> {
                // Decoding here throws on a non-object or a field that does not decode, where
                // DataFixerUpper's codecs report the failure as a DataResult error.
                JsonObject source = json.getAsJsonObject();
                return constructor.apply(first.decodeFrom(source), second.decodeFrom(source), third.decodeFrom(source));
            });
        }
    }
}
