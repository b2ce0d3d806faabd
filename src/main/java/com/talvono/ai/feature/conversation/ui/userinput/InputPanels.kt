package com.talvono.ai.feature.conversation.ui.userinput

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.talvono.ai.R
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import app.analytics.UserPropertyHelper
import app.conversation.shortcut.AiImageOptions
import app.conversation.shortcut.ChatInputBar as ShortcutChatInputBar
import app.conversation.shortcut.ChatInputTextField
import app.conversation.shortcut.PhotoQaOptions
import app.conversation.shortcut.SelectableTextOption
import app.conversation.shortcut.ShortcutDownArrow
import app.conversation.shortcut.ShortcutMenu as ShortcutBar
import app.conversation.state.ConversationUiState
import app.model.file.FileInfo
import com.talvono.ai.feature.conversation.model.FileType

// The input pieces that UserInput lays out, on top of the shortcut composables. Attachments travel
// as uri strings here and become FileInfo for display.

/** The shortcut chips; a tap reports the OptionType whose ordinal the chip carries. */
@Composable
fun OptionBar(onOptionSelected: (OptionType) -> Unit) {
    ShortcutBar { index -> onOptionSelected(OptionType.entries[index]) }
}

/**
 * The shortcut sheet: the options of [optionType] above an input bar. Sending passes the prompt the
 * options built followed by the typed text, and the prompt alone as the second argument.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OptionInputPanel(
    modifier: Modifier,
    analyticsHelper: UserPropertyHelper,
    optionType: OptionType,
    onDismissRequest: () -> Unit,
    conversationUiState: ConversationUiState,
    textFieldValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    enabled: Boolean,
    maxLines: Int,
    onTextFieldFocused: (Boolean) -> Unit,
    onMessageSent: (String, String) -> Unit,
    onStopAnswer: () -> Unit,
    onShowBottomSheet: () -> Unit,
    textFieldFocused: Boolean,
    currentSelector: InputSelector,
    onSelectorChange: (InputSelector) -> Unit,
    onVoiceResult: (String) -> Unit,
    onCloseVoiceInput: () -> Unit,
    fileList: List<String>,
    removeFile: (String) -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val prompt = remember(optionType) { mutableStateOf("") }
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier.wrapContentWidth(),
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surfaceContainerHigh
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            when (optionType) {
                OptionType.WRITING -> ShortcutWritingOptions { prompt.value = it }
                OptionType.TRANSLATE -> ShortcutTranslateOptions { prompt.value = it }
                OptionType.AI_IMAGE -> AiImageOptions { prompt.value = it }
                OptionType.PHOTO_QA -> PhotoQaOptions(analyticsHelper) {
                    prompt.value = it
                    // the question is about a photo, so the attachment choices open
                    onSelectorChange(InputSelector.GROUP)
                }
                else -> Unit
            }
            ShortcutChatInputBar(
                modifier = Modifier,
                analyticsHelper = analyticsHelper,
                conversationUiState = conversationUiState,
                textFieldValue = textFieldValue,
                onValueChange = onValueChange,
                enabled = enabled,
                onTextFieldFocused = onTextFieldFocused,
                onMessageSent = { text -> onMessageSent(prompt.value + text, prompt.value) },
                onStopAnswer = onStopAnswer,
                onShowBottomSheet = onShowBottomSheet,
                textFieldFocused = textFieldFocused,
                currentSelector = currentSelector,
                onExpandVoiceInput = { open -> if (open) onSelectorChange(InputSelector.VOICE) else onCloseVoiceInput() },
                fileList = rememberFileInfos(fileList),
                removeFile = { uri -> removeFile(uri.toString()) },
                // The same four types as the panel above have a hint; any other keeps the field's own.
                placeholder = when (optionType) {
                    OptionType.WRITING -> R.string.feature_conversation_shortcut_writing_input_hint
                    OptionType.AI_IMAGE -> R.string.feature_conversation_shortcut_ai_image_input_hint
                    OptionType.PHOTO_QA -> R.string.feature_conversation_shortcut_photo_qa_input_hint
                    OptionType.TRANSLATE -> R.string.feature_conversation_shortcut_translate_input_hint
                    else -> null
                }?.let { stringResource(it) }
            )
            VoiceInputExpanded(Modifier.fillMaxWidth(), analyticsHelper, currentSelector, onVoiceResult, onCloseVoiceInput)
        }
    }
}

/** The full-screen editor. */
@Composable
fun ExpandedInputPanel(
    modifier: Modifier,
    analyticsHelper: UserPropertyHelper,
    conversationUiState: ConversationUiState,
    textFieldValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    maxLines: Int,
    onTextFieldFocused: (Boolean) -> Unit,
    onMessageSent: (String) -> Unit,
    onStopAnswer: () -> Unit,
    onDismissRequest: () -> Unit,
    fileList: List<String>,
    removeFile: (String) -> Unit,
) {
    ChatInputTextField(
        modifier, analyticsHelper, conversationUiState, textFieldValue, onValueChange, maxLines,
        onTextFieldFocused, onMessageSent, onStopAnswer, onDismissRequest,
        rememberFileInfos(fileList), { uri -> removeFile(uri.toString()) }
    )
}

