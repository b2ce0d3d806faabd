/*
 * Composables that draw one chat conversation's rows. MessageItem builds a model-side row: an
 * avatar, then either the free-message-limit banner or ModelMessageContent, then action buttons,
 * suggestion chips and spacing chosen by list index and message status. UserMessageItem indents
 * MessageContent for the user's side. Both content paths end in MessageText, which checks
 * isModelMessage and renders either Markdown (ModelMessageText) or a plain bubble
 * (UserMessageText). The only local state is the feedback-sheet flag in MessageActions and the
 * infinite transition driving LoadingDots.
 */
package app.ui.compose2

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talvono.ai.R
import com.talvono.ai.core.database.model.MessageEntity
import com.talvono.ai.core.database.model.MessageStatus
import com.talvono.ai.core.database.model.Participant
import com.talvono.ai.feature.conversation.ui.message.DocumentMessage
import com.talvono.ai.feature.conversation.ui.message.ImageMessage
import com.talvono.ai.feature.conversation.ui.message.MessageWeatherLocation
import com.talvono.ai.feature.conversation.ui.message.TextDotLoading
import app.feature.chat.FeedbackPopup as FeedbackBottomSheet
import com.talvono.ai.core.database.model.WeatherLocation
import com.talvono.ai.feature.conversation.ui.message.SearchMessage
import com.talvono.ai.feature.conversation.ui.message.fileContent
import com.talvono.ai.feature.conversation.ui.message.imageFileContent
import com.talvono.ai.feature.conversation.ui.message.isModelMessage
import com.halilibo.richtext.commonmark.Markdown
import com.halilibo.richtext.ui.BasicRichText
import app.analytics.UserPropertyHelper
import app.theme.AdTagBackground

// 1. 添加广告标签
@Composable
fun AdTag(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Stacks two children in one Box: a pill at the start and an image at the end, pushed 12dp
    // right and 10dp up so it overhangs the pill's corner. Only the pill calls onClick; taps on
    // the overhanging image do not.
    Box(
        modifier = modifier
    ) {
        // The 99dp corner radius is clamped to the shape's size, so the surface always has fully
        // rounded ends whatever the text height.
        Surface(
            modifier = Modifier
                .clickable { onClick() }
                .align(Alignment.CenterStart),
            shape = RoundedCornerShape(99.dp),
            color = AdTagBackground,
            shadowElevation = 6.dp
        ) {
            Text(
                text = "AD"
            )
        }
        Image(
            painter = painterResource(R.mipmap.feature_conversation_ad_tag),
            contentDescription = "AD",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .offset(12.dp, (-10).dp),
            contentScale = ContentScale.FillWidth
        )
    }
}

// 2. 头像
@Composable
fun AvatarImage(painter: Painter) {
    // Clipping comes before the border so the translucent 1dp ring follows the 28dp circle rather
    // than a square.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .size(28.dp)
            .clip(CircleShape)
            .border(1.dp, Color(0x33000000), CircleShape),
        contentScale = ContentScale.Fit
    )
}

