// Stand-in for DataFixerUpper's DynamicOps.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();
    T createString(String value);
    T createBoolean(boolean value);
    T createNumeric(Number value);
    T createList(Stream<T> values);
    T createMap(Stream<Pair<T, T>> entries);
    default T createInt(int value) { return createNumeric(value); }
    default T createFloat(float value) { return createNumeric(value); }
    default T createDouble(double value) { return createNumeric(value); }

    default T createMap(Map<T, T> map) {
        return createMap(map.entrySet().stream().map(e -> Pair.of(e.getKey(), e.getValue())));
    }

    DataResult<String> getStringValue(T input);
    DataResult<Number> getNumberValue(T input);
    DataResult<Boolean> getBooleanValue(T input);
    DataResult<Stream<T>> getStream(T input);
    DataResult<MapLike<T>> getMap(T input);
    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    // Both return a new value; map and list may also be empty().
    DataResult<T> mergeToMap(T map, T key, T value);
    DataResult<T> mergeToList(T list, T value);
}
