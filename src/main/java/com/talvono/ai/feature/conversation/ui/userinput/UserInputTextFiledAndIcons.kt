/*
 * Builds the collapsed chat input row: a shortcut menu button, enabled only while the GROUP
 * selector is active, followed by ChatInputBar, both pushed to the row's end. Text edits reach the
 * caller through a handler built once from onValueChange and onAddGroupExpand. A launched effect
 * keyed on conversationUiState reruns UserInputFieldStateEffect when that state changes. The file
 * also defines a custom semantics key that marks a node as showing the keyboard.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import app.analytics.UserPropertyHelper
import android.net.Uri
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.conversation.shortcut.AddGroupItem as ShortcutMenu
import app.conversation.shortcut.ChatInputBar
import app.conversation.state.ConversationUiState

/**
 * A named Boolean semantics key. The delegate below lets a semantics block write it as
 * keyboardShownProperty = true.
 */
val keyboardShownKey = SemanticsPropertyKey<Boolean>("KeyboardShownKey")

var SemanticsPropertyReceiver.keyboardShownProperty by keyboardShownKey

@Composable
fun UserInputTextFiledAndIcons(
    analyticsHelper: UserPropertyHelper,
    conversationUiState: ConversationUiState,
    textFieldValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    enabled: Boolean,
    maxLines: Int,
    onTextFieldFocused: (Boolean) -> Unit,
    onMessageSent: (String) -> Unit,
    onStopAnswer: () -> Unit,
    onShowBottomSheet: () -> Unit,
    showVoice: Boolean,
    currentSelector: InputSelector,
    onExpandVoiceInput: (Boolean) -> Unit,
    onAddGroupExpand: (Boolean) -> Unit,
    fileList: List<String>,
    removeFile: (String) -> Unit,
) {
    // remember has no keys, so the handler is created on first composition and keeps the two
    // callbacks it was given then.
    val onTextFieldFocusChanged = remember {
        textFieldFocusHandler(onValueChange, onAddGroupExpand)
    }

    // Restarts whenever conversationUiState is no longer equal to the previous value, cancelling
    // the earlier run.
    LaunchedEffect(conversationUiState) {
        UserInputFieldStateEffect(
            conversationUiState = conversationUiState,
            onAddGroupExpand = onAddGroupExpand,
        )
    }

    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.End,
    ) {
        ShortcutMenu(
            modifier = Modifier
                .height(48.dp)
                .align(Alignment.Bottom)
                .wrapContentWidth()
                .animateContentSize(),
            analyticsHelper = analyticsHelper,
            enabled = currentSelector == InputSelector.GROUP,
            onAddGroupExpand = onAddGroupExpand,
        )

        // The bar receives the remembered handler instead of onValueChange, and showVoice goes
        // into its textFieldFocused slot. Files travel as strings here but as URIs in the bar:
        // they are converted through rememberFileInfos, and a removal turns the URI back into a
        // string with toString.
        ChatInputBar(
            modifier = Modifier.align(Alignment.CenterVertically),
            analyticsHelper = analyticsHelper,
            conversationUiState = conversationUiState,
            textFieldValue = textFieldValue,
            onValueChange = onTextFieldFocusChanged,
            enabled = enabled,
            onTextFieldFocused = onTextFieldFocused,
            onMessageSent = onMessageSent,
            onStopAnswer = onStopAnswer,
            onShowBottomSheet = onShowBottomSheet,
            textFieldFocused = showVoice,
            currentSelector = currentSelector,
            onExpandVoiceInput = onExpandVoiceInput,
            fileList = rememberFileInfos(fileList),
            removeFile = { uri -> removeFile(uri.toString()) }
        )
    }
}
