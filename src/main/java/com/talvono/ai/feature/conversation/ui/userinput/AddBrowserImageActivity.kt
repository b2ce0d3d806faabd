package com.talvono.ai.feature.conversation.ui.userinput

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

// The browser-image shortcut that OptionSelectHandler starts for OptionType.BROWSER: the user
// browses for a picture, which comes back as the activity's result. No chip of the option bar
// offers it in this version.

/** The kind of file the browser-image shortcut lets the user browse for. */
val Context.shortcutBrowserInput: String
    get() = "image/*"

/** True while the shortcut may start; cleared when it starts and set again when its result is back. */
var Context.shortcutLoadingDialogProperty: Boolean
    get() = getSharedPreferences("shortcut_browser", Context.MODE_PRIVATE).getBoolean("ready", true)
    set(value) = getSharedPreferences("shortcut_browser", Context.MODE_PRIVATE).edit().putBoolean("ready", value).apply()

/** Lets the user browse for a file of the type it is started with and hands the picked uri back. */
class AddBrowserImageActivity : ComponentActivity() {
    private val browse = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        setResult(if (uri != null) RESULT_OK else RESULT_CANCELED, Intent().setData(uri))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) browse.launch(intent.type ?: "image/*")
    }

    companion object {
        fun start(context: Context, input: String, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(Intent(context, AddBrowserImageActivity::class.java).setType(input))
        }
    }
}
