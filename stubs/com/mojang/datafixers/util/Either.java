// Stand-in for DataFixerUpper's Either.
package com.mojang.datafixers.util;

import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class Either<L, R> {
    /**
     * Without equals, unlike DataFixerUpper, equal Eithers compare unequal.
     */
    private final Object v;
    private final boolean l;

    private Either(Object v, boolean l) { this.v = v; this.l = l; }

    public static <L, R> Either<L, R> left(L v) { return new Either<>(v, true); }
    public static <L, R> Either<L, R> right(R v) { return new Either<>(v, false); }

    public <T> T map(Function<? super L, ? extends T> a, Function<? super R, ? extends T> b) { return l ? a.apply((L) v) : b.apply((R) v); }
}
