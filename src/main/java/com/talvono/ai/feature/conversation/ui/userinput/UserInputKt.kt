/*
 * Builds the chat screen's input area in Jetpack Compose. It includes the text field, an option
 * bar for shortcut modes, voice input, an attachment group, and optional option and expanded
 * panels. UserInput owns the shared state and passes it down with callbacks that write it back:
 * the saved draft, which selector (none, voice or attachment group) is open, the chosen option
 * type and whether the keyboard is visible. The shortcut writing and translate composables turn
 * menu choices into a prompt string through the two prompt builders, and report it on each change
 * and once when first shown. Attachments arrive from activity-result launchers and permission
 * requests and go out through addFile.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.ViewTreeObserver
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.staggeredgrid.LazyHorizontalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.talvono.ai.R
import app.analytics.UserPropertyHelper
import app.conversation.shortcut.CharacterLimitSendHandler
import app.conversation.shortcut.IconTextButton
import app.conversation.shortcut.ShortcutLabel
import app.conversation.shortcut.ShortcutTextImage
import app.conversation.shortcut.ShortcutTranslateLanguages
import app.conversation.shortcut.ShortcutWritingOptions as ShortcutWritingOptionsLists
import app.conversation.shortcut.VoiceStatus
import app.conversation.shortcut.WritingStyleList
import app.conversation.state.ConversationUiState
import app.feature.chat.AttachmentActions
import appconfig.DeviceConfig
import com.talvono.ai.feature.conversation.utils.TempFileUtils
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Starts with prefix_1 formatted with the writing type's label. For each map entry it appends
 * prefix_2 formatted with the requirement's label and the user's text, then ends with the topic
 * prefix. An empty map yields just the first and last pieces; two entries yield four pieces in the
 * map's iteration order.
 */
fun buildShortcutWritingPrompt(
    context: Context,
    shortcutWritingType: ShortcutWritingType,
    map: MutableMap<String, String>
): String {
    val prompt = context.getString(
        R.string.feature_conversation_shortcut_writing_prefix_1,
        context.getString(shortcutWritingType.labelResId)
    )
    val stringBuilder = StringBuilder(prompt)
    // Each key must be the name of a ShortcutWritingRequirement constant, because valueOf throws
    // IllegalArgumentException for any other string.
    map.forEach {
        val requirementId = it.key
        val requirementText = it.value
        stringBuilder.append(
            context.getString(
                R.string.feature_conversation_shortcut_writing_prefix_2,
                context.getString(
                    ShortcutWritingRequirement.valueOf(requirementId).labelResId
                ), requirementText
            )
        )
    }
    stringBuilder.append(
        context.getString(R.string.feature_conversation_shortcut_ai_image_topic_prefix)
    )
    return stringBuilder.toString()
}

/**
 * A missing SOURCE falls back to the auto string and a missing DESTINATION to the English string.
 * With an empty map the source equals auto, so the result is prefix_1 filled with the English
 * label.
 */
fun buildShortcutTranslatePrompt(
    context: Context,
    map: MutableMap<ShortcutTranslateType, String>
): String {
    val defaultSourceTipText = context.getString(R.string.feature_conversation_shortcut_translate_auto)
    val sourceTip =
        map.getOrDefault(ShortcutTranslateType.SOURCE, defaultSourceTipText)

    val defaultDestinationTipText = context.getString(R.string.feature_conversation_shortcut_translate_english)
    val destinationTip =
        map.getOrDefault(ShortcutTranslateType.DESTINATION, defaultDestinationTipText)

    // The test compares localized display text, so map values must be strings from the same
    // resources and locale; a source equal to the auto label drops out of the prompt.
    return if (sourceTip == context.getString(R.string.feature_conversation_shortcut_translate_auto)) {
        context.getString(
            R.string.feature_conversation_shortcut_translate_prefix_1,
            destinationTip
        )
    } else {
        context.getString(
            R.string.feature_conversation_shortcut_translate_prefix_2,
            sourceTip, destinationTip
        )
    }
}

/**
 * Shows one row of requirement menus for the chosen writing type. Each submitted text is recorded
 * per requirement, and the whole prompt is rebuilt and reported after every submission.
 */