// 3. 免费消息限制提示
@Composable
fun FreeMessageLimit(modifier: Modifier = Modifier, text: String = "") {
    // FillWidth scales the banner to the column width and keeps its aspect ratio, so its height
    // follows the screen width. With the default empty text, an empty Text still sits below the
    // 4dp spacer.
    Column(modifier = modifier) {
        Image(
            painter = painterResource(R.drawable.feature_conversation_bg_free_message_limit),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Spacer(modifier = Modifier.height(4.dp))
        SelectionContainer {
            Text(text, color = MaterialTheme.colorScheme.onSurface)
        }
    }
}

// 5. 消息操作按钮
@Composable
fun MessageActions(
    entity: MessageEntity,
    analyticsHelper: UserPropertyHelper,
    onCopy: (MessageEntity) -> Unit,
    onShare: (MessageEntity) -> Unit,
    onReAnswer: (MessageEntity) -> Unit,
    onFeedbackClick: (MessageEntity) -> Unit,
    modifier: Modifier = Modifier
) {
    // With no model message, all three flags fall back to false and only the feedback icon on the
    // right is shown.
    val modelMessage = entity.modelMessage
    val isAllowCopy = modelMessage?.allowCopy() ?: false
    val isAllowShare = modelMessage?.allowShare() ?: false
    val isAllowReAnswer = modelMessage?.allowReAnswer() ?: false
    // Held with remember, so the sheet's open flag survives recomposition but is reset when this
    // item leaves composition.
    var isBottomSheetOpen by remember { mutableStateOf(false) }

    // SpaceBetween pushes the copy/share/re-answer group to the start and the feedback icon to the
    // end.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            if (isAllowCopy) {
                Icon(
                    painter = painterResource(R.drawable.feature_conversation_ic_copy),
                    contentDescription = stringResource(R.string.feature_conversation_action_copy),
                    modifier = Modifier
                        .size(28.dp)
                        .clickable { onCopy(entity) },
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
            // Unlike copy and re-answer, share is clickable with indication = null, so it shows no
            // ripple on press.
            if (isAllowShare) {
                Icon(
                    painter = painterResource(R.drawable.feature_conversation_ic_share),
                    contentDescription = stringResource(R.string.feature_conversation_action_share),
                    modifier = Modifier
                        .size(28.dp)
                        .composed {
                            // The remember call for the interaction source needs a composition,
                            // which is why this clickable is built inside composed.
                            clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { onShare(entity) }
                        },
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
            if (isAllowReAnswer) {
                Icon(
                    painter = painterResource(R.drawable.feature_conversation_ic_re_answer),
                    contentDescription = stringResource(R.string.feature_conversation_action_re_answer),
                    modifier = Modifier
                        .size(28.dp)
                        .clickable { onReAnswer(entity) },
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
        }
        Box {
            Icon(
                painter = painterResource(R.drawable.feature_conversation_ic_feedback),
                contentDescription = stringResource(R.string.feature_conversation_feedback),
                modifier = Modifier
                    .size(24.dp)
                    .clickable { isBottomSheetOpen = true },
                tint = MaterialTheme.colorScheme.onSurface
            )

            // The sheet exists only while the flag is true; its dismiss callback clears the flag,
            // which removes it from composition. The trailing lambda forwards this entity to
            // onFeedbackClick.
            if (isBottomSheetOpen) {
                FeedbackBottomSheet(
                    analyticsHelper = analyticsHelper,
                    onDismissRequest = { isBottomSheetOpen = false }
                ) {
                    onFeedbackClick(entity)
                }
            }
        }
    }
}

// 6. 建议列表
@Composable
fun Suggestions(
    suggestions: List<String>,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // One chip per string, in list order, 8dp apart. An empty list gives an empty column, and
    // duplicate strings give duplicate chips that send the same text.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        suggestions.forEach { suggestion ->
            SuggestionChip(
                suggestion = suggestion,
                onClick = onClick,
                modifier = Modifier
            )
        }
    }
}

// 7. 单个建议碎片
@Composable
fun SuggestionChip(
    suggestion: String,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surfaceContainerLowest
    ) {
        // The click handler sits on the Text, not the Surface, so only the text's own bounds react
        // to taps.
        Text(
            text = suggestion,
            modifier = Modifier.clickable { onClick(suggestion) }
        )
    }
}

// 8. AI消息内容
@Composable
fun ModelMessageText(
    textContent: String,
    modifier: Modifier = Modifier
) {
    // The palette is remembered without keys, so it is built once from the current context and
    // reused for as long as this stays in composition.
    val context = LocalContext.current
    // 缓存 ColorPalette，作为链接处理器提供给内容
    val colorPalette = remember { ColorPalette(context) }
    // Installing the palette as LocalUriHandler sends link taps in the rendered Markdown to it
    // instead of the platform's default handler. The provided text style sets bodyMedium in
    // onSurface colour for the content below.
    CompositionLocalProvider(
        LocalTextStyle provides MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface),
        LocalUriHandler provides colorPalette
    ) {
        // Wrapping the rich text makes the rendered Markdown selectable, so users can copy parts
        // of the answer.
        SelectionContainer {
            BasicRichText(modifier = modifier) { Markdown(textContent) }
        }
    }
}

// 9. 用户消息内容
@Composable
fun UserMessageText(
    textContent: String,
    modifier: Modifier = Modifier
) {
    // Arrangement.End right-aligns the bubble inside the full-width row, so short user texts hug
    // the end edge.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
    ) {
        Surface(
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.surfaceContainerHigh
        ) {
            Text(
                text = textContent,
            )
        }
    }
}

