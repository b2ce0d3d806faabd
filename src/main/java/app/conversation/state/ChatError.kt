package app.conversation.state

/**
 * A send or an answer failed; the screen shows the error once and puts the state back to idle.
 * It does not hold the input back.
 */
data class ChatError(val throwable: Throwable) : ConversationUiState {
    override val isLoading: Boolean get() = false
}
