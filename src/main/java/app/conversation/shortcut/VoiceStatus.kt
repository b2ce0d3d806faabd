package app.conversation.shortcut

/** A state of the voice input (Java callers use this name). */
interface VoiceState

/** What the voice input shows: ready, recognising (two phases), nothing recognised, or an error code. */
sealed class VoiceStatus : VoiceState {
    data object Initial : VoiceStatus()
    data object Recognizing : VoiceStatus()
    data object Recognizing2 : VoiceStatus()
    data object NoRecognized : VoiceStatus()
    data class Error(val code: Int) : VoiceStatus()

    companion object {
        /** Before anything was said the voice input is in its initial state. */
        val Idle: VoiceStatus get() = Initial
    }
}