// 10. 消息内容
@Composable
fun MessageContent(
    entity: MessageEntity,
    modifier: Modifier = Modifier,
    onImageClick: (MessageEntity, Int) -> Unit
) {
    // Each part is checked on its own, so a message can show any mix of images, documents and
    // text, always in that order. If all three are empty, the column renders nothing.
    val context = LocalContext.current
    val isImagesEmpty = entity.imageFileContent.isEmpty()
    val isFilesEmpty = entity.fileContent.isEmpty()
    // isBlank rather than isEmpty hides text that is only whitespace.
    val isTextEmpty = entity.getTextContent(context).isBlank()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        if (!isImagesEmpty) {
            ImageMessage(
                entity = entity,
                onItemClick = onImageClick
            )
        }

        if (!isFilesEmpty) {
            DocumentMessage(
                entity = entity,
                modifier = Modifier.fillMaxWidth()
            )
        }

        if (!isTextEmpty) {
            MessageText(
                entity = entity,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

// 11. Model消息内容
@Composable
fun ModelMessageContent(
    entity: MessageEntity,
    modifier: Modifier = Modifier,
    onImageClick: (MessageEntity, Int) -> Unit,
    onSendChoice: (String, WeatherLocation) -> Unit
) {
    // All flags are read before branching. When modelMessage is null, each of the model-derived
    // flags is false.
    val context = LocalContext.current
    val modelMessage = entity.modelMessage
    val isOnlyText = modelMessage?.onlyText() ?: false
    val isImagesEmpty = entity.imageFileContent.isEmpty()
    val isTextEmpty = entity.getTextContent(context).isBlank()
    val hasSearchResults = modelMessage?.searchResult != null
    val hasWeatherLocations = modelMessage?.weatherLocations != null
    val hasWeatherInfo = modelMessage?.weatherInfo != null

    Column(
        modifier = modifier
    ) {
        // 尚无模型消息时，按消息状态显示加载
        if (entity.modelMessage == null) {
            // Any status other than UPLOADING, INITIAL or RECEIVING renders nothing here, so a
            // null model message in another state leaves an empty column.
            when (entity.messageStatus) {
                MessageStatus.UPLOADING -> TextDotLoading(think = false)
                // Waiting for the answer relies on TextDotLoading's default think.
                MessageStatus.INITIAL, MessageStatus.RECEIVING -> TextDotLoading()
                else -> {}
            }
        } else {
            // 正常的消息渲染逻辑
            if (!isImagesEmpty) {
                // Sections appear in a fixed order: images, search results, weather locations,
                // weather info, then text. Each one depends only on its own field being present.
                ImageMessage(
                    entity = entity,
                    onItemClick = onImageClick
                )
            }
            if (hasSearchResults) {
                SearchMessage(
                    entity = entity,
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            if (hasWeatherLocations) {
                // The lambda passes the chosen text and location straight through to onSendChoice.
                MessageWeatherLocation(
                    onItemClick = { first, second -> onSendChoice(first, second) },
                    entity = entity,
                    modifier = modifier.fillMaxWidth(),
                )
            }

            if (hasWeatherInfo) {
                WeatherCard(
                    entity = entity,
                    modifier = modifier.fillMaxWidth().padding(bottom = 10.dp),
                )
            }

            if (!isTextEmpty) {
                // The 6dp gap is added only when the message is text-only and the text is not
                // blank. Messages that also carry images or cards get no extra gap before their
                // text.
                if (isOnlyText) {
                    Spacer(modifier = Modifier.height(6.dp))
                }
                MessageText(
                    entity = entity,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

// 12. 加载点动画
@Composable
fun LoadingDots(
    modifier: Modifier = Modifier
) {
    // step rises linearly from 0 to 3 over 1500ms and restarts, so step.toInt() stays on each of
    // 0, 1 and 2 for about 500ms.
    val states = listOf(0.2f, 0.4f, 1.0f)
    val transition = rememberInfiniteTransition()
    val step by transition.animateFloat(
        initialValue = 0f,
        targetValue = 3f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )
    Row(
        modifier = modifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The modulo rotates the opacities across the dots. At step 0 the dots get 0.2, 0.4 and
        // 1.0. At step 1 they get 1.0, 0.2 and 0.4. At step 2 they get 0.4, 1.0 and 0.2. The
        // bright dot therefore moves right and wraps around. Adding states.size keeps the left
        // operand non-negative when index - step is as low as -2. If step ever reads exactly 3,
        // the index maps back to the step-0 pattern instead of going out of range.
        repeat(3) { index ->
            // 随动画进度轮换每个点的透明度
            val state = states[(index - step.toInt() + states.size) % states.size]
            // The exact float comparison works because state is always one of the list's own
            // literals. The fully opaque dot is drawn at 6dp and the other two at 4dp.
            val size = if (state == 1.0f) 6.dp else 4.dp

            Box(
                Modifier
                    .size(size)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.onSurface.copy(alpha = state))
            )
        }
    }
}

// 13. 消息条目
@Composable
fun MessageItem(
    index: Int,
    entity: MessageEntity,
    avatarPainter: Painter,
    analyticsHelper: UserPropertyHelper,
    onCopyMessage: (MessageEntity) -> Unit,
    onShareMessage: (MessageEntity) -> Unit,
    onReAnswer: (MessageEntity) -> Unit,
    onSendChoice: (String, WeatherLocation) -> Unit,
    onSendSuggestion: (String) -> Unit,
    onImageClick: (MessageEntity, Int) -> Unit,
    onFeedbackClick: (MessageEntity) -> Unit,
    modifier: Modifier = Modifier
) {
    // The avatar is drawn for every model-side row, including the free-limit notice, with content
    // in a column to its right.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // AI头像
        AvatarImage(
            painter = avatarPainter,
        )

        Column {
            // 消息内容
            when (entity.participant) {
                // 免费消息限制提示
                Participant.FREE_MESSAGE_LIMIT -> {
                    FreeMessageLimit(
                        modifier = Modifier.fillMaxWidth(),
                        text = entity.getTextContent(LocalContext.current)
                    )
                }

                else -> {
                    ModelMessageContent(
                        entity = entity,
                        modifier = Modifier.fillMaxWidth(),
                        onImageClick = onImageClick,
                        onSendChoice = onSendChoice,
                    )
                }
            }

            // 仅第一条消息显示操作按钮
            if (index == 0 && entity.messageStatus == MessageStatus.RECEIVED &&
                (entity.modelMessage != null || entity.participant == Participant.FREE_MESSAGE_LIMIT)
            ) {
                Spacer(modifier = Modifier.height(12.dp))
                MessageActions(
                    entity = entity,
                    analyticsHelper = analyticsHelper,
                    onCopy = onCopyMessage,
                    onShare = onShareMessage,
                    onReAnswer = onReAnswer,
                    onFeedbackClick = onFeedbackClick
                )
            }

            // Suggestions are not limited to index 0; any received message shows them. The model
            // message's list takes priority, and entity.suggestions is used only when that list or
            // the model message itself is null. A null or empty result shows nothing.
            if (entity.messageStatus == MessageStatus.RECEIVED) {
                val suggestions = entity.modelMessage?.suggestions ?: entity.suggestions
                if (!suggestions.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.height(12.dp))
                    Suggestions(
                        suggestions = suggestions,
                        onClick = { suggestion -> onSendSuggestion(suggestion) }
                    )
                }
            }

            // Only the row at index 0 gets the extra 24dp bottom gap, matching the action buttons,
            // which also appear only there.
            if (index == 0) {
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}

// 14. 用户消息条目
@Composable
fun UserMessageItem(
    entity: MessageEntity,
    onImageClick: (MessageEntity, Int) -> Unit,
    modifier: Modifier
) {
    // The 52dp start padding indents user messages so they sit apart from the avatar column of
    // model rows. The modifier has no default, so callers must always pass one.
    Column(
        modifier = modifier.padding(start = 52.dp)
    ) {
        MessageContent(
            entity = entity,
            modifier = Modifier.fillMaxWidth(),
            onImageClick = onImageClick
        )
    }
}

// 15. 消息文本内容
@Composable
fun MessageText(
    entity: MessageEntity,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // A when on a Boolean with both branches is exhaustive. Both branches read the same text
    // through getTextContent and differ only in how it is rendered: Markdown for model messages, a
    // plain bubble for user messages.
    when (entity.isModelMessage) {
        true -> ModelMessageText(
            textContent = entity.getTextContent(context),
            modifier = modifier,
        )

        false -> UserMessageText(
            textContent = entity.getTextContent(context),
            modifier = modifier,
        )
    }
}
