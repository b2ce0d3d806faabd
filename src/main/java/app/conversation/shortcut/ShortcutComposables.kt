/*
 * Builds the conversation input area in Jetpack Compose: a rounded input bar with a text field,
 * attachment previews and a column of action icons, plus a scrollable shortcut menu and bottom
 * sheets that offer AI-image and photo-question options. Text, focus, files and conversation state
 * all come from the caller, and user actions go back out through callbacks. The only state kept
 * here is local selection, a multi-line flag and a prompt string held by the option sheet. Option
 * pickers turn each selection into prompt text, and ShortcutInputDialog stores the latest one so
 * that a send gives the caller both the typed text and that prompt. ChatInputBar derives an icon
 * state from the conversation state and the text, and ChatInputActions turns that state into the
 * visible button.
 */
package app.conversation.shortcut

import android.content.Context
import android.net.Uri
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.talvono.ai.R
import com.talvono.ai.feature.conversation.model.FileType
import com.talvono.ai.feature.conversation.ui.userinput.AIImageType
import com.talvono.ai.feature.conversation.ui.userinput.IconState
import com.talvono.ai.feature.conversation.ui.userinput.InputSelector
import com.talvono.ai.feature.conversation.ui.userinput.OptionType
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutWritingType
import app.ui.components.StyledText as AppText
import app.ui.components.SendButton
import app.model.file.FileInfo
import app.analytics.UserPropertyHelper
import app.conversation.state.Answering
import app.conversation.state.ConversationUiState
import app.conversation.state.isWaiting
import com.talvono.ai.feature.conversation.ui.message.RotatingIndicator as LoadingIndicator

/**
 * Slot content for icon buttons that renders the text "Add"; AddGroupItem shows it while its
 * enabled flag is false.
 */
val ImageStyleContent: @Composable () -> Unit = { Text("Add") }

/**
 * Renders "Close"; AddGroupItem shows it while its enabled flag is true.
 */
val SelectedStateContent: @Composable () -> Unit = { Text("Close") }

/**
 * Renders "Collapse"; ChatInputActions puts it in the top slot when its enabled flag is true.
 */
val PhotoQaContent: @Composable () -> Unit = { Text("Collapse") }

/**
 * Renders "Expand"; ChatInputActions shows it in the top slot when the input has wrapped past one
 * line.
 */
val AiImageTypeContent: @Composable () -> Unit = { Text("Expand") }

/**
 * Shown by ChatInputActions in the voice state while the voice selector is active; tapping it asks
 * to close voice input.
 */
val AiImageStyleContent: @Composable () -> Unit = { Icon(painterResource(R.drawable.feature_conversation_ic_speech_close), "Speech Close", Modifier.size(28.dp)) }

/**
 * Shown in the voice state while the voice selector is not active; tapping it asks to open voice
 * input.
 */
val AiImageLightContent: @Composable () -> Unit = { Icon(painterResource(R.drawable.feature_conversation_ic_speech), "Speech", Modifier.size(28.dp)) }

/**
 * Renders nothing, so any button given it as content shows an empty slot.
 */
val AiImageSceneContent: @Composable () -> Unit = {}

/**
 * One-line "Stop" label for the answering state of ChatInputActions.
 */
val ShortcutWritingContent: @Composable () -> Unit = { Text("Stop", maxLines = 1, style = MaterialTheme.typography.labelSmall) }

/**
 * 18dp delete icon placed on the corner of each image preview.
 */
val ShortcutDownContent: @Composable () -> Unit = { Icon(painterResource(R.drawable.feature_conversation_ic_delete), "Delete", Modifier.size(18.dp)) }

/**
 * 18dp close icon placed on the corner of a non-image attachment card.
 */
val ShortcutLabelContent: @Composable () -> Unit = { Icon(painterResource(R.drawable.core_ui_close), "Close", Modifier.size(18.dp)) }

val ShortcutPhotoContent: @Composable () -> Unit = {}

val ShortcutTranslateContent: @Composable () -> Unit = {}

val ShortcutSummaryContent: @Composable () -> Unit = {}

/**
 * Maps a voice status to a fixed label. minLines and maxLines are both 2, so the label keeps a
 * two-line height whichever message shows, and a status change does not shift the layout around
 * it.
 */
@Composable
fun VoiceStatusLabel(modifier: Modifier, voiceStatus: VoiceStatus, ) {
    Text(
        text = when (voiceStatus) {
            VoiceStatus.Initial -> stringResource(R.string.feature_conversation_voice_initial)
            VoiceStatus.Recognizing -> stringResource(R.string.feature_conversation_voice_recognizing)
            VoiceStatus.Recognizing2 -> stringResource(R.string.feature_conversation_voice_recognizing2)
            VoiceStatus.NoRecognized -> stringResource(R.string.feature_conversation_voice_no_recognized)
            is VoiceStatus.Error -> when(voiceStatus.code) {
                5, 6 -> stringResource(R.string.feature_conversation_voice_network_error)
                else -> stringResource(R.string.feature_conversation_voice_error)
            }
        },
        modifier = modifier,
        maxLines = 2,
        minLines = 2,
        style = MaterialTheme.typography.bodyMedium.copy(textAlign = TextAlign.Center)
    )
}

