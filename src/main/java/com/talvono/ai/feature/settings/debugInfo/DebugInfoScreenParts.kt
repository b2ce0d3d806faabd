package com.talvono.ai.feature.settings.debugInfo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import com.talvono.ai.R
import debug.ValueClickAction

/** The debug-info page's top bar: its title and a back button that calls onBack. */
@OptIn(ExperimentalMaterial3Api::class)
internal fun topBar(onBack: () -> Unit): @Composable () -> Unit = {
    TopAppBar(
        title = {
            Text(
                text = stringResource(R.string.feature_settings_debug_info),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleLarge,
            )
        },
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
    )
}

/**
 * The debug-info page's body: a label and a value for the advertising id, the device id and the
 * two ad responses. Each value is read once, when the page enters composition; a tap on a value
 * copies it to the clipboard.
 */
internal fun content(
    getGaid: () -> String,
    getDeviceId: () -> String,
    getAdWhiteListResponse: () -> String,
    getAdConfigResponse: () -> String,
): @Composable (PaddingValues) -> Unit = { padding ->
    val clipboard = LocalClipboardManager.current
    val values = listOf(
        "Gaid:" to remember { mutableStateOf<Any?>(getGaid()) },
        "DeviceId:" to remember { mutableStateOf<Any?>(getDeviceId()) },
        "AdWhiteListResponse:" to remember { mutableStateOf<Any?>(getAdWhiteListResponse()) },
        "AdConfigResponse:" to remember { mutableStateOf<Any?>(getAdConfigResponse()) },
    )
    Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) {
        values.forEachIndexed { index, (label, value) ->
            Text(label)
            val onClick = remember(clipboard) { ValueClickAction(clipboard, value, index) }
            Text(value.value as String, Modifier.clickable(onClick = onClick))
        }
    }
}
