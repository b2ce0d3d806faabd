/*
 * Renders one row of the conversation history: a rounded, tappable card with the app icon, the
 * user's message as a title, a one-line preview of the model reply and the last update time. In
 * any edit state other than Normal, a leading checkbox appears. Both the row click and the
 * checkbox pass the same conversation to onSelect, so onSelect alone decides what a tap means. It
 * is declared on BoxScope, so it can only be called from inside a Box's content.
 */
package feature.history.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talvono.ai.R
import com.talvono.ai.core.database.model.ConversationEntity
import com.talvono.ai.feature.history.EditState
import java.text.SimpleDateFormat
import java.util.Locale

@Composable
internal fun BoxScope.ConversationItemContent(
    onSelect: (ConversationEntity) -> Unit,
    conversation: ConversationEntity,
    editState: EditState,
    selected: Boolean
) {
    val context = LocalContext.current
    // A missing user message leaves the title line empty instead of failing.
    val userMsgTextContent = conversation.userMessage?.text ?: ""
    // A null model message is read as a reply that is still being produced.
    val isReplying = conversation.modelMessage == null
    // Branch order matters: null is tested first, so the type check only sees an existing message.
    // Type "image" shows a fixed label, and any other type falls back to getTextContent.
    val modelMsgTextContent = when {
        isReplying -> stringResource(R.string.feature_history_ai_replying)
        conversation.modelMessage?.type == "image" -> {
            stringResource(R.string.feature_history_type_image)
        }
        else -> conversation.getTextContent(context)
    }

    // Only hours and minutes in 24-hour form are kept, so an update at 14:05 on any day shows as
    // "14:05". The formatter is rebuilt on every recomposition.
    val updateTime = SimpleDateFormat("HH:mm", Locale.getDefault())
        .format(conversation.updateTime)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .clickable { onSelect(conversation) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checkbox only mirrors selected. Its change goes to the same onSelect as the row
        // click, so nothing here flips the check mark until the caller passes a new selected
        // value.
        if (editState != EditState.Normal) {
            Checkbox(
                checked = selected,
                onCheckedChange = { onSelect(conversation) }
            )
        }
        // weight(1f) gives this card all the width left after the optional checkbox.
        Row(
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(16.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.mipmap.ic_launcher),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(48.dp)
                    .clip(CircleShape)
            )
            // The text column takes the remaining width so the time label on the right keeps its
            // natural size. Both lines are cut to one line with an ellipsis.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp)
            ) {
                Text(
                    text = userMsgTextContent,
                    color = MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = modelMsgTextContent,
                    modifier = Modifier.padding(top = 4.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleSmall
                )
            }
            Text(
                text = updateTime,
                modifier = Modifier
                    .padding(end = 12.dp)
                    .fillMaxHeight(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}