/**
 * Joins a fixed prefix, then each key's string resource followed by its value, then a topic
 * prefix. The map's insertion order fixes the segment order, and a key whose value is empty still
 * adds its label. For example, entries style→"A", scene→"" and light→"B" give prefix + styleLabel
 * + "A" + sceneLabel + lightLabel + "B" + topicPrefix. Every key must be a valid string resource
 * id, because getString throws for an unknown id.
 */
fun buildAiImagePrompt(
    context: Context,
    map: LinkedHashMap<Int, String>
): String {
    val sb = StringBuilder()
    sb.append(context.getString(R.string.feature_conversation_shortcut_ai_image_prefix))
    // Values are looked up with the keys being iterated, so map[key] is never null here.
    sb.append(map.keys.joinToString("") { key -> context.getString(key) + map[key] })
    sb.append(context.getString(R.string.feature_conversation_shortcut_ai_image_topic_prefix))
    return sb.toString()
}

/**
 * Fixed 102×34dp pill with an icon and a one-line label. A selected pill is filled with the
 * secondary container colour and has no border. An unselected pill is transparent with a 1dp
 * outline. The icon and the text share one tint.
 */
@Composable
fun AiImageOption(
    selected: Boolean,
    label: String,
    painter: Painter,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val color = if (selected) MaterialTheme.colorScheme.onSecondaryContainer else MaterialTheme.colorScheme.onSurface

    // clip comes before clickable so the ripple stays inside the rounded shape. The size comes
    // last in the chain, so the clip, background and border all take the 102×34dp box.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(30.dp))
            .clickable(onClick = onClick)
            .background(if (selected) MaterialTheme.colorScheme.secondaryContainer else Color.Transparent)
            .then(
                if (selected) Modifier
                else Modifier.border(1.dp, MaterialTheme.colorScheme.surfaceContainerLow, RoundedCornerShape(30.dp))
            )
            .size(102.dp, 34.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painter,
            contentDescription = null,
            tint = color,
            modifier = Modifier.padding(end = 8.dp).size(16.dp)
        )
        Text(
            text = label,
            color = color,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/**
 * Full-width 38dp row. The chip passes its own text back through onSelect, so callers receive the
 * displayed label, not a resource id. Selection shows as a filled background and a medium font
 * weight.
 */
@Composable
fun TextChip(text: String, selected: Boolean, onSelect: (String) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(38.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable { onSelect(text) }
            .then(
                if (selected) Modifier.background(MaterialTheme.colorScheme.surfaceContainer, RoundedCornerShape(8.dp))
                else Modifier
            )
            .padding(horizontal = 8.dp)
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal
            )
        )
    }
}

