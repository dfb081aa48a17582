// Stand-in for DataFixerUpper's Codec.
package com.mojang.serialization;

import com.mojang.datafixers.util.*;
import java.util.*;
import java.util.function.*;

// Only plain values, lists of them and their xmaps encode; the other codecs only decode.
@SuppressWarnings("unchecked")
public interface Codec<A> {
    Codec<String> STRING = primitive(DynamicOps::getStringValue, DynamicOps::createString);
    Codec<Integer> INT = primitive((o, i) -> o.getNumberValue(i).map(Number::intValue), DynamicOps::createNumeric);
    Codec<Float> FLOAT = primitive((o, i) -> o.getNumberValue(i).map(Number::floatValue), DynamicOps::createNumeric);
    Codec<Double> DOUBLE = primitive((o, i) -> o.getNumberValue(i).map(Number::doubleValue), DynamicOps::createNumeric);
    Codec<Boolean> BOOL = primitive(DynamicOps::getBooleanValue, DynamicOps::createBoolean);

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    /**
     * Codecs from dispatch and either fall back to this error in this stub, while the library's
     * versions of both can also encode.
     */
    default <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return DataResult.error(() -> input + " cannot be encoded"); }

    default <T> DataResult<A> parse(DynamicOps<T> o, T i) { return decode(o, i).map(Pair::getFirst); }

    default <T> DataResult<T> encodeStart(DynamicOps<T> o, A a) { return encode(a, o, o.empty()); }

    default Codec<List<A>> listOf() {
        Codec<A> c = this;
        return new Codec<>() {
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> o, T i) {
                return o.getStream(i).flatMap(s -> DataResult.<T, A>all(s::iterator, e -> c.parse(o, e)))
                    .map(l -> Pair.of(Collections.unmodifiableList(l), i));
            }

            public <T> DataResult<T> encode(List<A> in, DynamicOps<T> o, T p) {
                return DataResult.<A, T>all(in, a -> c.encodeStart(o, a)).map(l -> o.createList(l.stream()));
            }
        };
    }

    default MapCodec<A> fieldOf(String n) {
        Codec<A> c = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> o, MapLike<T> m) {
                T v = m.get(n);
                return v == null ? DataResult.error(() -> "No key " + n + " in " + m) : c.parse(o, v);
            }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String n) {
        Codec<A> c = this;
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> o, MapLike<T> m) {
                T v = m.get(n);
                return v == null ? DataResult.success(Optional.empty()) : c.parse(o, v).map(Optional::ofNullable);
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String n, A d) { return optionalFieldOf(n).xmap(v -> v.orElse(d), Optional::ofNullable); }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.<S>success(to.apply(a)), s -> DataResult.<A>success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.<A>success(from.apply(s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                  Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> c = this;
        return new Codec<>() {
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> o, T i) {
                return c.parse(o, i).flatMap(a -> to.apply(a).<Pair<S, T>>map(s -> Pair.of(s, i)));
            }

            public <T> DataResult<T> encode(S s, DynamicOps<T> o, T p) { return from.apply(s).flatMap(a -> c.encode(a, o, p)); }
        };
    }

    // The type under key k picks the MapCodec that decodes the rest of the same map.
    default <E> Codec<E> dispatch(String k, Function<? super E, ? extends A> type,
                                  Function<? super A, ? extends MapCodec<? extends E>> codec) {
        MapCodec<A> t = fieldOf(k);
        return new Codec<>() {
            public <T> DataResult<Pair<E, T>> decode(DynamicOps<T> o, T i) {
                return o.getMap(i).flatMap(m -> t.decode(o, m).flatMap(a -> codec.apply(a).decode(o, m).<Pair<E, T>>map(e -> Pair.of(e, i))));
            }
        };
    }

    static <F, S> Codec<Either<F, S>> either(Codec<F> f, Codec<S> s) {
        return new Codec<>() {
            public <T> DataResult<Pair<Either<F, S>, T>> decode(DynamicOps<T> o, T i) {
                DataResult<F> l = f.parse(o, i);
                if (!l.isError()) return l.map(x -> Pair.of(Either.left(x), i));
                DataResult<S> r = s.parse(o, i);
                return r.isError() ? DataResult.error(() -> "Failed to parse either. First: " + l.message() + "; Second: " + r.message())
                    : r.map(x -> Pair.of(Either.right(x), i));
            }
        };
    }

    private static <A> Codec<A> primitive(BiFunction<DynamicOps<Object>, Object, DataResult<A>> r,
                                          BiFunction<DynamicOps<Object>, A, Object> w) {
        return new Codec<>() {
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> o, T i) { return r.apply((DynamicOps<Object>) o, i).map(a -> Pair.of(a, i)); }

            // The prefix p is dropped here, whereas the library merges the written value into the
            // prefix and gives an error unless the prefix is the ops' empty value.
            public <T> DataResult<T> encode(A a, DynamicOps<T> o, T p) { return DataResult.success((T) w.apply((DynamicOps<Object>) o, a)); }
        };
    }
}
