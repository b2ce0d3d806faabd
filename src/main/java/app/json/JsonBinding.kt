package app.json

import kotlin.reflect.KParameter as Parameter
import kotlin.reflect.KProperty1 as Property

import com.squareup.moshi.JsonAdapter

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