// Light effect choices of the AI image shortcut
@Composable
fun ColumnScope.StyleButton(
    selected: String,
    onSelect: (String) -> Unit
) {
    // Items come from lightEffectOptionItems, which receives the current selection and the
    // callback unchanged.
    LazyRow(
        modifier = Modifier.padding(horizontal = 20.dp).padding(bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        lightEffectOptionItems(selected, onSelect)
    }
}

/**
 * Holds the open option group and the chosen style, scene and light effect as local state, so all
 * of them reset once this leaves composition. Each pick stores its value and then rebuilds the
 * whole prompt from all three values. The callback therefore always receives a full prompt, not
 * just the latest choice.
 */
@Composable
fun ColumnScope.AiImageOptions(onShortcutAiImageOptions: (String) -> Unit) {
    val context = LocalContext.current
    // Opens on the style group; AiImageTypeOptions at the bottom switches it.
    val type = remember { mutableStateOf(AIImageType.STYLE) }
    // Empty until picked; an empty value still places its label in the prompt (see
    // buildAiImagePrompt).
    val style = remember { mutableStateOf("") }
    val scene = remember { mutableStateOf("") }
    val lightEffect = remember { mutableStateOf("") }

    ShortcutTextImage(
        stringResource(R.string.feature_conversation_shortcut_ai_image_title),
        painterResource(R.drawable.feature_conversation_ic_shortcut_ai_image)
    )
    when (type.value) {
        // The style group renders SceneButton, which holds the style choices.
        AIImageType.STYLE -> SceneButton(style.value) { value ->
            style.value = value
            // The state was written on the line above, so style.value here already holds the new
            // pick.
            onShortcutAiImageOptions(
                buildAiImagePrompt(
                    context,
                    linkedMapOf(
                        R.string.feature_conversation_shortcut_writing_style to style.value,
                        R.string.feature_conversation_shortcut_ai_image_scene_label to scene.value,
                        R.string.feature_conversation_shortcut_ai_image_light_effect_label to lightEffect.value
                    )
                )
            )
        }
        // Scene names are string resource ids; SceneList resolves them and compares the visible
        // text with the stored selection.
        AIImageType.SCENE -> SceneList(
            listOf(
                R.string.feature_conversation_shortcut_scene_town,
                R.string.feature_conversation_shortcut_scene_forest,
                R.string.feature_conversation_shortcut_scene_church,
                R.string.feature_conversation_shortcut_scene_field,
                R.string.feature_conversation_shortcut_scene_desert,
                R.string.feature_conversation_shortcut_scene_ocean
            ),
            scene.value
        ) { value ->
            scene.value = value
            onShortcutAiImageOptions(
                buildAiImagePrompt(
                    context,
                    linkedMapOf(
                        R.string.feature_conversation_shortcut_writing_style to style.value,
                        R.string.feature_conversation_shortcut_ai_image_scene_label to scene.value,
                        R.string.feature_conversation_shortcut_ai_image_light_effect_label to lightEffect.value
                    )
                )
            )
        }
        // The light-effect group renders StyleButton, which holds the light-effect choices.
        AIImageType.LIGHT_EFFECT -> StyleButton(lightEffect.value) { value ->
            lightEffect.value = value
            onShortcutAiImageOptions(
                buildAiImagePrompt(
                    context,
                    linkedMapOf(
                        R.string.feature_conversation_shortcut_writing_style to style.value,
                        R.string.feature_conversation_shortcut_ai_image_scene_label to scene.value,
                        R.string.feature_conversation_shortcut_ai_image_light_effect_label to lightEffect.value
                    )
                )
            )
        }
    }
    // Rendered after the chosen group, so the group switcher sits below the options.
    AiImageTypeOptions(type.value) { type.value = it }
}

/**
 * Horizontally scrollable row of three pills in the order style, light effect, scene. The first
 * pill gets 20dp start padding, and the last has no end padding.
 */
@Composable
fun ColumnScope.AiImageTypeOptions(selected: AIImageType, onSelect: (AIImageType) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState())) {
        AiImageOption(
            selected == AIImageType.STYLE,
            stringResource(R.string.feature_conversation_shortcut_writing_style).lowercase(),
            painterResource(R.drawable.feature_conversation_ic_shortcut_ai_image_style),
            modifier = Modifier.padding(start = 20.dp, end = 6.dp),
            onClick = { onSelect(AIImageType.STYLE) }
        )
        AiImageOption(
            selected == AIImageType.LIGHT_EFFECT,
            stringResource(R.string.feature_conversation_shortcut_ai_image_light_effect_label),
            painterResource(R.drawable.feature_conversation_ic_shortcut_ai_image_light),
            modifier = Modifier.padding(end = 6.dp),
            onClick = { onSelect(AIImageType.LIGHT_EFFECT) }
        )
        AiImageOption(
            selected == AIImageType.SCENE,
            stringResource(R.string.feature_conversation_shortcut_ai_image_scene_label),
            painterResource(R.drawable.feature_conversation_ic_shortcut_ai_image_scene),
            modifier = Modifier,
            onClick = { onSelect(AIImageType.SCENE) }
        )
    }
}

/**
 * Selection is matched by resolved text, so the stored value must be the localized label that
 * TextChip reports back. A value saved under another locale would match no chip.
 */
@Composable
fun ColumnScope.SceneList(list: List<Int>, selected: String, onSelect: (String) -> Unit) {
    LazyRow(
        modifier = Modifier.height(116.dp).padding(horizontal = 20.dp).padding(bottom = 16.dp)
    ) {
        // Each id is resolved twice: once for the chip text and once for the comparison.
        items(list) {
            TextChip(stringResource(it), selected == stringResource(it), onSelect)
        }
    }
}

/**
 * Bordered chip that sizes to its content, at least 30dp tall, with a 16dp icon before the label.
 */