@Composable
fun ColumnScope.ShortcutWritingTypeDropdown(
    shortcutWritingType: ShortcutWritingType,
    list: List<ShortcutWritingRequirement>,
    onShortcutWritingOptions: (String) -> Unit
) {
    val context = LocalContext.current
    // Holds the requirement whose menu is being edited; NONE means no menu is active.
    var typeState by remember { mutableStateOf(ShortcutWritingRequirement.NONE) }
    // Keyed by requirement name so that buildShortcutWritingPrompt can map keys back with valueOf.
    // Submitting the same requirement again replaces its earlier text instead of adding a second
    // entry.
    val prompt = remember { mutableStateMapOf<String, String>() }
    Row(modifier = Modifier.padding(bottom = 16.dp)) {
        LazyHorizontalStaggeredGrid(
            rows = StaggeredGridCells.Fixed(1),
            modifier = Modifier
                .wrapContentHeight()
                .height(30.dp),
            contentPadding = PaddingValues(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalItemSpacing = 8.dp
        ) {
            item {
                ShortcutMenu(
                    typeState.labelResId,
                    list.map { context.getString(it.labelResId) },
                    {
                        // The index comes from the label list mapped from the same list, so
                        // positions line up one to one.
                        typeState = list[it]
                    },
                    listOf(),
                    { text, index ->
                        prompt.put(typeState.name, text)
                        // The text has already been stored under the current requirement and
                        // typeState is reset only afterwards. Resetting first would store the text
                        // under NONE's name.
                        onShortcutWritingOptions(buildShortcutWritingPrompt(context, shortcutWritingType, prompt))
                        typeState = ShortcutWritingRequirement.NONE
                    },
                    {
                        typeState = ShortcutWritingRequirement.NONE
                    }
                )
            }
        }
    }
}

/**
 * Shows source and destination language buttons. Each button opens a dropdown whose options depend
 * on which side is active, and every pick rewrites the map and reports a fresh translate prompt.
 */
@Composable
fun ColumnScope.ShortcutTranslateOptions(onShortcutTranslateOptions: (String) -> Unit) {
    val context = LocalContext.current
    var type by remember { mutableStateOf(ShortcutTranslateType.NONE) }
    // Keyed on type, so the option labels are rebuilt each time a different side is opened; NONE
    // gives an empty list.
    val list = remember(type) {
        when(type) {
            // The source may be detected automatically; the destination must be a language.
            ShortcutTranslateType.SOURCE -> ShortcutTranslateLanguages.languageOptionsWithAuto
            ShortcutTranslateType.DESTINATION -> ShortcutTranslateLanguages.languageOptions
            else -> listOf()
        }.map {
            context.getString(it.labelResId)
        }
    }
    // Seeded with the auto and English labels so both buttons show a value before any pick. These
    // are the same fallbacks the prompt builder uses.
    val map = remember {
        mutableStateMapOf(
            ShortcutTranslateType.SOURCE to context.getString(R.string.feature_conversation_shortcut_translate_auto),
            ShortcutTranslateType.DESTINATION to context.getString(R.string.feature_conversation_shortcut_translate_english)
        )
    }
    ShortcutTextImage(
        stringResource(R.string.feature_conversation_shortcut_translate),
        painterResource(R.drawable.feature_conversation_ic_shortcut_translate),
    )
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .padding(bottom = 16.dp)
    ) {
        // derivedStateOf reads the snapshot map, so the button label follows each write to the
        // SOURCE entry.
        val sourceText by remember {
            derivedStateOf { map.getOrDefault(ShortcutTranslateType.SOURCE, "") }
        }
        Box {
            TranslateLanguageButton(null, sourceText, { type = ShortcutTranslateType.SOURCE })
            if (type == ShortcutTranslateType.SOURCE) {
                // Captured when the dropdown enters composition, so it marks the value current at
                // the moment it was opened.
                val selectedText = remember { map.getOrDefault(ShortcutTranslateType.SOURCE, "") }
                SelectionDropdown(
                    selectedText = selectedText,
                    options = list,
                    onDismissRequest = {
                        type = ShortcutTranslateType.NONE
                    },
                    onItemClick = {
                        map[ShortcutTranslateType.SOURCE] = it
                        onShortcutTranslateOptions(buildShortcutTranslatePrompt(context, map))
                    }
                )
            }
        }
        Icon(
            painter = painterResource(R.drawable.feature_conversation_ic_shortcut_translate2),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(16.dp)
                .align(Alignment.CenterVertically)
        )
        val destinationText by remember {
            derivedStateOf { map.getOrDefault(ShortcutTranslateType.DESTINATION, "") }
        }
        Box {
            TranslateLanguageButton(null, destinationText, { type = ShortcutTranslateType.DESTINATION })
            if (type == ShortcutTranslateType.DESTINATION) {
                val selectedText = remember { map.getOrDefault(ShortcutTranslateType.DESTINATION, "") }
                SelectionDropdown(
                    selectedText = selectedText,
                    options = list,
                    onDismissRequest = {
                        type = ShortcutTranslateType.NONE
                    },
                    onItemClick = {
                        map[ShortcutTranslateType.DESTINATION] = it
                        onShortcutTranslateOptions(buildShortcutTranslatePrompt(context, map))
                    }
                )
            }
        }
    }
    // Report the default prompt once when the options are first shown
    LaunchedEffect(Unit) {
        // The empty map builds the same prompt as the seeded map would. Both sources resolve to
        // the auto label, giving prefix_1 with English.
        onShortcutTranslateOptions(buildShortcutTranslatePrompt(context, mutableMapOf()))
    }
}

