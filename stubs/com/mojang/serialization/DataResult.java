// Stand-in for DataFixerUpper's DataResult.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class DataResult<R> {
    private DataResult() {}

    public static <R> DataResult<R> success(R result) { return new Success<>(result); }
    public static <R> DataResult<R> error(Supplier<String> message) { return new Error<>(message); }

    public abstract Optional<R> result();
    public abstract Optional<Error<R>> error();
    public abstract <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function);
    public abstract R getOrThrow();

    public <R2> DataResult<R2> map(Function<? super R, ? extends R2> function) {
        return flatMap(r -> success(function.apply(r)));
    }

    public boolean isSuccess() { return error().isEmpty(); }
    public boolean isError() { return error().isPresent(); }

    private static final class Success<R> extends DataResult<R> {
        private final R value;

        Success(R value) { this.value = value; }
        public Optional<R> result() { return Optional.ofNullable(value); }
        public Optional<Error<R>> error() { return Optional.empty(); }

        public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function) {
            return function.apply(value);
        }

        public R getOrThrow() { return value; }

        @Override
        public String toString() { return "DataResult.Success[" + value + "]"; }
    }

    public static final class Error<R> extends DataResult<R> {
        private final Supplier<String> message;

        Error(Supplier<String> message) { this.message = message; }
        public String message() { return message.get(); }
        public Optional<R> result() { return Optional.empty(); }
        public Optional<Error<R>> error() { return Optional.of(this); }

        public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function) {
            return new Error<>(message);
        }

        public R getOrThrow() { throw new IllegalStateException(message()); }

        @Override
        public String toString() { return "DataResult.Error[" + message() + "]"; }
    }
}
