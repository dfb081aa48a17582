// Stand-in for DataFixerUpper's JsonOps.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Pair;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }

    private static String keyOf(JsonElement key) {
        return key != null && key.isJsonPrimitive() && key.getAsJsonPrimitive().isString() ? key.getAsString() : null;
    }

    private static <R> DataResult<R> primitive(JsonElement input, String kind, Predicate<JsonPrimitive> test,
                                               Function<JsonPrimitive, R> read) {
        return input != null && input.isJsonPrimitive() && test.test(input.getAsJsonPrimitive())
            ? DataResult.success(read.apply(input.getAsJsonPrimitive()))
            : DataResult.error(() -> "Not a " + kind + ": " + input);
    }

    public JsonElement empty() { return JsonNull.INSTANCE; }
    public JsonElement createString(String value) { return new JsonPrimitive(value); }
    public JsonElement createBoolean(boolean value) { return new JsonPrimitive(value); }
    public JsonElement createNumeric(Number value) { return new JsonPrimitive(value); }

    public JsonElement createList(Stream<JsonElement> values) {
        return values.collect(JsonArray::new, JsonArray::add, JsonArray::addAll);
    }

    public JsonElement createMap(Stream<Pair<JsonElement, JsonElement>> entries) {
        JsonObject object = new JsonObject();
        entries.forEach(p -> object.add(Objects.requireNonNull(keyOf(p.getFirst()), "Map key is not a string"), p.getSecond()));
        return object;
    }

    public DataResult<String> getStringValue(JsonElement input) {
        return primitive(input, "string", JsonPrimitive::isString, JsonPrimitive::getAsString);
    }

    public DataResult<Number> getNumberValue(JsonElement input) {
        return primitive(input, "number", JsonPrimitive::isNumber, JsonPrimitive::getAsNumber);
    }

    public DataResult<Boolean> getBooleanValue(JsonElement input) {
        return primitive(input, "boolean", JsonPrimitive::isBoolean, JsonPrimitive::getAsBoolean);
    }

    public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
        return input != null && input.isJsonArray()
            ? DataResult.success(StreamSupport.stream(input.getAsJsonArray().spliterator(), false))
            : DataResult.error(() -> "Not a list: " + input);
    }

    public DataResult<MapLike<JsonElement>> getMap(JsonElement input) {
        if (input == null || !input.isJsonObject()) return DataResult.error(() -> "Not a map: " + input);
        JsonObject object = input.getAsJsonObject();
        return DataResult.success(new MapLike<>() {
            public JsonElement get(JsonElement key) {
                String name = keyOf(key);
                return name == null ? null : object.get(name);
            }

            public JsonElement get(String key) { return object.get(key); }

            public Stream<Pair<JsonElement, JsonElement>> entries() {
                return object.entrySet().stream().map(e -> Pair.of(new JsonPrimitive(e.getKey()), e.getValue()));
            }

            @Override
            public String toString() { return object.toString(); }
        });
    }

    public DataResult<Stream<Pair<JsonElement, JsonElement>>> getMapValues(JsonElement input) {
        return getMap(input).map(MapLike::entries);
    }

    public DataResult<JsonElement> mergeToMap(JsonElement map, JsonElement key, JsonElement value) {
        if (map == null || !(map.isJsonNull() || map.isJsonObject())) return DataResult.error(() -> "Not a map: " + map);
        String name = keyOf(key);
        if (name == null) return DataResult.error(() -> "Map key is not a string: " + key);
        JsonObject result = new JsonObject();
        if (map.isJsonObject()) map.getAsJsonObject().entrySet().forEach(e -> result.add(e.getKey(), e.getValue()));
        result.add(name, value);
        return DataResult.success(result);
    }

    public DataResult<JsonElement> mergeToList(JsonElement list, JsonElement value) {
        if (list == null || !(list.isJsonNull() || list.isJsonArray())) return DataResult.error(() -> "Not a list: " + list);
        JsonArray result = new JsonArray();
        if (list.isJsonArray()) result.addAll(list.getAsJsonArray());
        result.add(value);
        return DataResult.success(result);
    }
}
