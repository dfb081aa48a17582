/*
 * Decodes an object whose keys are variable names into a list of Variable. Each entry may be a
 * plain value or an object. Every entry is first normalized into the object form with type, key
 * and default, then parsed by Variable.CODEC. The first bad entry stops the whole decode with a
 * message naming that variable. The list follows the order in which getMapValues yields the
 * entries, and encoding is refused.
 */
package dev.midelix.loot_journal.client.theme.variable

import com.mojang.datafixers.util.Pair
import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.DynamicOps

import java.util.stream.Stream

internal object VariableListCodec : Codec<List<Variable<*>>> {

    override fun <T : Any> decode(ops: DynamicOps<T>, input: T): DataResult<Pair<List<Variable<*>>, T>> {
        // Input that is not a map, such as a list or a number, fails here. An empty object gives
        // an empty list.
        val entries = ops.getMapValues(input).result().orElse(null)
            ?: return DataResult.error { "Expected an object of variables" }
        val variables = mutableListOf<Variable<*>>()

        for (entry in entries) {
            val name = ops.getStringValue(entry.first).result().orElse(null)
                ?: return DataResult.error { "Variable names must be strings" }
            // A null result means no type could be found, either from the plain value or from the
            // object's default.
            val normalized = normalize(ops, name, entry.second)
                ?: return DataResult.error { "Variable '$name': cannot infer type from the value, use the object form with an explicit \"type\"" }
            // parse drops the leftover input, which is not needed because each entry is a whole
            // value.
            val decoded = Variable.CODEC.parse(ops, normalized)
            decoded.error().orElse(null)?.let {
                val message = it.message()
                return DataResult.error { "Variable '$name': $message" }
            }
            variables += decoded.result().get()
        }

        return DataResult.success(Pair.of(variables, input))
    }

    override fun <T : Any> encode(input: List<Variable<*>>, ops: DynamicOps<T>, prefix: T): DataResult<T> {
        return DataResult.error { "Variables cannot be encoded" }
    }

    /**
     * For example, "accent": "#ff0000" becomes {type: "loot_journal:color", key: "accent",
     * default: "#ff0000"}. An object entry keeps its own fields and gains only the ones it lacks.
     */
    private fun <T : Any> normalize(ops: DynamicOps<T>, name: String, value: T): T? {
        val nameValue = ops.createString(name)

        return when (val map = ops.getMap(value).result().orElse(null)) {
            // Plain value: the type is inferred from the value itself
            null -> ops.createMap(
                Stream.of(
                    Pair.of(ops.createString("type"), ops.createString(inferType(ops, value) ?: return null)),
                    Pair.of(ops.createString("key"), nameValue),
                    Pair.of(ops.createString("default"), value)
                )
            )

            else -> {
                var result = value
                // A key written in the object wins over the entry name. If mergeToMap fails, the
                // value is kept unchanged.
                if (map["key"] == null) {
                    result = ops.mergeToMap(result, ops.createString("key"), nameValue).result().orElse(result)
                }
                if (map["type"] == null) {
                    // With no type and no default there is nothing to infer from, so the entry is
                    // rejected.
                    val inferred = inferType(ops, map["default"] ?: return null) ?: return null
                    result = ops.mergeToMap(result, ops.createString("type"), ops.createString(inferred))
                        .result().orElse(result)
                }
                result
            }
        }
    }

    private fun <T : Any> inferType(ops: DynamicOps<T>, value: T): String? = when {
        // The checks run in order: booleans, then strings, then numbers. Any other value yields
        // null.
        value == ops.createBoolean(true) || value == ops.createBoolean(false) -> "loot_journal:boolean"
        else -> {
            val string = ops.getStringValue(value).result().orElse(null)
            if (string != null) {
                // Only strings starting with '#' are taken as colours. Every other string gives
                // null rather than falling through to the number check.
                return if (string.startsWith("#")) "loot_journal:color" else null
            }

            val number = ops.getNumberValue(value).result().orElse(null) ?: return null
            // The number's text decides the type. 1.5 or 1E3 give double and 3 gives int, but a
            // Double such as 2.0 prints with a dot and so also counts as double.
            if (number.toString().contains('.') || number.toString().contains('e') ||
                number.toString().contains('E')
            ) {
                "loot_journal:double"
            } else {
                "loot_journal:int"
            }
        }
    }
}
