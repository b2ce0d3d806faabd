package app.config

/**
 * The distribution channel the app was built for. Google Play builds show no promo card or ad
 * item on the settings screen. The channel comes from the system property ai.channel and is
 * "google" when it is not set.
 */
object Distribution {
    @JvmStatic
    fun isGoogle(): Boolean = System.getProperty("ai.channel", "google") == "google"
}
