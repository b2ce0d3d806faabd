package app.hash

import java.security.MessageDigest

/**
 * The one-way hash the statistics code applies to device ids (IMEI, IMSI, serial): MD5 as upper-case
 * hex. The callers upper-case the input and lower-case the result.
 */
object Hasher {
    @JvmStatic
    fun hash(value: String): String =
        MessageDigest.getInstance("MD5").digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02X".format(it.toInt() and 0xff) }
}
