package app.json

import reflection.Parameter
import reflection.Property

import adapters.JsonAdapter

/**
 * toString names the class Binding rather than JsonBinding, with fields in constructor order.
 */
data class JsonBinding<T : Any>(
    val jsonName: String,
    val adapter: JsonAdapter<T>, // Adapter for the field type.
    val property: Property<*, T?>,
    val parameter: Parameter?,
    val propertyIndex: Int
) {
    override fun toString(): String =
        "Binding(jsonName=$jsonName, adapter=$adapter, property=$property, parameter=$parameter, propertyIndex=$propertyIndex)"
}
