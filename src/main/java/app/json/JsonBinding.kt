/*
 * Describes one JSON field binding: the name used in JSON, the Moshi adapter, the Kotlin property
 * and optional constructor parameter it maps to, and an index.
 */
package app.json

import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1

import com.squareup.moshi.JsonAdapter

data class JsonBinding<T : Any>(
    val jsonName: String,
    val adapter: JsonAdapter<T>, // Adapter for the field type.
    val property: KProperty1<*, T?>,
    val parameter: KParameter?,
    val propertyIndex: Int
) {
    /**
     * Prints under the name Binding rather than JsonBinding.
     */
    override fun toString(): String =
        "Binding(jsonName=$jsonName, adapter=$adapter, property=$property, parameter=$parameter, propertyIndex=$propertyIndex)"
}
