package app.download

import android.content.Context
import java.util.UUID

/** The device id used when no advertising id can be had: a random UUID, made once and kept. */
class UuidProvider(private val context: Context) {
    fun getOrCreateUuid(): String {
        val prefs = context.getSharedPreferences("uuid", Context.MODE_PRIVATE)
        return prefs.getString("uuid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("uuid", it).apply()
        }
    }
}
