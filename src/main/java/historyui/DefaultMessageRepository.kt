package historyui

/**
 * The result of deleting conversations on the history screen. Loading is also the idle state:
 * the screen's result effect ignores it.
 */
sealed interface DefaultMessageRepository {
    data object Loading : DefaultMessageRepository

    data object Success : DefaultMessageRepository

    data object Failure : DefaultMessageRepository
}
