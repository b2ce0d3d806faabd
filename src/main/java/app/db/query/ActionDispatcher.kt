/*
 * Picks one of many small callbacks by the integer id, each built from the two captured values
 * plus the single invoke argument. Most branches cast first, second and p1 to the types they
 * expect, do one side effect, and fall through to return Unit. Branches 14, 15, 21, 28 and the
 * query branch return their own value instead. The secondary constructor fixes the id at 29, which
 * lands in the else branch and reads one conversation row through the SQLiteConnection passed as
 * the argument.
 */
package app.db.query

import accessibility.AccessibilityAction
import accessibility.SemanticsConfiguration
import actions.ActionLambda
import activitycompose.BackCallback
import activitycompose.DisposableResult
import activitycompose.ResultLauncher
import app.analytics.UserPropertyHelper
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.gestures.Orientation
import backpress.BackPressedDispatcher
import collection.MutableVector
import com.talvono.ai.R
import com.talvono.ai.core.database.dao.ConversationDao
import com.talvono.ai.core.database.model.ConversationEntity
import com.talvono.ai.core.database.model.MediaFile
import com.talvono.ai.core.database.model.MessageEntity
import com.talvono.ai.core.database.model.ModelMessage
import com.talvono.ai.core.database.model.UserMessage
import com.talvono.ai.core.database.model.WeatherLocation
import com.talvono.ai.core.database.model.WeatherLocationChoice
import com.talvono.ai.feature.conversation.ui.userinput.AIImageType
import diskcache.DiskLruCache
import drawing.DrawScopes
import editor.CacheEditor
import geometry.Offsets
import graphics.Brush
import graphics.GenericOutline
import graphics.LayerScope
import graphics.Path
import graphics.TransformOrigin
import handler.HandlerContext
import interaction.CancelInteraction
import interaction.ExitInteraction
import interaction.MutableInteractionSource
import json.UserMessageParser
import layout.ExcludedInsets
import layout.OffsetNode
import layout.OffsetPxNode
import layout.PaddingNode
import layout.WindowInsets
import layout.WindowInsetsHolder
import lazy.LazyListScope
import lists.ItemKeyLambda
import locals.StateHolder
import node.NodeDrawScope
import parsing.ModelMessageParser
import placement.Placeable
import placement.PlacementScope
import queue.RequestQueue
import roomutil.getColumnIndexOrThrow
import rows.RowItemContent
import runtime.MutableState
import runtime.SnapshotMutableState
import scrolling.DragScope
import scrolling.ScrollDelta
import scrolling.ScrollDispatcher
import scrolling.ScrollRequest
import sqlite.SQLiteConnection
import status.Status
import status.isReady
import tasks.ResumeTask
import unit.IntOffset