/**
 * Lets the user pick a writing style, which defaults to ARTICLE, and then fill in the requirements
 * for that style. Style changes and requirement submissions both report a rebuilt prompt through
 * the same callback.
 */
@Composable
fun ColumnScope.ShortcutWritingOptions(onShortcutWritingOptions: (String) -> Unit) {
    val context = LocalContext.current
    ShortcutTextImage(
        stringResource(R.string.feature_conversation_shortcut_writing),
        painterResource(R.drawable.feature_conversation_ic_shortcut_writing),
    )
    ShortcutLabel(stringResource(R.string.feature_conversation_shortcut_writing_type))
    val list = remember { ShortcutWritingOptionsLists.defaultOptions }
    var writingType by remember { mutableStateOf(ShortcutWritingType.ARTICLE) }
    // Recomputed only when writingType changes, so the dropdown always lists the requirements of
    // the current style.
    val requirementList = remember(writingType) { ShortcutWritingOptionsLists.requirementsFor(writingType) }
    // Report the default prompt once when the options are first shown
    LaunchedEffect(Unit) {
        onShortcutWritingOptions(buildShortcutWritingPrompt(context, writingType, mutableMapOf()))
    }
    WritingStyleList(
        Modifier,
        list,
        writingType,
        {
            writingType = it
            // Built with an empty map, so the prompt reported on a style change carries no
            // requirement text.
            onShortcutWritingOptions(buildShortcutWritingPrompt(context, it, mutableMapOf()))
        }
    )
    Spacer(Modifier.height(16.dp))
    ShortcutLabel(stringResource(R.string.feature_conversation_shortcut_writing_requirement))
    ShortcutWritingTypeDropdown(writingType, requirementList, onShortcutWritingOptions)
}

