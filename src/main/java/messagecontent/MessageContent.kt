package messagecontent

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import app.analytics.UserPropertyHelper
import app.ui.compose2.AdTag
import app.ui.compose2.MessageItem
import app.ui.compose2.UserMessageItem
import com.talvono.ai.core.database.model.MessageEntity
import com.talvono.ai.core.database.model.WeatherLocationChoice

// The message list's rows, on the row composables of app.ui.compose2.

/**
 * An answer row: copy and share get the answer's text; a picked weather location is sent as
 * "city-area-country" with the choice of the question template and the place.
 */
@Composable
fun ModelMessage(
    index: Int,
    entity: MessageEntity,
    avatar: Painter,
    analyticsHelper: UserPropertyHelper,
    onCopy: (String) -> Unit,
    onShare: (String) -> Unit,
    onReAnswer: (MessageEntity) -> Unit,
    onSendChoice: (String, WeatherLocationChoice) -> Unit,
    onSendMessage: (String) -> Unit,
    onScroll: ((String, Int) -> Unit)?,
    onFeedbackClick: (MessageEntity) -> Unit,
    modifier: Modifier
) {
    val context = LocalContext.current
    MessageItem(
        index, entity, avatar, analyticsHelper,
        { onCopy(it.getRealTextContent(context)) },
        { onShare(it.getRealTextContent(context)) },
        onReAnswer,
        { template, location ->
            onSendChoice(location.cityName + "-" + location.administrativeArea + "-" + location.country,
                WeatherLocationChoice(template, location))
        },
        onSendMessage,
        { message, position -> onScroll?.invoke(message.messageId, position) },
        onFeedbackClick,
        modifier
    )
}

/** A question row; tapping one of its images opens the preview at that image. */
@Composable
fun UserMessage(entity: MessageEntity, onScroll: ((String, Int) -> Unit)?, modifier: Modifier) =
    UserMessageItem(entity, { message, position -> onScroll?.invoke(message.messageId, position) }, modifier)

/** The ad tag shown under the list. */
@Composable
fun AdBanner(onClick: () -> Unit) = AdTag(onClick = onClick)
