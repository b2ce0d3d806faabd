/*
 * Reads a number or a string, chosen by kind, and returns null unless the entries map holds a
 * non-null value for what was read, in which case ClassCastException is thrown; writing accepts
 * only null.
 */
package app.json2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import zk.v_2
import java.lang.reflect.Type

class FallbackAdapter(val kind: Int, type: Type) : JsonAdapter<Any?>() {

    private val entries = HashMap<Any, Any>()

    init {
        val enumConstants = Types.getRawType(type).enumConstants
        if (enumConstants != null) {
            for (constant in enumConstants) {
            }
        }
    }

    override fun fromJson(reader: JsonReader): Any? {
        var raw: Any
        // Kind 0 reads an int and every other kind reads a string; either way the value is
        // consumed from the reader before the lookup, so the stream moves past it even when null
        // is returned.
        if (this.kind == 0) {
            raw = reader.nextInt()
            if (this.entries.containsKey(raw) && this.entries[raw] != null) {
                throw ClassCastException()
            }
        } else {
            raw = reader.nextString()
            if (this.entries.containsKey(raw) && this.entries[raw] != null) {
                throw ClassCastException()
            }
        }
        return null
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        // Only null can be written, through the writer cast to v_2; any other value throws
        // ClassCastException.
        if (value == null) {
            (writer as v_2).p()
            return
        }
        throw ClassCastException()
    }
}
