// Stand-in for DataFixerUpper's MapCodec.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

// Decode only.
public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input);

    /**
     * Encoding always fails in this stub, while DataFixerUpper's MapCodec encodes each field.
     */
    public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return DataResult.error(() -> input + " cannot be encoded"); }

    public Codec<A> codec() {
        MapCodec<A> c = this;
        return new Codec<>() {
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> o, T i) { return o.getMap(i).flatMap(m -> c.decode(o, m)).map(a -> Pair.of(a, i)); }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> c = this;
        return new MapCodec<>() {
            public <T> DataResult<S> decode(DynamicOps<T> o, MapLike<T> m) { return c.decode(o, m).map(to); }
        };
    }

    public static <A> MapCodec<A> unit(A v) {
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> o, MapLike<T> m) { return DataResult.success(v); }
        };
    }
}
