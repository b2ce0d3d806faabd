package com.talvono.ai.core.network

/**
 * The one setting that points every server the app talks to (AI, ad config, market) at another
 * host: the system property `ai.server.url`, e.g. http://127.0.0.1:8080/. Unset, the URLs stay.
 */
object ServerConfig {
    fun url(original: String): String {
        val base = System.getProperty("ai.server.url")?.trimEnd('/') ?: return original
        return base + "/" + original.substringAfter("://").substringAfter('/', "")
    }

    /** The statistics servers' setting, read the same way: the system property `stats.server.url`. */
    fun statsUrl(original: String): String {
        val base = System.getProperty("stats.server.url")?.trimEnd('/') ?: return original
        return base + "/" + original.substringAfter("://").substringAfter('/', "")
    }
}
