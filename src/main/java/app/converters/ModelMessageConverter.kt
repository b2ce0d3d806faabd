package app.converters

import com.squareup.moshi.Moshi
import com.talvono.ai.core.database.model.ModelMessage

/**
 * Room column converter: a ModelMessage is stored as its Moshi JSON text.
 */
object ModelMessageConverter {

    private val adapter = Moshi.Builder().build().adapter(ModelMessage::class.java)

    @JvmStatic
    fun serializeModelMessage(message: ModelMessage): String = adapter.toJson(message)

    // A column that no longer parses reads as null instead of failing the whole query.
    @JvmStatic
    fun deserializeModelMessage(json: String): ModelMessage? = runCatching { adapter.fromJson(json) }.getOrNull()
}