/**
 * Holds all input state for the conversation screen and decides which panels show. It wires
 * launchers and permissions so that picked files reach addFile, and resets everything whenever
 * conversationUiState changes.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun UserInput(
    analyticsHelper: UserPropertyHelper,
    conversationUiState: ConversationUiState,
    onMessageSent: (String) -> Unit,
    onStopAnswer: () -> Unit,
    modifier: Modifier,
    onStop: () -> Unit,
    fileList: List<String>,
    addFile: (path: String) -> Unit,
    removeFile: (path: String) -> Unit,
) {
    // rememberSaveable keeps the open selector across activity recreation.
    var currentInputSelector by rememberSaveable { mutableStateOf(InputSelector.NONE) }
    // Only sets the selector to NONE; it does not hide the software keyboard.
    val dismissKeyboard = { currentInputSelector = InputSelector.NONE }
    // Close the open selector on back instead of leaving the screen
    if (currentInputSelector != InputSelector.NONE) {
        BackHandler(onBack = dismissKeyboard)
    }
    // The Saver keeps text and selection across recreation. The holder itself is kept because
    // CharacterLimitSendHandler receives it and clears the draft through it.
    val textStateHolder = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue())
    }
    var textState by textStateHolder
    var textFieldFocusState by remember { mutableStateOf(false) }
    val optionBarEnabled by remember { mutableStateOf(true) }
    // Kept as a state object so that OptionSelectHandler and CharacterLimitSendHandler can write
    // the option type directly.
    val optionTypeState = remember { mutableStateOf(OptionType.NONE) }
    var optionType by optionTypeState
    var isInputExpanded by remember { mutableStateOf(false) }
    // Remembered once, so child composables get a stable lambda. The recognised text replaces the
    // whole draft, with the cursor at TextFieldValue's default selection.
    val onVoiceResult: (String) -> Unit = remember {
        { text: String -> textState = TextFieldValue(text) }
    }
    val isKeyboardVisible = remember { mutableStateOf(false) }
    val view = LocalView.current
    // On every layout pass, checks whether the IME is visible. When the keyboard appears, any
    // voice or attachment selector is closed so both do not stack. The listener is removed on
    // dispose or when the view changes.
    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // Null root insets, as with a detached view, count as hidden because of the == true
            // comparison.
            val imeVisible = ViewCompat.getRootWindowInsets(view)
                ?.isVisible(WindowInsetsCompat.Type.ime()) == true
            isKeyboardVisible.value = imeVisible
            if (imeVisible) currentInputSelector = InputSelector.NONE
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
    // Keyed on fileList, so a new list instance rebuilds the derived count.
    val fileCount by remember(fileList) { derivedStateOf { fileList.size } }
    val scope = rememberCoroutineScope()
    val photoUri by remember { mutableStateOf<Uri?>(null) }
    val takePictureLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) photoUri?.let { addFile(it.toString()) }
    }
    // A cancelled picker returns a null uri and nothing is added.
    val pickContentLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { addFile(it.toString()) }
    }
    var showStoragePermissionDialog by remember { mutableStateOf(false) }
    // A grant opens the content picker for any MIME type; a denial shows the dialog that links to
    // app settings.
    val storagePermission = rememberPermissionState("android.permission.WRITE_EXTERNAL_STORAGE") { granted ->
        if (granted) {
            pickContentLauncher.launch("*/*")
        } else {
            showStoragePermissionDialog = true
        }
    }
    val context = LocalContext.current
    // A picked document is attached and the document summary shortcut opens on it; a result
    // without a uri drops the option.
    val documentLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Result codes other than RESULT_OK skip the whole block, leaving optionType
            // unchanged.
            val uri = result.data?.data
            if (uri != null) {
                addFile(uri.toString())
                optionType = OptionType.DOCUMENT_SUMMARY
            } else {
                optionType = OptionType.NONE
            }
        }
    }
    // The loading flag is set for every result, including one without a uri. The uri is handled in
    // a coroutine from scope, and whatever handleGalleryUri yields is passed to addFile as a
    // string.
    val browserImageLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        context.shortcutLoadingDialogProperty = true
        result.data?.data?.let { uri -> scope.launch { handleGalleryUri(context, uri) { addFile(it.toString()) } } }
    }
    @Suppress("UNCHECKED_CAST")
    val optionSelectHandler = remember {
        // Both state parameters get the same object, so a write through either lands in
        // optionType. The cast is unchecked because generics are erased at runtime.
        OptionSelectHandler(
            analyticsHelper, documentLauncher, context, storagePermission, scope, browserImageLauncher,
            optionTypeState as androidx.compose.runtime.MutableState<OptionType?>,
            optionTypeState as androidx.compose.runtime.MutableState<OptionType?>
        )
    }
    val focusManager = LocalFocusManager.current
    // Dismiss just hides the dialog. Confirm also opens this app's details page in system
    // settings, where the permission can be granted by hand.
    if (showStoragePermissionDialog) {
        PermissionDialog(
            R.string.feature_conversation_storage_permission_title,
            R.string.feature_conversation_storage_permission_content,
            { showStoragePermissionDialog = false },
            {
                showStoragePermissionDialog = false
                context.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null)
                    )
                )
            }
        )
    }
    // Runs on first composition and again whenever conversationUiState changes by equals. It
    // clears focus, closes selectors, collapses the expanded panel and discards the draft, so a
    // half-typed message does not carry over to the new state.
    LaunchedEffect(conversationUiState) {
        focusManager.clearFocus()
        currentInputSelector = InputSelector.NONE
        isInputExpanded = false
        textFieldFocusState = false
        textState = TextFieldValue()
    }
    Column(modifier) {
        // The option bar is hidden on key phones
        if (optionBarEnabled && fileCount == 0 &&
            currentInputSelector == InputSelector.NONE &&
            (!isKeyboardVisible.value || !textFieldFocusState) &&
            DeviceConfig.deviceType != "keyphone"
        ) {
            // Besides the device check, the bar needs no attached files, no open selector, and
            // either a hidden keyboard or an unfocused field. For example, typing with the
            // keyboard up hides it.
            OptionBar(optionSelectHandler)
        }
        // Gaining focus first closes any open selector, and the field's focus flag is stored
        // afterwards. The voice toggle maps true to VOICE and false to NONE.
        UserInputTextFiledAndIcons(
            analyticsHelper,
            conversationUiState,
            textState,
            { textState = it },
            currentInputSelector == InputSelector.NONE && textFieldFocusState,
            0,
            { focused ->
                if (focused) dismissKeyboard()
                textFieldFocusState = focused
            },
            { text ->
                // Sent only within the 600-character limit; after sending, the draft and the
                // chosen option are cleared before onStop runs.
                @Suppress("UNCHECKED_CAST")
                CharacterLimitSendHandler({ onMessageSent(it as String) }, onStop, context, textStateHolder, optionTypeState as MutableState<Any>, 1).invoke(text)
            },
            onStopAnswer,
            { isInputExpanded = true },
            textFieldFocusState,
            currentInputSelector,
            { open -> currentInputSelector = if (open) InputSelector.VOICE else InputSelector.NONE },
            {
                // The add button opens the group when closed and closes it when open.
                open -> currentInputSelector = if (open) InputSelector.GROUP else InputSelector.NONE
            },
            fileList,
            removeFile
        )
        // Called on every composition but draws nothing unless the selector is VOICE, since it
        // returns early.
        VoiceInputExpanded(
            Modifier
                .fillMaxWidth()
                .height(196.dp)
                .background(MaterialTheme.colorScheme.surface)
                .padding(horizontal = 16.dp),
            analyticsHelper,
            currentInputSelector,
            onVoiceResult,
            dismissKeyboard
        )
        // Draws only while the selector is GROUP. It shares documentLauncher, so a document picked
        // here is also attached and opens the document summary option.
        UserInputAddGroup(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            analyticsHelper,
            currentInputSelector,
            fileList,
            addFile,
            documentLauncher
        )
        // derivedStateOf reads optionType's state, so it updates when the option changes; the
        // fileList key rebuilds it for a new list. One file with option NONE still shows the
        // panel.
        val showOptionPanel by remember(fileList) {
            derivedStateOf { fileList.isNotEmpty() || optionType != OptionType.NONE }
        }
        if (showOptionPanel && DeviceConfig.deviceType != "keyphone") {
            OptionInputPanel(
                Modifier
                    .navigationBarsPadding()
                    .imePadding(),
                analyticsHelper,
                optionType,
                { optionType = OptionType.NONE },
                conversationUiState,
                textState,
                { textState = it },
                currentInputSelector == InputSelector.NONE && textFieldFocusState,
                0,
                { focused ->
                    if (focused) dismissKeyboard()
                    textFieldFocusState = focused
                },
                { text, _ ->
                    onMessageSent(text)
                    // The message is sent first, then the draft and option are cleared, and only
                    // then does onStop run. The lambda's second argument is ignored.
                    textState = TextFieldValue()
                    optionType = OptionType.NONE
                    onStop()
                },
                onStopAnswer,
                { isInputExpanded = true },
                textFieldFocusState,
                currentInputSelector,
                { currentInputSelector = it },
                onVoiceResult,
                dismissKeyboard,
                fileList,
                { path -> removeFile(path) }
            )
        }
        if (isInputExpanded) {
            // Opened through the expand callback and closed by sending or by its collapse
            // callback. Its focus callback does nothing, so focus changes here never touch
            // textFieldFocusState.
            ExpandedInputPanel(
                Modifier
                    .navigationBarsPadding()
                    .imePadding(),
                analyticsHelper,
                conversationUiState,
                textState,
                { textState = it },
                0,
                {},
                { text ->
                    onMessageSent(text)
                    // The panel closes only after the message has gone out and the draft has been
                    // cleared.
                    textState = TextFieldValue()
                    isInputExpanded = false
                    onStop()
                },
                onStopAnswer,
                { isInputExpanded = false },
                fileList,
                removeFile
            )
        }
    }
}

