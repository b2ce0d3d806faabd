package app.clicks

import android.webkit.ValueCallback
import android.webkit.WebSettings
import androidx.webkit.WebSettingsCompat

/**
 * Receives the result of "CSS.supports('(prefers-color-scheme: dark)')": a page that has its own
 * dark styles is darkened only through them, any other page by the WebView.
 */
class ColorSchemeCallback(private val settings: WebSettings) : ValueCallback<String> {
    @Suppress("DEPRECATION")
    override fun onReceiveValue(value: String?) {
        if (value == "true") {
            WebSettingsCompat.setForceDarkStrategy(settings, WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY)
        } else {
            WebSettingsCompat.setForceDarkStrategy(settings, WebSettingsCompat.DARK_STRATEGY_USER_AGENT_DARKENING_ONLY)
        }
    }
}