@Composable
fun ShortcutItem(
    modifier: Modifier,
    text: String,
    painter: Painter,
    onClick: () -> Unit
) {
    // clip precedes clickable so the ripple follows the 8dp corners.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .border(1.dp, MaterialTheme.colorScheme.surfaceContainerLow, RoundedCornerShape(8.dp))
            .wrapContentWidth()
            .heightIn(min = 30.dp)
            .padding(horizontal = 6.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painter = painter, contentDescription = null, modifier = Modifier.padding(end = 4.dp).size(16.dp))
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

// Style choices of the AI image shortcut
@Composable
fun ColumnScope.SceneButton(selected: String, onSelect: (String) -> Unit) {
    // Items come from styleOptionItems, with the selection and the callback passed through.
    LazyRow(
        modifier = Modifier.padding(horizontal = 20.dp).padding(bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        styleOptionItems(selected, onSelect)
    }
}

/**
 * Chip with the label first and a down-arrow icon after it. clickable sits after the border and
 * before the inner padding, so the whole padded area reacts to taps.
 */
@Composable
fun ShortcutDownArrow(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, MaterialTheme.colorScheme.surfaceContainerLow, RoundedCornerShape(8.dp))
            .wrapContentWidth()
            .heightIn(min = 30.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppText(
            text = text,
            modifier = Modifier.padding(end = 4.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelMedium
        )
        Icon(
            painter = painterResource(R.drawable.feature_conversation_ic_shortcut_down_arrow),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }
}

/**
 * Section heading with the same 20dp side inset as the option rows.
 */
@Composable
fun ShortcutLabel(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 8.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Medium)
    )
}

/**
 * Bottom sheet, always fully expanded, that stacks the option picker for the given type above a
 * ChatInputBar. The picker writes its prompt into local state. A send passes the typed text
 * together with that prompt, so the prompt lasts until the next pick while the sheet stays
 * composed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShortcutInputDialog(
    modifier: Modifier,
    analyticsHelper: UserPropertyHelper,
    type: OptionType,
    onDismissRequest: () -> Unit,
    conversationUiState: ConversationUiState,
    textFieldValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    textFieldFocused: Boolean,
    maxLines: Int,
    onTextFieldFocused: (Boolean) -> Unit,
    onMessageSent: (String, String) -> Unit,
    onStopAnswer: () -> Unit,
    onShowBottomSheet: () -> Unit,
    enabled: Boolean,
    currentSelector: InputSelector,
    onOptionSelected: (String) -> Unit,
    onPhotoPick: () -> Unit,
    onExpandVoiceInput: (Boolean) -> Unit,
    fileList: List<FileInfo>,
    removeFile: (Uri) -> Unit,
) {
    // skipPartiallyExpanded makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val prompt = remember { mutableStateOf("") }
    // Reads prompt.value when called, so each send carries the most recent pick rather than the
    // value held when the lambda was created.
    val sendMessage: (String) -> Unit = remember { { text -> onMessageSent(text, prompt.value) } }

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier.wrapContentWidth(),
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surfaceContainerHigh
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            when (type) {
                // An AI-image pick stores the prompt and also reports the value through
                // onOptionSelected.
                OptionType.AI_IMAGE -> AiImageOptions { value ->
                    prompt.value = value
                    onOptionSelected(value)
                }
                // A photo-question pick stores the prompt and then opens the photo picker; the
                // value itself is not passed on.
                OptionType.PHOTO_QA -> PhotoQaOptions(analyticsHelper) { value ->
                    prompt.value = value
                    onPhotoPick()
                }
                else -> Unit
            }
            // Types other than these two show only the bar.
            ChatInputBar(
                modifier = Modifier,
                analyticsHelper = analyticsHelper,
                conversationUiState = conversationUiState,
                textFieldValue = textFieldValue,
                onValueChange = onValueChange,
                enabled = enabled,
                onTextFieldFocused = onTextFieldFocused,
                onMessageSent = sendMessage,
                onStopAnswer = onStopAnswer,
                onShowBottomSheet = onShowBottomSheet,
                textFieldFocused = textFieldFocused,
                currentSelector = currentSelector,
                onExpandVoiceInput = onExpandVoiceInput,
                fileList = fileList,
                removeFile = removeFile
            )
        }
    }
}

/**
 * Two equal-width buttons under a title. Each button's click handler is the value returned by
 * ShortcutPromptProvider, called with the helper, the callback, the context and an index: 0 for
 * the extract button and 1 for the analyze button.
 */
@Composable
fun ColumnScope.PhotoQaOptions(
    analyticsHelper: UserPropertyHelper,
    onShortcutPhotoQaOptions: (String) -> Unit,
) {
    val context = LocalContext.current

    ShortcutTextImage(
        stringResource(R.string.feature_conversation_shortcut_photo_qa),
        painterResource(R.drawable.feature_conversation_ic_shortcut_photo_qa)
    )
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconTextButton(
            modifier = Modifier,
            text = stringResource(R.string.feature_conversation_shortcut_photo_qa_extract),
            painter = painterResource(R.drawable.feature_conversation_ic_shortcut_photo_qa_extract),
            contentDescription = "Extract image text",
            onClick = ShortcutPromptProvider(analyticsHelper, onShortcutPhotoQaOptions, context, 0)
        )
        IconTextButton(
            modifier = Modifier,
            text = stringResource(R.string.feature_conversation_shortcut_photo_qa_analyze),
            painter = painterResource(R.drawable.feature_conversation_ic_shortcut_photo_qa_analyze),
            contentDescription = "Analyze image",
            onClick = ShortcutPromptProvider(analyticsHelper, onShortcutPhotoQaOptions, context, 1)
        )
    }
}

/**
 * Icon-and-title header with 20dp sides and 16dp below, used at the top of each option picker.
 */