/**
 * Shows gallery, camera and file buttons while the attachment group is open. Because it returns
 * early otherwise, its launchers and state exist only while the group is shown.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun UserInputAddGroup(
    modifier: Modifier,
    analyticsHelper: UserPropertyHelper,
    currentSelector: InputSelector,
    list: List<String>,
    addFile: (path: String) -> Unit,
    documentLauncher: ActivityResultLauncher<Intent>
) {
    if (currentSelector != InputSelector.GROUP) return
    val context = LocalContext.current
    val focusRequester = remember { FocusRequester() }
    // Runs once per opening of the group and moves focus to the gallery button, so key navigation
    // starts there.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    val attachments = rememberFileInfos(list)
    val fileCount = remember(list) { derivedStateOf { list.size } }
    val scope = rememberCoroutineScope()
    val filePickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { addFile(it.toString()) }
    }
    var showPermissionDialog by remember { mutableStateOf(false) }
    val storagePermission = rememberPermissionState("android.permission.WRITE_EXTERNAL_STORAGE") { granted ->
        if (granted) {
            filePickerLauncher.launch("*/*")
        } else {
            showPermissionDialog = true
        }
    }
    // A result with no uri adds nothing; otherwise handleGalleryUri runs in a coroutine and its
    // result goes to addFile.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data
        if (uri != null) {
            scope.launch { handleGalleryUri(context, uri) { addFile(it.toString()) } }
        }
    }
    // Shared as a state object: captureCameraUri writes the target uri before launching, and
    // cameraLauncher reads it back after a successful capture.
    val photoUriState = remember { mutableStateOf<Uri?>(null) }
    var photoUri by photoUriState
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) photoUri?.let { addFile(it.toString()) }
    }
    // A grant starts the capture in a coroutine; a denial does nothing and shows no dialog.
    val cameraPermission = rememberPermissionState(Manifest.permission.CAMERA) { granted ->
        if (granted) scope.launch { captureCameraUri(context, photoUriState, analyticsHelper, cameraLauncher) }
    }
    Row(
        modifier = modifier.focusable(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconTextButton(
            Modifier.focusRequester(focusRequester),
            stringResource(R.string.feature_conversation_input_add_gallery),
            painterResource(R.drawable.feature_conversation_ic_gallery),
            "Camera",
            AttachmentActions(attachments, context, analyticsHelper, galleryLauncher, fileCount)
        )
        IconTextButton(
            Modifier,
            stringResource(R.string.feature_conversation_input_add_camera),
            painterResource(R.drawable.feature_conversation_ic_camera),
            "Camera",
            // a new temp file for each picture, shared through the file provider
            { AddAttachmentAction(attachments, context, scope, fileCount, photoUriState, cameraPermission, cameraLauncher).invoke() }
        )
        IconTextButton(
            Modifier,
            stringResource(R.string.feature_conversation_input_add_file),
            painterResource(R.drawable.feature_conversation_ic_file),
            "File",
            AttachmentActions(attachments, analyticsHelper, documentLauncher, storagePermission, context)
        )
        // Only a storage permission denial raises this dialog.
        if (showPermissionDialog) {
            PermissionDialog(
                R.string.feature_conversation_storage_permission_title,
                R.string.feature_conversation_storage_permission_content,
                { showPermissionDialog = false },
                {
                    showPermissionDialog = false
                    context.startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.packageName, null)
                        )
                    )
                }
            )
        }
    }
}

