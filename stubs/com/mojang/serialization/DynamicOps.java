// Stand-in for DataFixerUpper's DynamicOps.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();
    T createString(String value);
    T createBoolean(boolean value);
    T createNumeric(Number value);
    T createList(Stream<T> values);
    T createMap(Stream<Pair<T, T>> entries);
    DataResult<String> getStringValue(T input);
    DataResult<Number> getNumberValue(T input);
    DataResult<Boolean> getBooleanValue(T input);
    DataResult<Stream<T>> getStream(T input);
    DataResult<MapLike<T>> getMap(T input);
    DataResult<Stream<Pair<T, T>>> getMapValues(T input);
    // Returns a new map.
    DataResult<T> mergeToMap(T map, T key, T value);
}
