package app.agreement.ui

/** The check of the agreement's version: not started, running, failed, or [Success]. */
sealed interface AgreementState {
    data object Idle : AgreementState
    data object Checking : AgreementState
    data object Error : AgreementState
}