/**
 * Lays out the recording timer at top centre, the hold-to-talk button in the middle and a close
 * button at top end. voiceStatus links the button to the timer.
 */
@Composable
fun VoiceInput(
    modifier: Modifier,
    analyticsHelper: UserPropertyHelper,
    onVoiceResult: (String) -> Unit,
    onCloseVoiceInput: () -> Unit
) {
    // Starts as Idle and afterwards moves only between Recognizing and Initial.
    var voiceStatus by remember { mutableStateOf<VoiceStatus>(VoiceStatus.Idle) }
    ConstraintLayout(modifier = modifier) {
        val (timeText, closeButton, voiceButton) = createRefs()
        VoiceTimeText(
            Modifier.constrainAs(timeText) {
                top.linkTo(parent.top)
                centerHorizontallyTo(parent)
            },
            voiceStatus
        )
        // hold to talk: the recognised text goes to onVoiceResult
        VoiceIconButton(
            Modifier.constrainAs(voiceButton) {
                centerTo(parent)
            },
            analyticsHelper,
            onVoiceResult,
            { voiceStatus == VoiceStatus.Recognizing },
            { voiceStatus = if (it) VoiceStatus.Recognizing else VoiceStatus.Initial }
        )
        TextButton(
            onClick = onCloseVoiceInput,
            modifier = Modifier.constrainAs(closeButton) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            }
        ) {
            Text("X")
        }
    }
}