/** Asks the user to grant a permission in the system settings. */
@Composable
fun PermissionDialog(titleRes: Int, contentRes: Int, onDismissRequest: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.feature_conversation_permission_positive)) } },
        dismissButton = { TextButton(onClick = onDismissRequest) { Text(stringResource(R.string.feature_conversation_permission_negative)) } },
        title = { Text(stringResource(titleRes)) },
        text = { Text(stringResource(contentRes)) }
    )
}

/**
 * The requirement chips of the writing shortcut. A tap on a chip reports its index; while [options]
 * are given they drop down under the chips and a pick reports the text and its index.
 */
@Composable
fun ShortcutMenu(
    selectedLabelRes: Int,
    requirements: List<String>,
    onRequirementClick: (Int) -> Unit,
    options: List<String>,
    onOptionClick: (String, Int) -> Unit,
    onDismissRequest: () -> Unit,
) {
    val selected = stringResource(selectedLabelRes)
    androidx.compose.foundation.layout.Row {
        requirements.forEachIndexed { index, label ->
            SelectableTextOption(label == selected, label) { onRequirementClick(index) }
        }
        DropdownMenu(expanded = options.isNotEmpty(), onDismissRequest = onDismissRequest) {
            options.forEachIndexed { index, option ->
                DropdownMenuItem(text = { Text(option) }, onClick = { onOptionClick(option, index) })
            }
        }
    }
}

/** A language button of the translate shortcut. */
@Composable
fun TranslateLanguageButton(modifier: Modifier?, text: String, onClick: () -> Unit) {
    ShortcutDownArrow(modifier ?: Modifier, text, onClick)
}

/** The drop-down list of languages; the selected one is shown bold. */
@Composable
fun SelectionDropdown(
    selectedText: String,
    options: List<String>,
    onDismissRequest: () -> Unit,
    onItemClick: (String) -> Unit,
) {
    DropdownMenu(expanded = true, onDismissRequest = onDismissRequest) {
        options.forEach { option ->
            DropdownMenuItem(
                text = { Text(option, fontWeight = if (option == selectedText) FontWeight.Bold else FontWeight.Normal) },
                onClick = {
                    onItemClick(option)
                    onDismissRequest()
                }
            )
        }
    }
}

/** The attachments, read from their uri strings once per list. */
@Composable
fun rememberFileInfos(paths: List<String>): List<FileInfo> {
    val context = LocalContext.current
    return remember(paths.toList()) { paths.map { fileInfoOf(context, Uri.parse(it)) } }
}

/** Name, size, MIME type and file type of a picked document or photo. */
fun fileInfoOf(context: Context, uri: Uri): FileInfo {
    var name = uri.lastPathSegment ?: uri.toString()
    var size = 0L
    runCatching {
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (nameIndex >= 0) cursor.getString(nameIndex)?.let { name = it }
                if (sizeIndex >= 0) size = cursor.getLong(sizeIndex)
            }
        }
    }
    val mimeType = runCatching { context.contentResolver.getType(uri) }.getOrNull()
        ?: android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.', "").lowercase())
    return FileInfo(uri, fileTypeOf(mimeType, name), name, size, mimeType)
}

/** The file type shown for a MIME type, falling back to the file name's extension. */
fun fileTypeOf(mimeType: String?, name: String): FileType {
    val ext = name.substringAfterLast('.', "").lowercase()
    return when {
        mimeType?.startsWith("image/") == true || ext in setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic") -> FileType.IMAGE
        mimeType == "application/pdf" || ext == "pdf" -> FileType.PDF
        mimeType?.contains("presentation") == true || ext == "ppt" || ext == "pptx" -> FileType.PPT
        mimeType?.contains("wordprocessing") == true || mimeType == "application/msword" || ext == "doc" || ext == "docx" -> FileType.WORD
        mimeType?.contains("spreadsheet") == true || mimeType == "application/vnd.ms-excel" || ext == "xls" || ext == "xlsx" -> FileType.EXCEL
        mimeType?.startsWith("text/") == true || ext == "txt" -> FileType.TEXT
        else -> FileType.FILE
    }
}

/**
 * The text field's change handler: typing closes the attachment group, then the new value is
 * reported.
 */
fun textFieldFocusHandler(
    onValueChange: (TextFieldValue) -> Unit,
    onAddGroupExpand: (Boolean) -> Unit,
): (TextFieldValue) -> Unit = { value ->
    onAddGroupExpand(false)
    onValueChange(value)
}

/** Once a message is on its way the attachment group closes. */
fun UserInputFieldStateEffect(
    conversationUiState: ConversationUiState,
    onAddGroupExpand: (Boolean) -> Unit,
) {
    if (conversationUiState.isLoading) onAddGroupExpand(false)
}
