package voice

/**
 * The speech service subscription used for voice input, with the last failure it reported.
 */
class VoiceSubscription(
    val key: String = "",
    val region: String = "",
) {
    var lastFailure: String? = null
        private set

    fun onFailure(message: String) {
        lastFailure = message
    }
}
