package com.talvono.ai.feature.conversation

import ads.AdUiState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.UserPropertyHelper
import app.conversation.ui.ClickTrackingAction
import com.talvono.ai.R
import widget.BaseIconButton

/**
 * The chat's bar: history on the left; the points balance (tapping it offers a recharge), a new
 * chat (which stops a running answer first) and the settings on the right. History, new chat and
 * settings log their click events through ClickTrackingAction.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConversationTopAppBar(
    analyticsHelper: UserPropertyHelper,
    balanceUiState: AdUiState,
    onNewConversationClick: () -> Unit,
    navigateToHistory: () -> Unit,
    navigateToSettings: () -> Unit,
    showRechargeDialog: MutableState<Boolean>,
    onStopAnswer: () -> Unit,
) {
    CenterAlignedTopAppBar(
        title = {},
        navigationIcon = {
            BaseIconButton({ ClickTrackingAction(analyticsHelper, navigateToHistory, {}, 2).invoke() }, Modifier, true, 500L) {
                Icon(Icons.Filled.Menu, stringResource(R.string.feature_conversation_history))
            }
        },
        actions = {
            TextButton(onClick = { showRechargeDialog.value = true }) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painterResource(R.drawable.core_ui_available_points),
                        stringResource(R.string.feature_conversation_points),
                        Modifier.size(20.dp),
                        tint = Color.Unspecified,
                    )
                    Text(
                        ((balanceUiState as? AdUiState.Success)?.points ?: 0).toString(),
                        Modifier.padding(start = 4.dp),
                    )
                }
            }
            BaseIconButton({
                ClickTrackingAction(analyticsHelper, onStopAnswer, onNewConversationClick, 1).invoke()
            }, Modifier, true, 500L) {
                Icon(Icons.Filled.Add, stringResource(R.string.feature_conversation_new_chat))
            }
            BaseIconButton({ ClickTrackingAction(analyticsHelper, navigateToSettings, {}, 0).invoke() }, Modifier, true, 500L) {
                Icon(Icons.Filled.Settings, stringResource(R.string.feature_conversation_settings))
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
    )
}
