/*
 * Lays out the expanded message composer inside a bottom sheet. A weighted column holds attachment
 * chips, a multi-line text field and a hint line, with an action column at full height beside it.
 * The text field's onMessageSent and the action column's onFocusChanged both end in the caller's
 * onFocusChanged, the latter with the field's current text. The FocusRequester passed as
 * contentPadding ties the text field to a launched effect that restarts whenever sheetState
 * changes.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import app.analytics.UserPropertyHelper
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.m
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import components.AttachmentList
import components.ChatInputActions
import components.MessageTextField
import conversation.ConversationUiState

/**
 * This is an extension on ColumnScope, so it must be called from inside a Column. The caller's
 * onSendMessage is wired in as the text field's value-change callback, not as its send callback.
 */
@Composable
fun ColumnScope.UserInputBottomSheetContent(
    sheetState: m,
    analyticsHelper: UserPropertyHelper,
    enabled: Boolean,
    iconState: IconState,
    onStopClick: () -> Unit,
    onFocusChanged: (String) -> Unit,
    textFieldValue: TextFieldValue,
    onAttachClick: () -> Unit,
    fileList: List<Uri>,
    onRemoveFile: (Uri) -> Unit,
    contentPadding: FocusRequester,
    conversationUiState: ConversationUiState,
    onSendMessage: (String) -> Unit,
    onMessageFocused: (Boolean) -> Unit,
    hintText: String
) {
    Row(
        modifier = Modifier.fillMaxSize(),
    ) {
        // weight(1f) gives this column all the row width left after ChatInputActions has measured
        // itself.
        Column(
            modifier = Modifier.fillMaxSize().weight(1f),
        ) {
            AttachmentList(
                attachmentUris = fileList,
                onRemoveAttachmentUri = onRemoveFile,
                modifier = Modifier.padding(start = 20.dp, top = 6.dp)
            )
            // Inside the column, the field's weight(1f) takes the height left after the attachment
            // list and the hint text. Its semantics block sets the keyboardShownKey property to
            // true on this node.
            MessageTextField(
                conversationUiState = conversationUiState,
                textFieldValue = textFieldValue,
                onValueChange = onSendMessage,
                onTextFieldFocused = onMessageFocused,
                isCombinedTextField = true,
                onMessageSent = onFocusChanged,
                modifier = Modifier
                    .padding(start = 20.dp, top = 8.dp, end = 8.dp, bottom = 10.dp)
                    .semantics { keyboardShownProperty = true }
                    .fillMaxWidth()
                    .weight(1f)
                    .focusRequester(contentPadding),
            )
            Text(
                text = hintText,
                modifier = Modifier.padding(start = 20.dp, top = 0.dp, end = 8.dp, bottom = 10.dp),
                style = MaterialTheme.typography.labelMedium.copy(
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Start,
                ),
            )
        }
        // onFocusChanged is wrapped so that a click passes the text of the textFieldValue given to
        // this composition.
        ChatInputActions(
            modifier = Modifier.fillMaxHeight(),
            analyticsHelper = analyticsHelper,
            allowMultiLine = true,
            isScrollToEnd = true,
            enabled = enabled,
            iconState = iconState,
            onStopClick = { onStopClick() },
            onFocusChanged = { onFocusChanged(textFieldValue.text) },
            onAttachClick = onAttachClick,
        )
    }

    // Keyed on sheetState: a different sheetState instance cancels the running effect and starts a
    // new one with the same FocusRequester.
    LaunchedEffect(sheetState) {
        UserInputBottomSheetEffect(
            sheetState = sheetState,
            contentPadding = contentPadding
        )
    }
}