@Composable
fun ShortcutTextImage(text: String, painter: Painter) {
    Row(
        modifier = Modifier.wrapContentWidth().padding(start = 20.dp, end = 20.dp, bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 4.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

/**
 * Rounded tile filled with a cropped image from selectedRes, with a one-line white label from res
 * overlaid at the bottom. A small check image appears in the top-end corner only while selected is
 * true.
 */
@Composable
fun SelectableImageTile(
    modifier: Modifier,
    res: Int,
    selectedRes: Int,
    selected: Boolean,
    onSelect: () -> Unit
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable { onSelect() }
    ) {
        Image(
            painter = painterResource(selectedRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        if (selected) {
            Image(
                painter = painterResource(R.drawable.feature_conversation_ic_shortcut_ai_image_select),
                contentDescription = null,
                modifier = Modifier.padding(4.dp).size(14.dp).align(Alignment.TopEnd)
            )
        }
        Text(
            text = stringResource(res),
            modifier = Modifier.padding(start = 7.dp, end = 7.dp, bottom = 7.dp).align(Alignment.BottomCenter),
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Medium)
        )
    }
}

/**
 * Chip variant of AiImageOption with 8dp corners and content-sized width. It is filled without a
 * border when selected, and transparent with a 1dp outline otherwise.
 */
@Composable
fun SelectableTextOption(
    selected: Boolean,
    text: String,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) MaterialTheme.colorScheme.secondaryContainer else Color.Transparent)
            .then(
                if (selected) Modifier
                else Modifier.border(1.dp, MaterialTheme.colorScheme.surfaceContainerLow, RoundedCornerShape(8.dp))
            )
            .heightIn(min = 30.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppText(
            text = text,
            color = if (selected) MaterialTheme.colorScheme.onSecondaryContainer else MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/**
 * Two fixed rows in a 68dp-high horizontal grid: two chips of at least 30dp plus the 8dp gap make
 * 30 + 8 + 30 = 68. Items fill column by column, so index 0 goes on top, index 1 below it, and
 * index 2 starts the next column. An item counts as selected when it equals the selected entry.
 */
@Composable
fun WritingStyleList(
    modifier: Modifier = Modifier,
    list: List<ShortcutWritingType>,
    selected: ShortcutWritingType,
    onSelect: (ShortcutWritingType) -> Unit
) {
    Box(modifier = modifier.wrapContentWidth()) {
        LazyHorizontalGrid(
            rows = GridCells.Fixed(2),
            modifier = Modifier.wrapContentWidth().height(68.dp),
            contentPadding = PaddingValues(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            items(list.size) { index ->
                val item = list[index]
                SelectableTextOption(
                    item == selected,
                    stringResource(item.labelResId),
                    onClick = { onSelect(item) }
                )
            }
        }
    }
}

/**
 * The enabled flag picks which of two same-sized round buttons appears. When the flag is false,
 * the button shows ImageStyleContent and calls onAddGroupExpand(true). When it is true, the button
 * shows SelectedStateContent and calls onAddGroupExpand(false). Each tap therefore asks for the
 * opposite of the current flag.
 */
@Composable
fun AddGroupItem(
    modifier: Modifier,
    analyticsHelper: UserPropertyHelper,
    enabled: Boolean,
    onAddGroupExpand: (Boolean) -> Unit
) {
    Row(modifier = modifier) {
        if (!enabled) {
            IconButton(
                onClick = { onAddGroupExpand(true) },
                modifier = Modifier
                    .padding(start = 20.dp)
                    .size(48.dp)
                    .background(MaterialTheme.colorScheme.surfaceContainerLow, CircleShape),
                content = ImageStyleContent
            )
        } else {
            IconButton(
                onClick = { onAddGroupExpand(false) },
                modifier = Modifier
                    .padding(start = 20.dp)
                    .size(48.dp)
                    .background(MaterialTheme.colorScheme.surfaceContainerLow, CircleShape),
                content = SelectedStateContent
            )
        }
    }
}

/**
 * weight(1f) gives each button in the row an equal share of the width. The whole column is
 * clickable, covering both the 60dp icon box and the label below it.
 */
@Composable
fun RowScope.IconTextButton(
    modifier: Modifier,
    text: String,
    painter: Painter,
    contentDescription: String,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier
            .weight(1f)
            .fillMaxWidth()
            .padding(horizontal = 4.dp)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceContainerLow, RoundedCornerShape(8.dp))
                .height(60.dp)
                .wrapContentWidth(Alignment.CenterHorizontally)
        ) {
            Icon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier.size(28.dp)
            )
        }
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 8.dp),
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Full-screen bottom sheet for editing long text, laid out top to bottom: attachments, the text
 * field taking the remaining height, a character count, then the action column. The icon state
 * here is only waiting, answering or send, never voice, so the send button appears even when the
 * text is empty.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatInputTextField(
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
    fileList: List<FileInfo>,
    removeFile: (Uri) -> Unit
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Recomputed only when the text changes. It is passed to the field as its focus flag, so the
    // placeholder shows exactly while the text is empty.
    val hasText = remember(textFieldValue.text) { textFieldValue.text.isNotEmpty() }
    // Shows the current length over 600, for example "42/600"; the count is display only.
    val count = remember(textFieldValue.text.length) { "${textFieldValue.text.length}/600" }
    val iconState = if (conversationUiState.isWaiting()) IconState.WAITING
    else if (conversationUiState is Answering) IconState.ANSWERING else IconState.SEND
    val focusRequester = remember { FocusRequester() }

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier.fillMaxSize(),
        sheetState = sheetState
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            AttachmentList(Modifier, fileList, removeFile)
            MessageTextField(
                conversationUiState = conversationUiState,
                textFieldValue = textFieldValue,
                onValueChange = onValueChange,
                onTextFieldFocused = onTextFieldFocused,
                textFieldFocused = hasText,
                onMessageSent = onMessageSent,
                modifier = Modifier.weight(1f).fillMaxWidth().focusRequester(focusRequester)
            )
            Text(text = count)
            // enabled = true places the PhotoQaContent button in the top slot, and that button
            // dismisses the sheet. The send lambda reads textFieldValue.text at tap time.
            ChatInputActions(
                modifier = Modifier.fillMaxWidth(),
                analyticsHelper = analyticsHelper,
                enabled = true,
                isExpanded = false,
                iconState = iconState,
                onExpandOrCollapseIconClick = onDismissRequest,
                onMessageSent = { onMessageSent(textFieldValue.text) },
                onStopAnswer = onStopAnswer
            )
        }
    }
}

