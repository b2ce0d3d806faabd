/*
 * Shows a web page whose title and address come as intent extras, with a header back button and an
 * error icon and text. onCreate sets the bar colours, inflates the binding and calls loadContent,
 * and onNewIntent calls it again after swapping the intent. loadContent checks the intent and
 * network, falls back to showErrorState, applies dark-mode settings and loads the address. Back
 * presses from the header or the key go first to handleBack, which walks the WebView history.
 */
package com.tallalix.lite.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.clicks.ColorSchemeCallback
import androidx.core.content.ContextCompat
import com.talvono.ai.R
import com.talvono.ai.databinding.PrivacyActivityWebBinding
import androidx.activity.ComponentActivity
import web.WebPageClient

open class WebActivity : ComponentActivity() {

    companion object {
        const val STATE_NONE = 0
    }

    /**
     * Set in onCreate before loadContent runs; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PrivacyActivityWebBinding

    /**
     * Only read here, by the delayed dark-mode task in loadContent.
     */
    var pageLoaded = false

    /**
     * Hides the WebView and shows the error views. Type 1 sets a refresh icon and a load-failed
     * message, 2 a no-network icon and message, and 3 only the null-intent message, keeping the
     * icon's current drawable. Any other value shows the views unchanged.
     */
    fun showErrorState(type: Int) {
        binding.web.visibility = View.INVISIBLE
        binding.webLoadErrorIcon.visibility = View.VISIBLE
        binding.webLoadErrorText.visibility = View.VISIBLE

        when (type) {
            1 -> {
                binding.webLoadErrorIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.privacy_ic_refresh_network
                    )
                )
                binding.webLoadErrorText.text = getString(R.string.privacy_load_failed_and_try_again)
            }
            2 -> {
                binding.webLoadErrorIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.privacy_ic_dismiss_network
                    )
                )
                binding.webLoadErrorText.text = getString(R.string.privacy_no_network)
            }
            3 -> {
                binding.webLoadErrorText.text = getString(R.string.privacy_null_intent)
            }
            else -> {
            }
        }
    }

    fun loadContent() {
        // The title is set through a safe call before the null check, so a missing intent or extra
        // leaves it blank.
        binding.header.headerTitle.text = this.intent?.getStringExtra("web_title")
        if (this.intent == null) {
            showErrorState(3)
            return
        }
        // Both failures below lead to type 2: no active network, or capabilities that are null or
        // list none of the six transports checked.
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork
        if (network == null) {
            showErrorState(2)
            return
        }
        val nc = cm.getNetworkCapabilities(network)
        if (nc == null ||
            (!nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    &&
                    !nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
                    !nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) &&
                    !nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) &&
                    !nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) &&
                    !nc.hasTransport(NetworkCapabilities.TRANSPORT_USB))
        ) {
            showErrorState(2)
            return
        }

        // Null when the extra is missing; the settings are still applied but no page is loaded.
        val url = this.intent.getStringExtra("web_url")
        binding.web.settings.apply {
            setJavaScriptEnabled(true)
            setDomStorageEnabled(true)
        }

        // Masking keeps only the night bits: a uiMode of 0x21 (normal type, night yes) gives 0x20,
        // which equals UI_MODE_NIGHT_YES.
        val currentUiNightMode = resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        if(currentUiNightMode == Configuration.UI_MODE_NIGHT_YES) {
            //加入ALGORITHMIC_DARKENING特征
            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                val webSettings = binding.web.settings
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(webSettings, true)
            }
        }

        //适配报FORCE_DARK错误或不支持FORCE_DARK的情况
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            val webSettings = binding.web.settings
            val currentUiNightMode = resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK
            if (currentUiNightMode == Configuration.UI_MODE_NIGHT_YES) {
                // In night mode the WebView is hidden; after 1000 ms it is shown again only if
                // pageLoaded is still false and the configuration is still night.
                WebSettingsCompat.setForceDark(webSettings, WebSettingsCompat.FORCE_DARK_ON)
                // Keep the page hidden for a moment while dark mode is applied
                binding.web.visibility = View.INVISIBLE
                binding.web.postDelayed({
                    if (!pageLoaded) {
                        val currentMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                        if (currentMode == Configuration.UI_MODE_NIGHT_YES) {
                            binding.web.visibility = View.VISIBLE
                        }
                    }
                }, 1000)
            } else {
                // Turned off explicitly so a darkening setting from an earlier call on the same
                // WebView does not carry over.
                WebSettingsCompat.setForceDark(webSettings, WebSettingsCompat.FORCE_DARK_OFF)
            }
            // The page's answer to the CSS check goes, with the settings, to ColorSchemeCallback.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                binding.web.evaluateJavascript(
                    "CSS.supports('(prefers-color-scheme: dark)')",
                    ColorSchemeCallback(webSettings)
                )
            }
        }
        binding.web.webViewClient = WebPageClient(this, 2)
        if (url != null) {
            binding.web.loadUrl(url)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Status bar icons stay set for a light bar in both modes; only the navigation bar follows
        // night mode below.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        val currentUiNightMode = resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        if (currentUiNightMode == Configuration.UI_MODE_NIGHT_YES) {
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = false
        } else {
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
        }
        binding = PrivacyActivityWebBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        binding.header.back.setOnClickListener {
            // Closes the screen only when there is nothing to go back to
            if (!handleBack()) {
                finish()
            }
        }

        loadContent()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes the key only when the WebView stepped back; otherwise the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && handleBack()) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Returns true after stepping back in history and hiding the error views; false changes
     * nothing, so callers may close the screen.
     */
    fun handleBack(): Boolean {
        return if (binding.web.canGoBack()) {
            binding.web.goBack()
            binding.webLoadErrorText.visibility = View.GONE
            binding.webLoadErrorIcon.visibility = View.GONE
            true
        } else false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Needed because loadContent reads this.intent; without it the old title and address would
        // load again.
        setIntent(intent)
        loadContent()
    }
}
