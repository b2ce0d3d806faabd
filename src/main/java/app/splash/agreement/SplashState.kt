package app.splash.agreement

/** What the splash screen shows: nothing while the stored settings load, then by the agreement flag. */
sealed interface SplashState {
    data object Loading : SplashState

    data class Agreed(val isAgreed: Boolean) : SplashState
}
