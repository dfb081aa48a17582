// Stand-in for DataFixerUpper's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.*;
import com.mojang.serialization.*;
import java.util.List;
import java.util.function.*;

// Decode only, so the getters are not kept.
@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
    final MapCodec<F> c;

    private RecordCodecBuilder(MapCodec<F> c) { this.c = c; }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> c) { return new RecordCodecBuilder<>(c); }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> b) { return b.apply(new Instance<>()).c; }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> b) { return mapCodec(b).codec(); }

    public static final class Instance<O> {
        private <P extends P0<O>> P p(P p, RecordCodecBuilder<O, ?>... f) { p.f = List.of(f); return p; }

        /**
         * Groups stop at five fields here, while DataFixerUpper's Instance goes up to sixteen.
         */
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) { return p(new P1<>(), a); }

        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return p(new P2<>(), a, b); }

        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return p(new P3<>(), a, b, c);
        }

        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                                                    RecordCodecBuilder<O, D> d) {
            return p(new P4<>(), a, b, c, d);
        }

        public <A, B, C, D, E> P5<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                                                          RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
            return p(new P5<>(), a, b, c, d, e);
        }
    }

    public static class P0<O> {
        List<RecordCodecBuilder<O, ?>> f;

        RecordCodecBuilder<O, O> r(Function<Object[], O> k) {
            return new RecordCodecBuilder<>(new MapCodec<>() {
                public <T> DataResult<O> decode(DynamicOps<T> o, MapLike<T> m) {
                    // Decoding stops at the first field that fails, while DataFixerUpper's
                    // RecordCodecBuilder tries every field and joins their error messages.
                    return DataResult.all(f, b -> b.c.decode(o, m)).map(l -> k.apply(l.toArray()));
                }
            });
        }
    }

    public static final class P1<O, A> extends P0<O> {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function<A, O> f) { return r(v -> f.apply((A) v[0])); }
    }

    public static final class P2<O, A, B> extends P0<O> {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, BiFunction<A, B, O> f) { return r(v -> f.apply((A) v[0], (B) v[1])); }
    }

    public static final class P3<O, A, B, C> extends P0<O> {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function3<A, B, C, O> f) { return r(v -> f.apply((A) v[0], (B) v[1], (C) v[2])); }
    }

    public static final class P4<O, A, B, C, D> extends P0<O> {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function4<A, B, C, D, O> f) {
            return r(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]));
        }
    }

    public static final class P5<O, A, B, C, D, E> extends P0<O> {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function5<A, B, C, D, E, O> f) {
            return r(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4]));
        }
    }
}