/**
 * Card for a non-image attachment: a 160×78dp card with a two-line name and a type icon and type
 * name, inside a 184×90dp box. The card is offset 12dp from the top and start. The 24dp remove
 * button at the top end spans 160 to 184dp across, so its centre at 172dp lies on the card's right
 * edge. It spans 0 to 24dp down, so its centre at 12dp lies on the card's top edge.
 */
@Composable
fun AttachedFileItem(fileInfo: FileInfo, onRemove: () -> Unit) {
    Box(modifier = Modifier.size(184.dp, 90.dp).padding(top = 5.dp)) {
        Column(
            modifier = Modifier
                .padding(start = 12.dp, top = 12.dp)
                .size(160.dp, 78.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colorScheme.surface)
        ) {
            // weight(1f) lets the name take whatever height the type row leaves.
            Text(
                text = fileInfo.name,
                modifier = Modifier.fillMaxWidth().padding(start = 8.dp, top = 8.dp, end = 8.dp).weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.titleSmall
            )
            Row(modifier = Modifier.fillMaxWidth().padding(start = 8.dp, bottom = 8.dp)) {
                Image(
                    painter = painterResource(fileInfo.type.iconRes),
                    contentDescription = "My Image",
                    modifier = Modifier.size(14.dp),
                    contentScale = ContentScale.Crop
                )
                Text(
                    text = fileInfo.type.name,
                    modifier = Modifier.padding(start = 2.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
        IconButton(
            onClick = { onRemove() },
            modifier = Modifier.size(24.dp).align(Alignment.TopEnd),
            content = ShortcutLabelContent
        )
    }
}

/**
 * 84dp box with a 72dp image in the bottom-start corner and a 24dp remove button in the top-end
 * corner. The image spans 12 to 84dp on both axes, and the button's centre sits at 72dp across and
 * 12dp down, which is the image's top-right corner.
 */
@Composable
fun ImagePreviewItem(uri: Uri, onRemove: () -> Unit) {
    // The 6dp end padding lies outside the 84dp size, so each preview takes 90dp of width.
    Box(modifier = Modifier.padding(end = 6.dp).size(84.dp)) {
        AsyncImage(
            model = uri,
            contentDescription = "Image",
            modifier = Modifier.size(72.dp).align(Alignment.BottomStart).clip(RoundedCornerShape(8.dp)),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )
        IconButton(
            onClick = { onRemove() },
            modifier = Modifier.size(24.dp).align(Alignment.TopEnd),
            content = ShortcutDownContent
        )
    }
}

/**
 * Shows nothing for an empty list. The first file's type decides the layout. If it is an image,
 * every file's uri is shown as an image preview; otherwise only that first file is shown, as a
 * card.
 */
@Composable
fun AttachmentList(modifier: Modifier, fileList: List<FileInfo>, removeFile: (Uri) -> Unit) {
    // The derived state is recreated whenever the list instance changes, since the list is the
    // remember key.
    val visible by remember(fileList) { derivedStateOf { fileList.isNotEmpty() } }

    if (visible) {
        val fileInfo = fileList.first()
        if (fileInfo.type == FileType.IMAGE) {
            val list = fileList.map { it.uri }
            // The row is 180dp wide and each preview takes 90dp, so two previews fit before the
            // row scrolls.
            LazyRow(modifier = modifier.padding(start = 16.dp, top = 6.dp).height(84.dp).width(180.dp)) {
                // Removal reports the uri. The caller must drop that entry from fileList for the
                // preview to disappear.
                items(list) { item ->
                    ImagePreviewItem(uri = item, onRemove = { removeFile(item) })
                }
            }
        } else {
            AttachedFileItem(fileInfo, onRemove = { removeFile(fileInfo.uri) })
        }
    }
}

/**
 * Five shortcut chips in a scrollable row, reporting 1 for writing, 2 for AI image, 3 for photo
 * question, 4 for translate and 5 for document summary. Only the first and last chips add the 20dp
 * outer margins.
 */
@Composable
fun ShortcutMenu(onItemClick: (Int) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(vertical = 4.dp)
    ) {
        ShortcutItem(
            modifier = Modifier.padding(start = 20.dp, end = 8.dp),
            text = stringResource(R.string.feature_conversation_shortcut_writing),
            painter = painterResource(R.drawable.feature_conversation_ic_shortcut_writing),
            onClick = { onItemClick(1) }
        )
        ShortcutItem(
            modifier = Modifier.padding(end = 8.dp),
            text = stringResource(R.string.feature_conversation_shortcut_ai_image),
            painter = painterResource(R.drawable.feature_conversation_ic_shortcut_ai_image),
            onClick = { onItemClick(2) }
        )
        ShortcutItem(
            modifier = Modifier.padding(end = 8.dp),
            text = stringResource(R.string.feature_conversation_shortcut_photo_qa),
            painter = painterResource(R.drawable.feature_conversation_ic_shortcut_photo_qa),
            onClick = { onItemClick(3) }
        )
        ShortcutItem(
            modifier = Modifier.padding(end = 8.dp),
            text = stringResource(R.string.feature_conversation_shortcut_translate),
            painter = painterResource(R.drawable.feature_conversation_ic_shortcut_translate),
            onClick = { onItemClick(4) }
        )
        ShortcutItem(
            modifier = Modifier.padding(end = 20.dp),
            text = stringResource(R.string.feature_conversation_shortcut_document_summary),
            painter = painterResource(R.drawable.feature_conversation_ic_shortcut_document_summary),
            onClick = { onItemClick(5) }
        )
    }
}

/**
 * Bare text field with a placeholder over it. Focus changes go to the caller, and the IME send key
 * sends the current text unless the conversation is waiting. The placeholder appears only while
 * the text is empty and the caller's textFieldFocused flag is false.
 */
@Composable
fun MessageTextField(
    conversationUiState: ConversationUiState,
    textFieldValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    onTextFieldFocused: (Boolean) -> Unit,
    textFieldFocused: Boolean,
    onMessageSent: (String) -> Unit,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    modifier: Modifier,
    placeholder: String? = null
) {
    val isFocused = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current

    Box(modifier = modifier) {
        BasicTextField(
            value = textFieldValue,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { state ->
                    isFocused.value = state.isFocused
                    // The caller owns the focus flag. The value it passes back as textFieldFocused
                    // decides the placeholder here and the border in ChatInputBar.
                    onTextFieldFocused(state.isFocused)
                }
                .onPreviewKeyEvent { event ->
                    if (event.key == Key.Back) {
                        // Focus is cleared on Back, and the handler then returns false so the
                        // event still passes on to the rest of the key handling.
                        focusManager.clearFocus()
                    }
                    false
                },
            textStyle = MaterialTheme.typography.bodyMedium.copy(color = LocalContentColor.current),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Send),
            keyboardActions = KeyboardActions(onAny = {
                if (!conversationUiState.isWaiting()) {
                    // onAny fires for whichever IME action is raised. While the conversation is
                    // waiting, the block does nothing, so the send key has no effect.
                    onMessageSent(textFieldValue.text)
                }
            }),
            onTextLayout = onTextLayout,
            cursorBrush = SolidColor(LocalContentColor.current)
        )
        val placeholderColor = MaterialTheme.colorScheme.onSurfaceVariant
        if (textFieldValue.text.isEmpty() && !textFieldFocused) {
            // Drawn in the same box after the field, so it sits on top, aligned to the start and
            // vertically centred.
            Text(
                text = placeholder ?: stringResource(R.string.feature_conversation_input_message),
                modifier = Modifier.align(Alignment.CenterStart),
                style = MaterialTheme.typography.bodyMedium.copy(color = placeholderColor)
            )
        }
    }
}

/**
 * Rounded input bar with a text column next to the action column; the text column holds
 * attachments, the field and an optional count. The bar tracks whether the text has wrapped past
 * one line. That flag controls both the count and the expand button that opens the full-screen
 * editor.
 */
@Composable
fun ChatInputBar(
    modifier: Modifier,
    analyticsHelper: UserPropertyHelper,
    conversationUiState: ConversationUiState,
    textFieldValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    enabled: Boolean,
    onTextFieldFocused: (Boolean) -> Unit,
    onMessageSent: (String) -> Unit,
    onStopAnswer: () -> Unit,
    onShowBottomSheet: () -> Unit,
    textFieldFocused: Boolean,
    currentSelector: InputSelector,
    onExpandVoiceInput: (Boolean) -> Unit,
    fileList: List<FileInfo>,
    removeFile: (Uri) -> Unit,
    placeholder: String? = null
) {
    // Updated from each text layout; true whenever the layout has more than one line.
    val isMultiLine = remember { mutableStateOf(false) }
    val count = remember(textFieldValue.text.length) { "${textFieldValue.text.length}/600" }
    // Keyed on the text and the callback, so a send always carries the current text.
    val sendMessage = remember(textFieldValue.text, onMessageSent) { { onMessageSent(textFieldValue.text) } }
    // Priority runs waiting, then answering, then voice for empty text, then send. For example, a
    // conversation that is neither waiting nor Answering with text "" gives VOICE, and typing "a"
    // turns it into SEND.
    val iconState = remember(conversationUiState, textFieldValue.text) {
        if (conversationUiState.isWaiting()) {
            IconState.WAITING
        } else if (conversationUiState is Answering) {
            IconState.ANSWERING
        } else if (textFieldValue.text.isEmpty()) {
            IconState.VOICE
        } else {
            IconState.SEND
        }
    }

    // Horizontal padding comes before the background, so the coloured pill is inset 20dp from the
    // edges. imePadding keeps the bar above the keyboard, and animateContentSize smooths height
    // changes as lines are added.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            // the text column and the actions fill the height the bar's contents need, no more
            .height(IntrinsicSize.Min)
            .imePadding()
            .padding(horizontal = 20.dp)
            .background(MaterialTheme.colorScheme.surfaceContainerLow, RoundedCornerShape(24.dp))
            .animateContentSize()
            .then(
                if (textFieldFocused) Modifier.border(1.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(24.dp))
                else Modifier
            )
    ) {
        // weight(1f) leaves the action column only its own width.
        Column(modifier = Modifier.fillMaxSize().weight(1f)) {
            AttachmentList(Modifier, fileList, removeFile)
            // The field grows from 48dp up to at most 100dp; past that, more text no longer adds
            // height to the bar.
            MessageTextField(
                conversationUiState = conversationUiState,
                textFieldValue = textFieldValue,
                onValueChange = onValueChange,
                onTextFieldFocused = onTextFieldFocused,
                textFieldFocused = textFieldFocused,
                onMessageSent = onMessageSent,
                onTextLayout = { isMultiLine.value = it.lineCount > 1 },
                modifier = Modifier
                    .heightIn(min = 48.dp, max = 100.dp)
                    .padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp)
                    .fillMaxWidth()
                    .semantics {
                        // The enabled flag reaches the field only through this semantics property.
                        if (!enabled) disabled()
                    }
                    .wrapContentHeight(Alignment.CenterVertically),
                placeholder = placeholder
            )
            // The count line appears only for multi-line text, for example "120/600".
            if (isMultiLine.value) {
                Text(
                    text = count,
                    modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 8.dp, bottom = 8.dp),
                    style = MaterialTheme.typography.labelMedium.copy(
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Start
                    )
                )
            }
        }
        // fillMaxHeight lets the Spacer inside the actions keep the send or voice icon at the
        // bottom of the bar as the text grows. enabled is left at its default of false, so the top
        // slot shows the expand button only while isExpanded is true.
        ChatInputActions(
            modifier = Modifier.fillMaxHeight(),
            analyticsHelper = analyticsHelper,
            isExpanded = isMultiLine.value,
            iconState = iconState,
            onExpandOrCollapseIconClick = onShowBottomSheet,
            onExpandVoiceInput = onExpandVoiceInput,
            onMessageSent = sendMessage,
            onStopAnswer = onStopAnswer,
            selector = currentSelector
        )
    }
}

