package app.conversation.state

/**
 * Where the conversation is in sending a message: idle, waiting for the answer to start, or
 * receiving (answering).
 */
sealed interface ConversationUiState {
    /** True while a message is on its way or being answered, so no new one may be sent. */
    val isLoading: Boolean get() = this !is InputIdle
}

/** Nothing is being sent or answered. */
data object InputIdle : ConversationUiState

/** The message was sent and the answer has not started yet. */
data object InputWaiting : ConversationUiState

/** The answer is arriving. */
data object Answering : ConversationUiState

fun ConversationUiState.isWaiting(): Boolean = this is InputWaiting
