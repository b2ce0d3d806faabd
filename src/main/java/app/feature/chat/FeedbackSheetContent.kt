/*
 * Builds the body of the feedback sheet inside a column: a title, a wrapping row of option
 * buttons, a text field and a send button. All state lives in MutableState holders owned by the
 * caller. errorState holds the chosen option's index or null, inputState the typed text, and
 * enabledState whether the field has focus.
 */
package app.feature.chat

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.talvono.ai.R

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ColumnScope.FeedbackSheetContent(
    inputState: MutableState<TextFieldValue>,
    onSend: (Context, String, String) -> Unit,
    screenName: String,
    context: Context,
    options: List<String>,
    errorState: MutableState<Int?>,
    enabledState: MutableState<Boolean>,
) {

    Text(
        text = stringResource(R.string.feature_conversation_feedback),
        modifier = Modifier
            .padding(horizontal = 20.dp),
        color = MaterialTheme.colorScheme.onSurface,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleMedium
    )

    FlowRow(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .padding(top = 10.dp)
    ) {
        // Each option is identified by its list index. Tapping one replaces any earlier choice,
        // and the same index is compared to mark it selected.
        options.forEachIndexed { index, option ->
            ActionButton(
                selected = errorState.value == index,
                label = option,
                modifier = Modifier.padding(5.dp),
                onClick = { errorState.value = index }
            )
        }
    }

    // Delegating to inputState makes every read and write of value go straight through the
    // caller's state.
    var value by inputState

    // The field reports focus changes into enabledState, and that same flag then controls whether
    // its hint is shown.
    FeedbackTextField(
        textFieldValue = value,
        onValueChange = { value = it },
        onTextFieldFocused = { enabledState.value = it },
        enabled = enabledState.value,
    )

    val defaultColors = ButtonDefaults.buttonColors()
    val colors = defaultColors.copy(containerColor = MaterialTheme.colorScheme.primary)
    // Sending needs a chosen option or some non-blank text.
    val sendEnabled = errorState.value != null || !inputState.value.text.isBlank()

    // With no option chosen and text of only spaces, the button stays disabled; choosing index 0
    // enables it, since 0 is not null. Only the text reaches onSend. Afterwards the input and the
    // choice are cleared, which disables the button again.
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp, bottom = 10.dp)
            .padding(horizontal = 20.dp),
        enabled = sendEnabled,
        shape = RoundedCornerShape(50.dp),
        colors = colors,
        onClick = {
            onSend(context, screenName, inputState.value.text)
            inputState.value = TextFieldValue()
            errorState.value = null
        }
    ) {
        Text(
            text = stringResource(android.R.string.ok)
        )
    }
}
