/*
 * Shows a debug-info screen. The route gets its view model from Hilt and hands its four getters,
 * as lambdas, to a stateless content composable, which places them inside a Scaffold.
 */
package com.talvono.ai.feature.settings.debugInfo

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import debuginfo.DebugInfoViewModel

/**
 * Entry point used by navigation: it only wires view model getters and the back action into
 * DebugInfoContent.
 */
@Composable
fun DebugInfoRoute(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: DebugInfoViewModel = hiltViewModel()
) {
    DebugInfoContent(
        onBack = onBack,
        modifier = modifier,
        getGaid = { viewModel.getGaid() },
        getDeviceId = { viewModel.getDeviceId() },
        getAdWhiteListResponse = { viewModel.getAdWhiteListResponse() },
        getAdConfigResponse = { viewModel.getAdConfigResponse() },
    )
}

/**
 * Takes plain string suppliers instead of the view model, so it can be called with any values.
 */
@Composable
internal fun DebugInfoContent(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    getGaid: () -> String,
    getDeviceId: () -> String,
    getAdWhiteListResponse: () -> String,
    getAdConfigResponse: () -> String,
) {
    // The insets cover the system bars and display cutout minus the navigation bars, so the
    // content is padded for the status bar and cutout but not for the bottom navigation area.
    Scaffold(
        modifier = modifier,
        topBar = topBar(onBack),
        containerColor = MaterialTheme.colorScheme.background,
        contentColor = MaterialTheme.colorScheme.onBackground,
        contentWindowInsets = WindowInsets.systemBars
            .union(WindowInsets.displayCutout)
            .exclude(WindowInsets.navigationBars),
        content = content(
            getGaid,
            getDeviceId,
            getAdWhiteListResponse,
            getAdConfigResponse,
        )
    )
}
