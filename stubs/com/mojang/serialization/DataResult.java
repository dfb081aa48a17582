// Stand-in for DataFixerUpper's DataResult.
package com.mojang.serialization;

import java.util.*;
import java.util.function.*;

public class DataResult<R> {
    private final R v;
    private final Supplier<String> m;

    private DataResult(R v, Supplier<String> m) { this.v = v; this.m = m; }

    public static <R> DataResult<R> success(R r) { return new DataResult<>(r, null); }
    public static <R> DataResult<R> error(Supplier<String> m) { return new Error<>(m); }

    public Optional<R> result() { return Optional.ofNullable(v); }
    public Optional<Error<R>> error() { return Optional.ofNullable(isError() ? (Error<R>) this : null); }
    public boolean isError() { return m != null; }
    public String message() { return m.get(); }
    public R getOrThrow() { if (isError()) throw new IllegalStateException(message()); return v; }

    public <S> DataResult<S> flatMap(Function<? super R, ? extends DataResult<S>> f) { return isError() ? new Error<>(m) : f.apply(v); }
    public <S> DataResult<S> map(Function<? super R, ? extends S> f) { return flatMap(r -> success(f.apply(r))); }

    // Applies f to each item in turn; the first error stops it.
    public static <X, Y> DataResult<List<Y>> all(Iterable<X> in, Function<? super X, ? extends DataResult<? extends Y>> f) {
        DataResult<List<Y>> r = success(new ArrayList<>());
        for (X x : in) r = r.flatMap(l -> f.apply(x).map(y -> { l.add(y); return l; }));
        return r;
    }

    /**
     * Unlike DataFixerUpper's error, this one keeps no partial result and no lifecycle, so map and
     * flatMap pass on only the message.
     */
    public static final class Error<R> extends DataResult<R> {
        private Error(Supplier<String> m) { super(null, m); }
    }
}
