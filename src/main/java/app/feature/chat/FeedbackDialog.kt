package app.feature.chat

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.talvono.ai.feature.conversation.ui.feedback.FeedbackCategory

/**
 * The list is stored once per composition and handed to FeedbackSheetContent in this order.
 */
val DEFAULT_CATEGORIES: List<FeedbackCategory> = listOf(
    *arrayOf(
        FeedbackCategory.NOT_UNDERSTAND,
        FeedbackCategory.INCORRECT_ANSWER,
        FeedbackCategory.NOT_HELP,
        FeedbackCategory.HARMFUL_UNSAFE,
        FeedbackCategory.OTHER
    )
)

/**
 * Shows the feedback form for the message [messageId] in a bottom sheet: a category, a text, and
 * send, which hands on the message id, the category's value (null when none is chosen) and the text
 * when it is within its limit.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedbackDialog(
    messageId: String?,
    onSendFeedback: (String?, Int?, String) -> Unit,
    onDismissRequest: () -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // No category is selected until the user picks one.
    val selectedCategory = remember { mutableStateOf<Int?>(null) }
    val text = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue()) }
    val toggleState = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val labels = DEFAULT_CATEGORIES.map { stringResource(it.labelRes) }
    ModalBottomSheet(onDismissRequest, Modifier.fillMaxWidth(), sheetState) {
        FeedbackSheetContent(
            text,
            { _, _, _ ->
                // Sent only up to the text's limit, with the chosen category's value.
                @Suppress("UNCHECKED_CAST")
                AttachmentActions(
                    onSendFeedback, messageId, context, text as MutableState<Any?>,
                    mutableStateOf<Any?>(selectedCategory.value?.let { DEFAULT_CATEGORIES[it].value }),
                ).invoke()
            },
            messageId.orEmpty(), context, labels, selectedCategory, toggleState,
        )
    }
}