// Runs one of several captured actions, chosen by id, with the two captured values.
class ActionDispatcher(
    val id: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {

    // The DAO is not used; the query runs on the connection passed to invoke.
    constructor(conversationId: String, ownerId: String, dao: ConversationDao) : this(29, conversationId, ownerId)

    /**
     * The when matches exact ids 0 to 28 and sends everything else to the else branch, so any id
     * outside that range, not only 29, runs the conversation query and expects p1 to be a
     * SQLiteConnection.
     */
    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                val source = first as MutableInteractionSource
                val interaction = second as CancelInteraction
                // tryEmit is called here from a plain, non-suspending function, so the interaction
                // is handed over without waiting; branch 3 does the same with an exit interaction.
                source.tryEmit(interaction)
            }
            1 -> {
                val path = first as Path
                val brush = second as Brush
                val scope = p1 as NodeDrawScope
                // Content is drawn before the path, so the path appears on top of it; branch 2
                // repeats this with the path taken from a GenericOutline.
                scope.drawContent()
                DrawScopes.drawPath(scope,
                    path,
                    brush,
                    0.0f,
                    null,
                    60)
            }
            2 -> {
                val outline = first as GenericOutline
                val brush = second as Brush
                val scope = p1 as NodeDrawScope
                scope.drawContent()
                DrawScopes.drawPath(scope,
                    outline.path,
                    brush,
                    0.0f,
                    null,
                    60)
            }
            3 -> {
                val source = first as MutableInteractionSource
                val interaction = second as ExitInteraction
                source.tryEmit(interaction)
            }
            4 -> {
                val regionSize = first as androidx.compose.foundation.gestures.d_2
                val child = second as DragScope
                // The scroll delta arrives as a packed Long offset rather than as two floats.
                val axis = (p1 as ScrollDelta).offset
                val offset =
                    if (regionSize.m1()) {
                        Offsets.times(-1.0f,
                            axis)
                    } else Offsets.times(1.0f,
                        axis)
                // The packed offset keeps one float's bits in the high 32 bits and the other's in
                // the low 32. The vertical orientation reads the low half and any other
                // orientation reads the high half, and Float.fromBits turns those bits back into a
                // float.
                val value = Float.fromBits(
                    (if (regionSize.K == Orientation.Vertical) offset and 0xffffffffL else offset shr 32).toInt()
                )
                // The chosen single-axis value, after passing through regionSize.J.f, drives one
                // dragBy step on the captured child scope.
                DragScope.dragBy(child,
                    regionSize.J.f(value))
            }
            // Removes the captured request from the queue's requests vector, which is cast to
            // MutableVector to allow removal.
            5 -> {
                val queue = first as RequestQueue
                val request = second as ScrollRequest
                (queue.requests as MutableVector).remove(request)
            }
            6 -> {
                val dispatcher = first as ScrollDispatcher
                val scrollable = second as androidx.compose.foundation.gestures.s_2
                val velocity = p1 as ScrollDelta
                // An inverted delta flips the sign, so the same magnitude scrolls the opposite
                // way.
                val scrollDirection =
                    if (!velocity.inverted) 1.0f else -1.0f
                val availableVelocity = velocity.offset
                // Horizontal and vertical scrollables pass the delta through different
                // Offsets.copy variants before the signed result is dispatched.
                dispatcher.scrollBy(
                    1,
                    Offsets.times(scrollDirection,
                        if (scrollable.d == Orientation.Horizontal) Offsets.copy(
                            availableVelocity,
                            0.0f,
                            1) else Offsets.copy(
                            availableVelocity,
                            0.0f,
                            2)))
            }
            7 -> {
                val performFling = first as androidx.compose.foundation.gestures.u_2
                val dragForPostFling = second as (Float) -> Any?
                val pending = performFling.e
                // The pending amount is cleared before the callback runs, so the callback, or
                // anything it triggers, reads 0 rather than the amount already handed over.
                performFling.e = 0.0f
                dragForPostFling.invoke(pending)
            }
            8 -> {
                val handlerContext = first as HandlerContext
                val runnable = second as ResumeTask
                // Cancels runs of this ResumeTask that were posted to the context's handler but
                // have not started yet.
                handlerContext.handler.removeCallbacks(
                    runnable)
            }
            9 -> {
                val cache = first as DiskLruCache
                val onError = second as CacheEditor
                // The editor is detached while holding the cache's monitor, so the detach cannot
                // interleave with other code that synchronizes on the same cache.
                synchronized(cache) {
                    onError.detach()
                }
            }
            10 -> {
                val state = first as androidx.compose.material3.m
                val animatable = second as androidx.compose.animation.core.a_2
                val drawScope = p1 as LayerScope
                val measuredCanvasWidth = state.e.d()
                // The height comes from the low 32 bits of the packed draw size, read back as a
                // float.
                val measuredCanvasHeight = Float.fromBits((drawScope.size and 0xffffffffL).toInt())
                // The NaN checks skip frames where either value is not yet known, and the zero
                // check guards the division below. If any check fails, the layer keeps its current
                // scale and origin.
                if (!measuredCanvasWidth.isNaN() && !measuredCanvasHeight.isNaN() && measuredCanvasHeight != 0.0f) {
                    val y = (animatable.d() as Number).toFloat()
                    drawScope.scaleX = androidx.compose.material3.j_2.d(drawScope,
                        y)
                    drawScope.scaleY = androidx.compose.material3.j_2.e(drawScope,
                        y)
                    // Worked example: a state value of 20 and a height of 40 give a pivot y of (20
                    // + 40) / 40 = 1.5. That places the origin below the layer's bottom edge,
                    // horizontally centred.
                    val contentHeight = measuredCanvasWidth + measuredCanvasHeight
                    drawScope.transformOrigin = TransformOrigin(0.5f,
                        contentHeight / measuredCanvasHeight)
                }
            }
            11 -> {
                val label = first as String
                val onClick = second as () -> Any?
                val configuration = p1 as SemanticsConfiguration
                // Three properties are written into the configuration: a float property set to
                // 1.0, the label through f_2.c, and an AccessibilityAction with a null first
                // argument wrapping onClick in an ActionLambda.
                configuration.set(androidx.compose.ui.semantics.d_2.t,
                    1.0f)
                androidx.compose.ui.semantics.f_2.c(configuration,
                    label)
                val action = ActionLambda(1,
                    onClick)
                configuration.set(androidx.compose.ui.semantics.a_2.b,
                    AccessibilityAction(null,
                        action))
            }
            12 -> {
                val buffer = first as androidx.compose.material3.m
                val onHidden = second as () -> Any?
                if (!buffer.e())
                    onHidden.invoke()
            }
            13 -> {
                val record = first as StateHolder
                val currentValue = second as WindowInsets
                val segmentRecord = p1 as WindowInsets
                // The new insets combine the captured current value with the argument. Writing
                // them into the holder's snapshot state replaces whatever value it held before.
                val newValue = ExcludedInsets(currentValue,
                    segmentRecord)
                val state = record.state as SnapshotMutableState<Any?>
                state.value = newValue
            }
            14 -> {
                val dispatcher = first as BackPressedDispatcher
                val input = second as BackCallback
                // The callback is added first, then the dispatcher and callback are returned
                // together in a DisposableResult. Branch 15 does the same for a different callback
                // type.
                dispatcher.addCallback(input)
                return DisposableResult(0,
                    dispatcher,
                    input)
            }
            15 -> {
                val dispatcher = first as BackPressedDispatcher
                val input = second as androidx.activity.compose.a_2
                dispatcher.addCallback(
                    input)
                return DisposableResult(
                    1,
                    dispatcher,
                    input)
            }
            16 -> {
                val mediaFile = first as MediaFile
                val pathState = second as MutableState<Any?>
                // The path switches to mediaFile.path only while the state still holds this file's
                // local path. Any other value, including null when localPath is not null, is left
                // untouched.
                if (pathState.value as String? ==
                    mediaFile.localPath)
                    pathState.value =
                        mediaFile.path
            }
            17 -> {
                // Only first is used to build the callback here; second is cast on its own below.
                val item = second.let { first as (String, Int) -> Any? }
                val action = second as MessageEntity
                val length = p1 as Int
                // Passes the message id and the integer argument to the captured callback.
                item.invoke(action.messageId,
                    length)
            }
            18 -> {
                val query = first as String
                val emit = second as (String, WeatherLocationChoice) -> Any?
                val locationChoice = p1 as WeatherLocation
                val choice =
                    WeatherLocationChoice(query,
                        locationChoice)
                // The key joins city, administrative area and country with hyphens, so city A,
                // area B and country C give "A-B-C". The search query travels alongside inside the
                // WeatherLocationChoice.
                emit.invoke(
                    locationChoice.cityName + "-" + locationChoice.administrativeArea + "-" + locationChoice.country,
                    choice)
            }
            19 -> {
                val context = second as Context
                val copyEntity = p1 as MessageEntity
                // The copy click is logged before the text is read, so it is recorded even if
                // reading the text or copying throws.
                UserPropertyHelper.logEvent("click_message_copy")
                // The message entity produces its text with the help of the context.
                val textContent = copyEntity.getTextContent(context)
                //获取剪贴板管理器
                val cm =
                    context.getSystemService(ClipboardManager::class.java)
                // 创建普通字符型ClipData
                val mClipData =
                    ClipData.newPlainText("text",
                        textContent)
                // 将ClipData内容放到系统剪贴板里。
                cm?.setPrimaryClip(mClipData)
                Toast.makeText(
                    context,
                    R.string.feature_conversation_copy_success,
                    Toast.LENGTH_SHORT).show()
            }
            20 -> {
                val singleCityFlag = first as () -> Any?
                val emit = second as (String) -> Any?
                val string = p1 as String

                // A blank string, such as only spaces, is dropped before singleCityFlag is ever
                // invoked. Any other string is emitted only when the status returned by
                // singleCityFlag is ready.
                if (!string.isBlank() && isReady(singleCityFlag.invoke() as Status))
                    emit.invoke(string)
            }
            21 -> {
                val context = first as Context
                val filters = second as LinkedHashMap<AIImageType, String>
                val aiImageType = p1 as AIImageType
                // The enum ordinal picks the prefix resource: 0 uses the style prefix, 1 the scene
                // prefix and 2 the light prefix. Each is formatted with that type's entry from
                // filters, and any other ordinal throws NoWhenBranchMatchedException.
                return when (aiImageType.ordinal) {
                    0 -> String.format(
                        context.getString(R.string.feature_conversation_shortcut_ai_image_style_prefix),
                        filters[aiImageType]
                    )
                    1 -> String.format(
                        context.getString(R.string.feature_conversation_shortcut_ai_image_scene_prefix),
                        filters[aiImageType]
                    )
                    2 -> String.format(
                        context.getString(R.string.feature_conversation_shortcut_ai_image_light_prefix),
                        filters[aiImageType]
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            22 -> {
                val onSearch = first as (String, Boolean) -> Any?
                val text = second as MutableState<Any?>
                // The state's current text is passed to onSearch with true as the second argument,
                // so the value held in the state must be a String.
                onSearch.invoke(text.value as String,
                    true)
            }
            23 -> {
                val items = first as ArrayList<*>
                val content = second as (Any?) -> Any?
                val scope = p1 as LazyListScope
                // One lazy item is registered per element of items, with null as the second
                // argument. Keys come from ItemKeyLambda over the same list, and content is built
                // by RowItemContent from the list and the captured lambda.
                val size = items.size
                val key = ItemKeyLambda(items,
                    2)
                val itemContent = RowItemContent(0,
                    items,
                    content)

                scope.items(
                    size,
                    null,
                    key,
                    androidx.compose.runtime.internal.a_2(itemContent,
                        802480018,
                        true)
                )
            }
            24 -> {
                val launcher = first as ResultLauncher
                val getAttachment = second as MutableState<Any?>
                // True opens the system document picker; false only sets the attachment state to
                // true and launches nothing.
                if (p1 as Boolean) {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    intent.setType("*/*")
                    val mimeTypes = arrayOf(
                        "text/*",
                        "application/pdf",
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                        "image/*",
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                        "application/vnd.openxmlformats-officedocument.presentationml.presentation"
                    )
                    intent.putExtra(Intent.EXTRA_MIME_TYPES,
                        mimeTypes)
                    // NO_HISTORY keeps the picker activity out of the back stack once the user
                    // leaves it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    launcher.launch(intent)
                } else {
                    getAttachment.value = true
                }
            }
            25 -> {
                val offsetNode = first as OffsetNode
                val placeable = second as Placeable
                val scope = p1 as PlacementScope
                // With rtlAware set, placeRelative mirrors the x offset in right-to-left layouts;
                // otherwise place uses x as given. Both dp offsets are rounded to whole pixels
                // first.
                if (offsetNode.rtlAware) {
                    PlacementScope.placeRelative(
                        scope,
                        placeable,
                        scope.roundToPx(offsetNode.x),
                        scope.roundToPx(offsetNode.y)
                    )
                } else {
                    PlacementScope.place(
                        scope,
                        placeable,
                        scope.roundToPx(offsetNode.x),
                        scope.roundToPx(offsetNode.y)
                    )
                }
            }
            26 -> {
                val offsetNode = first as OffsetPxNode
                val placeable = second as Placeable
                val scope = p1 as PlacementScope
                // The offset is computed by invoking the node's lambda with the placement scope
                // each time this placement runs.
                val packedValue =
                    (offsetNode.offset.invoke(
                        scope) as IntOffset).packedValue
                // IntOffset packs x in the high 32 bits and y in the low 32, so a packed value of
                // 0x0000000A00000014 yields x = 10 and y = 20.
                val x = (packedValue shr 32).toInt()
                val y =
                    (packedValue and 0xffffffffL).toInt()
                // Both paths place with a layer, and the relative variant mirrors x in
                // right-to-left layouts.
                if (offsetNode.rtlAware) {
                    PlacementScope.placeRelativeWithLayer(
                        scope,
                        placeable,
                        x,
                        y,
                    )
                } else {
                    PlacementScope.placeWithLayer(
                        scope,
                        placeable,
                        x,
                        y,
                        null,
                        12)
                }
            }
            27 -> {
                val paddingNode = first as PaddingNode
                val placeable = second as Placeable
                val scope = p1 as PlacementScope
                // Same rule as branch 25, but the padding's start and top become the position, so
                // the content sits inside the padding.
                if (paddingNode.rtlAware) {
                    PlacementScope.placeRelative(
                        scope,
                        placeable,
                        scope.roundToPx(paddingNode.start),
                        scope.roundToPx(paddingNode.top)
                    )
                } else {
                    PlacementScope.place(
                        scope,
                        placeable,
                        scope.roundToPx(paddingNode.start),
                        scope.roundToPx(paddingNode.top)
                    )
                }
            }
            28 -> {
                val holder = first as WindowInsetsHolder
                val view = second as View
                // The holder is attached to the view first, then both are returned together in a
                // DisposableResult.
                holder.attach(view)
                return DisposableResult(
                    3,
                    holder,
                    view)
            }
            else -> {
                val conversationId = first as String
                val ownerId = second as String
                val connection = p1 as SQLiteConnection
                // Binding indexes are 1-based: the first ? receives conversationId and the second
                // receives ownerId.
                val statement = connection.prepare("SELECT * FROM conversation WHERE conversationId = ? AND ownerId = ?")
                var conversation: ConversationEntity? = null
                try {
                    statement.bindText(1, conversationId)
                    statement.bindText(2, ownerId)
                    // Column indexes are looked up by name once, before stepping, so a missing
                    // column fails here before any row is read.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val ownerIdIndex = getColumnIndexOrThrow(statement, "ownerId")
                    val userMessageIndex = getColumnIndexOrThrow(statement, "userMessage")
                    val modelMessageIndex = getColumnIndexOrThrow(statement, "modelMessage")
                    val createTimeIndex = getColumnIndexOrThrow(statement, "createTime")
                    val updateTimeIndex = getColumnIndexOrThrow(statement, "updateTime")
                    val conversationIdIndex = getColumnIndexOrThrow(statement, "conversationId")
                    // Only the first matching row is read; if none matches, conversation stays
                    // null and null is returned.
                    if (statement.step()) {
                        val rowId = statement.getText(idIndex)
                        // ownerId, userMessage and modelMessage are nullable and are checked with
                        // isNull first. The id, both times and conversationId are read directly.
                        val rowOwnerId = if (statement.isNull(ownerIdIndex)) null else statement.getText(ownerIdIndex)
                        val userJson =
                            if (statement.isNull(userMessageIndex)) null else statement.getText(userMessageIndex)
                        // The message columns hold JSON text that is parsed into a UserMessage or
                        // ModelMessage. A NULL column gives a null message and skips the parse.
                        val userMessage: UserMessage? =
                            if (userJson == null) null else UserMessageParser.parse(userJson)
                        val modelJson =
                            if (statement.isNull(modelMessageIndex)) null else statement.getText(modelMessageIndex)
                        var modelMessage: ModelMessage? = null
                        if (modelJson != null) {
                            modelMessage = ModelMessageParser.parse(modelJson)
                        }
                        val createTime = statement.getLong(createTimeIndex)
                        val updateTime = statement.getLong(updateTimeIndex)
                        val rowConversationId = statement.getText(conversationIdIndex)
                        conversation = ConversationEntity(
                            rowId,
                            rowOwnerId,
                            userMessage,
                            modelMessage,
                            createTime,
                            updateTime,
                            rowConversationId
                        )
                    }
                } finally {
                    // Closing in finally releases the statement even when binding, column lookup
                    // or parsing throws.
                    statement.close()
                }
                return conversation
            }
        }
        // Every branch without a return of its own reaches this line and returns Unit.
        return Unit
    }
}