/**
 * Shows voice input only while the selector is VOICE. It shows the recorder when RECORD_AUDIO is
 * granted and a request prompt otherwise; a denied request raises a dialog that links to app
 * settings.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun VoiceInputExpanded(
    modifier: Modifier,
    analyticsHelper: UserPropertyHelper,
    currentSelector: InputSelector,
    onVoiceResult: (String) -> Unit,
    onCloseVoiceInput: () -> Unit
) {
    if (currentSelector != InputSelector.VOICE) return
    val context = LocalContext.current
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        // Runs once per opening. Both branches attach the same requester, so whichever view is
        // shown takes focus.
        focusRequester.requestFocus()
    }
    var showPermissionDialog by remember { mutableStateOf(false) }
    val recordAudioPermission = rememberPermissionState("android.permission.RECORD_AUDIO") { granted ->
        if (!granted) showPermissionDialog = true
    }
    // The status is read on each composition, so after a grant the recorder replaces the prompt on
    // the next recomposition.
    if (recordAudioPermission.status.isGranted) {
        VoiceInput(
            modifier
                .focusRequester(focusRequester)
                .focusable(),
            analyticsHelper,
            onVoiceResult,
            onCloseVoiceInput,
        )
    } else {
        VoiceInputRequiredsRecordAudioPermission(
            modifier
                .focusRequester(focusRequester)
                .focusable(),
            onCloseVoiceInput,
            { recordAudioPermission.launchPermissionRequest() }
        )
    }
    if (showPermissionDialog) {
        PermissionDialog(
            R.string.feature_conversation_voice_permission_title,
            R.string.feature_conversation_voice_permission_content,
            { showPermissionDialog = false },
            {
                showPermissionDialog = false
                context.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null)
                    )
                )
            }
        )
    }
}

/**
 * Shows a centred button that starts the microphone permission request and a top-end button that
 * closes the voice panel.
 */
@Composable
fun VoiceInputRequiredsRecordAudioPermission(
    modifier: Modifier,
    onCloseVoiceInput: () -> Unit,
    onPermissionRequest: () -> Unit
) {
    ConstraintLayout(modifier = modifier) {
        val (permissionButton, closeButton) = createRefs()
        TextButton(
            onClick = onPermissionRequest,
            modifier = Modifier.constrainAs(permissionButton) {
                centerTo(parent)
            }
        ) {
            Text(
                "Allow microphone access",
                style = MaterialTheme.typography.labelMedium
            )
        }
        TextButton(
            onClick = onCloseVoiceInput,
            modifier = Modifier.constrainAs(closeButton) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            }
        ) {
            Text("X")
        }
    }
}

/**
 * Counts seconds while composed and shows them as minutes and seconds, capped at one minute.
 */
@Composable
fun VoiceTimeText(
    modifier: Modifier,
    voiceStatus: VoiceStatus,
) {
    var secondsCounter by remember { mutableIntStateOf(0) }

    // A change in voiceStatus cancels and restarts this loop without resetting secondsCounter, so
    // the count carries on from where it was.
    LaunchedEffect(voiceStatus) {
        // Ends only when the effect is cancelled, by leaving composition or by a status change.
        while (true) {
            delay(1000)
            secondsCounter++
        }
    }

    modifier.run {
        val minutes = secondsCounter / 60
        val seconds = secondsCounter % 60
        // Under 60 seconds the display is 00:SS, so 42 seconds shows 00:42. From 60 seconds on it
        // stays at 01:00 while the counter keeps rising. String.format uses the default locale.
        val text = if (minutes < 1) {
            "00:" + String.format("%02d", seconds)
        } else {
            "01:00"
        }

        Text(text, modifier)
    }
}
