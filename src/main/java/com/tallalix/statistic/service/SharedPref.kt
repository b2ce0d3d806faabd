package com.tallalix.statistic.service

import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.net.URLEncoder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Delegate over a preferences file named after the package. The default's runtime type picks the
 * getter, so a null default throws.
 */
class SharedPref<T>(
    private val context: Context,
    private val string: String,
    private val defaultValue: T,
) : ReadWriteProperty<Any?, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>) = with(prefs) {
        when (defaultValue) {
            is Long -> getLong(string, defaultValue)
            is String -> getString(string, defaultValue)
            is Int -> getInt(string, defaultValue)
            is Boolean -> getBoolean(string, defaultValue)
            is Float -> getFloat(string, defaultValue)
            else -> throw IllegalArgumentException("This type can not be saved")
        }
    } as T

    /**
     * Lazy, so the file is opened on first access rather than when the delegate is created.
     */
    private val prefs by lazy { context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE) }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // The outer apply is the scope function; the trailing apply() writes asynchronously.
        prefs.edit().apply {
            when (value) {
                is Long -> putLong(string, value)
                is String -> putString(string, value)
                is Int -> putInt(string, value)
                is Boolean -> putBoolean(string, value)
                is Float -> putFloat(string, value)
                else -> {
                    // Other types are stored as a URL-encoded serialized object
                    val byteOut = ByteArrayOutputStream()
                    val objectOut = ObjectOutputStream(byteOut)
                    objectOut.writeObject(value)
                    // ISO-8859-1 maps each byte to one char, so no byte is lost before encoding.
                    val byteData = byteOut.toString("ISO-8859-1")
                    val str = URLEncoder.encode(byteData, "UTF-8")
                    objectOut.close()
                    byteOut.close()
                    putString(string, str)
                }
            }
        }.apply()

    }
}
