package state

/** The market's update check: not started, running, an update found, or none (and whether it was automatic). */
sealed interface UpdateState {
    data object Idle : UpdateState
    data object Checking : UpdateState
    data object Available : UpdateState
    data class NotNeeded(val isAutoCheck: Boolean) : UpdateState
}