/**
 * Vertical stack with an optional top button and a bottom control chosen by iconState. Each button
 * is 32dp with 8dp padding, and 8 + 32 + 8 = 48dp matches the bar's 48dp minimum height.
 */
@Composable
fun ChatInputActions(
    modifier: Modifier,
    analyticsHelper: UserPropertyHelper,
    enabled: Boolean = false,
    isExpanded: Boolean,
    isLoading: Boolean = true,
    iconState: IconState,
    onExpandOrCollapseIconClick: () -> Unit,
    onExpandVoiceInput: (Boolean) -> Unit = {},
    onMessageSent: () -> Unit,
    onStopAnswer: () -> Unit,
    selector: InputSelector? = null
) {
    Column(modifier = modifier) {
        // enabled takes precedence over isExpanded. Both show a button that calls
        // onExpandOrCollapseIconClick and differ only in content; when both are false, the top
        // slot is empty.
        if (enabled) {
            IconButton(
                onClick = { onExpandOrCollapseIconClick() },
                modifier = Modifier.padding(8.dp).size(32.dp),
                content = PhotoQaContent
            )
        } else if (isExpanded) {
            IconButton(
                onClick = { onExpandOrCollapseIconClick() },
                modifier = Modifier.padding(8.dp).size(32.dp),
                content = AiImageTypeContent
            )
        }
        // Takes the leftover height so the state-dependent control stays at the bottom.
        Spacer(modifier = Modifier.weight(1f))
        when (iconState) {
            IconState.VOICE -> {
                // Compares against the selector passed in; with the default of null, the
                // open-voice button is shown.
                if (selector == InputSelector.VOICE) {
                    IconButton(
                        onClick = { onExpandVoiceInput(false) },
                        modifier = Modifier.padding(8.dp).size(32.dp),
                        content = AiImageStyleContent
                    )
                } else {
                    IconButton(
                        onClick = { onExpandVoiceInput(true) },
                        modifier = Modifier.padding(8.dp).size(32.dp),
                        content = AiImageLightContent
                    )
                }
            }
            // The send button's enabled flag comes from isLoading, which defaults to true.
            IconState.SEND -> SendButton(
                onClick = { onMessageSent() },
                modifier = Modifier.padding(8.dp).size(32.dp),
                enabled = isLoading
            )
            IconState.WAITING -> LoadingIndicator(Modifier.padding(8.dp).size(32.dp))
            // While answering, the button calls onStopAnswer instead of sending.
            IconState.ANSWERING -> IconButton(
                onClick = { onStopAnswer() },
                modifier = Modifier.padding(8.dp).size(32.dp),
                content = ShortcutWritingContent
            )
        }
    }
}
