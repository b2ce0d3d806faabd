package com.talvono.ai.feature.conversation.ui.message

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The round arrow under the list that brings it back to the newest message. */
@Composable
fun ScrollToBottomButton(visible: Boolean, onClick: () -> Unit, modifier: Modifier) =
    AnimatedVisibilityButton(visible, onClick, modifier)
