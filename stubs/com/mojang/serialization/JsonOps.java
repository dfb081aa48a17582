// Stand-in for DataFixerUpper's JsonOps.
package com.mojang.serialization;

import com.google.gson.*;
import com.mojang.datafixers.util.Pair;
import java.util.function.*;
import java.util.stream.Stream;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {}

    private static <R> DataResult<R> p(JsonElement e, String k, Predicate<JsonPrimitive> t, Function<JsonPrimitive, R> r) {
        return e instanceof JsonPrimitive j && t.test(j) ? DataResult.success(r.apply(j)) : DataResult.error(() -> "Not a " + k + ": " + e);
    }

    private static DataResult<JsonObject> obj(JsonElement e) {
        return e instanceof JsonObject o ? DataResult.success(o) : DataResult.error(() -> "Not a map: " + e);
    }

    public JsonElement empty() { return JsonNull.INSTANCE; }
    public JsonElement createString(String v) { return new JsonPrimitive(v); }
    public JsonElement createBoolean(boolean v) { return new JsonPrimitive(v); }
    public JsonElement createNumeric(Number v) { return new JsonPrimitive(v); }

    public JsonElement createList(Stream<JsonElement> v) {
        JsonArray a = new JsonArray();
        v.forEach(a::add);
        return a;
    }

    public JsonElement createMap(Stream<Pair<JsonElement, JsonElement>> v) {
        JsonObject o = new JsonObject();
        v.forEach(p -> o.add(p.getFirst().getAsString(), p.getSecond()));
        return o;
    }

    public DataResult<String> getStringValue(JsonElement e) { return p(e, "string", JsonPrimitive::isString, JsonPrimitive::getAsString); }
    /**
     * Booleans are not numbers in this stub and numbers are not booleans, while DataFixerUpper's
     * JsonOps reads true and false as 1 and 0, and any non-zero number as true.
     */
    public DataResult<Number> getNumberValue(JsonElement e) { return p(e, "number", JsonPrimitive::isNumber, JsonPrimitive::getAsNumber); }
    public DataResult<Boolean> getBooleanValue(JsonElement e) { return p(e, "boolean", JsonPrimitive::isBoolean, JsonPrimitive::getAsBoolean); }

    public DataResult<Stream<JsonElement>> getStream(JsonElement e) {
        return e instanceof JsonArray a ? DataResult.success(a.asList().stream()) : DataResult.error(() -> "Not a list: " + e);
    }

    public DataResult<MapLike<JsonElement>> getMap(JsonElement e) {
        return obj(e).map(o -> new MapLike<JsonElement>() {
            public JsonElement get(String k) { return o.get(k); }
            public String toString() { return o.toString(); }
        });
    }

    public DataResult<Stream<Pair<JsonElement, JsonElement>>> getMapValues(JsonElement e) {
        return obj(e).map(o -> o.entrySet().stream().map(x -> Pair.of(createString(x.getKey()), x.getValue())));
    }

    /**
     * JsonNull fails here, while DataFixerUpper's JsonOps starts a new map from it.
     */
    public DataResult<JsonElement> mergeToMap(JsonElement m, JsonElement k, JsonElement v) {
        return obj(m).map(o -> {
            o = o.deepCopy();
            o.add(k.getAsString(), v);
            return o;
        });
    }
}
