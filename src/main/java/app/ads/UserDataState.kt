package app.ads

/** What MainActivity knows of the stored user data: nothing yet, or [UserDataSuccess]. */
sealed interface UserDataState

/** The state before the user data is first read; the splash screen stays up while it lasts. */
data object StateFlowInitial : UserDataState
