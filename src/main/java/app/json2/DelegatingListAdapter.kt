/*
 * Reads JSON through a wrapped delegate adapter, with one exception: when the next token begins an
 * object and the declared raw type is exactly List, it yields an empty list without asking the
 * delegate. The delegate gets the reader cast to u_2, and writing goes straight to the delegate.
 */
package app.json2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Token
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import zk.u_2
import java.lang.reflect.Type

class DelegatingListAdapter(
    val delegate: JsonAdapter<Any?>,
    val type: Type
) : JsonAdapter<Any?>() {

    override fun fromJson(reader: JsonReader): Any? {
        var value: Any? = null
        if (reader.peek() == Token.BEGIN_OBJECT) {
            value = if (Types.getRawType(type) == List::class.java) {
                emptyList<Any>()
            } else {
                delegate.fromJson(u_2(reader as u_2))
            }
        } else {
            value = delegate.fromJson(u_2(reader as u_2))
        }
        reader.skipValue()
        return value
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        delegate.toJson(writer, value)
    }
}
