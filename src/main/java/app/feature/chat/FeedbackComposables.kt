/*
 * Compose pieces for giving feedback on a conversation: a selectable pill button, a feedback text
 * field with a focus callback, and a popup menu placed above its anchor. The popup positions
 * itself with PopupOffsetPosition and builds each row with FeedbackMenuItem. Its first two rows
 * hand off to FeedbackAction, while the third logs through UserPropertyHelper, closes the popup
 * and then calls onFeedbackClick. The button and the field hold no content of their own and take
 * their selection, text and enabled flags from the caller.
 */
package app.feature.chat

import app.analytics.UserPropertyHelper
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.talvono.ai.R

/**
 * Draws a 40dp-high, one-line option pill. When selected it has a gradient fill and a fading
 * gradient border; otherwise it has a transparent fill and a thin grey border. Both colour sets
 * switch with the system dark theme.
 */
@Composable
internal fun ActionButton(
    selected: Boolean,
    label: String,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(8.dp)
    // The selected fill uses RectangleShape, yet still looks rounded, because the Row clips to the
    // same 8dp shape before this modifier is applied.
    val backgroundModifier = if (selected) {
        val backgroundBrush = if (isSystemInDarkTheme()) {
            Brush.linearGradient(listOf(Color(0xFF009DF1), Color(0xFFA9F9FF)))
        } else {
            Brush.linearGradient(listOf(Color(0xFFAFE3FF), Color(0xFFE4EFFF)))
        }
        val borderBrush = if (isSystemInDarkTheme()) {
            Brush.verticalGradient(
                listOf(Color(0xFFBCDEFF).copy(alpha = 0.6f), Color.White.copy(alpha = 0.05f))
            )
        } else {
            Brush.verticalGradient(listOf(Color(0xFF9ED6FF), Color.White))
        }
        Modifier
            .background(brush = backgroundBrush, shape = RectangleShape)
            .border(0.4.dp, borderBrush, RoundedCornerShape(8.dp))
    } else {
        Modifier
            .background(Color.Transparent)
            .border(
                0.6.dp,
                Color(if (isSystemInDarkTheme()) 0xFF5B5B5B else 0xFFD6D8D9),
                RoundedCornerShape(8.dp)
            )
    }

    // Order matters here: clipping first keeps the fill, the border and the click ripple inside
    // the rounded corners. Height and padding come after clickable, so the padded area is still
    // tappable.
    Row(
        modifier = modifier
            .clip(shape)
            .then(backgroundModifier)
            .clickable(onClick = onClick)
            .height(40.dp)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/**
 * The text is hoisted: the field shows textFieldValue and reports every edit through
 * onValueChange, so it changes only when the caller writes the new value back.
 */
@Composable
internal fun FeedbackTextField(
    textFieldValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    onTextFieldFocused: (Boolean) -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    // Holds the last focus state that was reported, so onTextFieldFocused fires only on real
    // changes; focus callbacks can repeat the same state, such as the first one delivered when the
    // field is composed.
    var isFocused by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current

    Box(
        modifier = modifier
            .padding(top = 10.dp)
            .padding(horizontal = 20.dp)
            .height(100.dp)
            .background(MaterialTheme.colorScheme.surfaceContainerLow, RoundedCornerShape(16.dp))
            .padding(10.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // The Done IME action maps to an empty handler, so pressing it neither submits the text
        // nor clears focus.
        BasicTextField(
            value = textFieldValue,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxSize()
                .onFocusChanged {
                    if (isFocused != it.isFocused) {
                        isFocused = it.isFocused
                        onTextFieldFocused(it.isFocused)
                    }
                }
                .onKeyEvent {
                    // The back key drops the focus from the field.
                    if (it.key == Key.Back) {
                        focusManager.clearFocus()
                        // Returning true consumes the back key so it is not handled again
                        // elsewhere; every other key returns false and passes on.
                        true
                    } else {
                        false
                    }
                },
            textStyle = MaterialTheme.typography.bodyMedium.copy(color = LocalContentColor.current),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onAny = { }),
            cursorBrush = SolidColor(LocalContentColor.current)
        )

        val hintColor = MaterialTheme.colorScheme.onSurfaceVariant
        // The hint shows only while the text is empty and enabled is false. In the feedback sheet,
        // enabled follows focus, so focusing the field hides the hint even before anything is
        // typed.
        if (textFieldValue.text.isEmpty() && !enabled) {
            Text(
                text = stringResource(R.string.feature_conversation_feedback_input_hint),
                modifier = Modifier.align(Alignment.CenterStart),
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyMedium.copy(color = hintColor)
            )
        }
    }
}

/**
 * The default offset lifts the popup a further 4dp above the anchor's top edge, converted to
 * pixels with the current density. The width parameter fixes the menu width.
 */
@Composable
internal fun FeedbackPopup(
    analyticsHelper: UserPropertyHelper,
    offset: IntOffset = IntOffset(0, -with(LocalDensity.current) { 4.dp.roundToPx() }),
    width: Dp = 200.dp,
    onDismissRequest: () -> Unit,
    onFeedbackClick: () -> Unit
) {
    val context = LocalContext.current
    // remember(offset) rebuilds the position provider only when the offset changes. Because the
    // popup is focusable, it takes key input, so back presses and outside taps reach
    // onDismissRequest.
    Popup(
        popupPositionProvider = remember(offset) { PopupOffsetPosition(offset) },
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(focusable = true)
    ) {
        Column(modifier = Modifier.width(width)) {
            // Good and bad log their event, thank the user and close the popup.
            FeedbackMenuItem(
                modifier = Modifier.fillMaxWidth(),
                icon = painterResource(R.drawable.feature_conversation_ic_feedback_good),
                text = context.getString(R.string.feature_conversation_feedback_response_good),
                onClick = { FeedbackAction(analyticsHelper, context, onDismissRequest, 0).invoke() }
            )
            FeedbackMenuItem(
                modifier = Modifier.fillMaxWidth(),
                icon = painterResource(R.drawable.feature_conversation_ic_feedback_bad),
                text = context.getString(R.string.feature_conversation_feedback_response_bad),
                onClick = { FeedbackAction(analyticsHelper, context, onDismissRequest, 1).invoke() }
            )
            // Logs the feedback_click event, closes the popup and then calls onFeedbackClick, in
            // that order.
            FeedbackMenuItem(
                modifier = Modifier.fillMaxWidth(),
                icon = painterResource(android.R.drawable.ic_dialog_email),
                text = context.getString(R.string.feature_conversation_feedback),
                onClick = {
                    analyticsHelper.logEvent("feedback_click")
                    onDismissRequest()
                    onFeedbackClick()
                }
            )
        }
    }
}

/**
 * Builds one menu row: a 22dp icon, a 16dp gap, then the label. The label takes all remaining
 * width through weight, so long text ends in an ellipsis.
 */
@Composable
private fun FeedbackMenuItem(
    modifier: Modifier,
    icon: Painter,
    text: String,
    onClick: () -> Unit
) {
    // The background and the click area include the 16dp top padding, because padding comes after
    // them. Rows have no bottom padding, so each following row's top padding spaces them apart.
    Row(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = onClick)
            .padding(top = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description, which leaves the row's label as its only text.
        Icon(
            painter = icon,
            contentDescription = null,
            modifier = Modifier
                .padding(end = 16.dp)
                .size(22.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
