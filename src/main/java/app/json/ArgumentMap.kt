/*
 * Presents a positional array of argument values as a read-only map keyed by Parameter, and hides
 * slots that still hold the ABSENT marker. parameterKeys and parameterValues are parallel: the
 * entry set pairs them by list position, while lookups index the array with the key's c value, so
 * both must agree for a value to be found under its parameter.
 */
package app.json

import java.util.AbstractMap
import java.util.LinkedHashSet

import reflection.Parameter

import maps.AbstractMutableMapBase

class ArgumentMap(
    val parameterKeys: List<Parameter>,
    val parameterValues: Array<Any?>
) : AbstractMutableMapBase<Parameter, Any?>() {
    // Only parameters that were actually given a value are exposed as entries
    override fun collectEntries(): Set<Map.Entry<Parameter, Any?>> {
        return parameterKeys.mapIndexed { index, parameter ->
            AbstractMap.SimpleEntry(parameter, parameterValues[index])
        }.filter { (_, value) ->
            value !== ParameterMarkers.ABSENT
        }.toCollection(LinkedHashSet())
    }

    /**
     * A slot holding ABSENT reads as missing, while a slot holding a real null still counts as
     * present; a key that is not an n_2 throws ClassCastException.
     */
    override fun containsKey(key: Parameter): Boolean =
        parameterValues[(key as kotlin.reflect.jvm.internal.n_2).c] !== ParameterMarkers.ABSENT

    /**
     * Returns null both for ABSENT and for a stored null, so containsKey is the way to tell the
     * two apart.
     */
    override fun get(key: Parameter): Any? = parameterValues[(key as kotlin.reflect.jvm.internal.n_2).c]
        .takeIf { value ->
            value !== ParameterMarkers.ABSENT
        }

    /**
     * Writes are ignored: the value is dropped, the array stays unchanged and null is returned.
     */
    override fun put(key: Parameter, value: Any?): Nothing? = null
}
