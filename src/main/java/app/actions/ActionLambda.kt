/*
 * Packs many unrelated one-argument callbacks into one Function1 class. Each instance fixes a
 * caseId and three closure values when it is built, and invoke casts those values, and its
 * argument where used, to the types that case expects before running the body. The bodies cover
 * scroll consumption and fling frames, lazy list and staggered grid content, chat input and
 * attachments, a database update, text field drawing, key commands with undo and redo, effect
 * registration that returns a disposal object, and image painter state mapping. A caseId paired
 * with closure or argument values of the wrong types fails with ClassCastException. Several bodies
 * report back only by writing into Ref holders or MutableState objects the caller supplied.
 */
package app.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.KeyCommand
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import androidx.sqlite.SQLiteConnection
import app.activity.DisposeAction
import app.activity.ResultLauncher
import app.analytics.EventLogger
import app.animation.AnimationRunScope
import app.animation.AnimationStateBox
import app.callbacks.CloseCallback
import app.channelresult.ChannelResults
import app.contextmenu.ClassificationItem
import app.contextmenu.MenuComponent
import app.contextmenu.MenuData
import app.contextmenu.MenuItemData
import app.contextmenu.MenuSession
import app.contextmenu.SeparatorItem
import app.conversation.ui.ResponseState
import app.conversation.ui.isTerminalState
import app.draggable.AnchoredDragNode
import app.drawscope.DrawTarget
import app.drawscope.FillStyle
import app.editing.EditCommandProcessor
import app.effects.DisposalLambda
import app.effects.EffectHost
import app.entries.EntryLambda
import app.entries.TaskEntry
import app.geometryutil.Rects
import app.graphics.ColorValue
import app.graphics.DrawCanvas
import app.graphics.ShadowSpec
import app.handlers.ListRowLambda
import app.handlers.SpanLambda
import app.handlers.UndeliveredHandler
import app.history.StackEntry
import app.input.CommitText
import app.input.EditorValue
import app.input.InputSessionHandle
import app.layout.LookaheadCapable
import app.layout.MeasuringScope
import app.layout.PlaceableItem
import app.layout.PlacingScope
import app.lazy.DeleteLambda
import app.lazy.LazyItemsScope
import app.lazy.MeasuredItem
import app.lifecycleeffect.EffectObserver
import app.lifecycleeffect.EffectScope
import app.lists.ListItemLambda
import app.lists.ListKeyLambda
import app.menubuilder.MenuScopeBuilder
import app.menubuilder.Separator
import app.menuplatform.ClassificationItems
import app.menuplatform.IconLambda
import app.navdispatch.EventDispatcher
import app.navevent.EventHandler
import app.navevent.EventState
import app.nodes.DelegatableNodes
import app.pipeline.ChannelOwner
import app.pointer.PointerChange
import app.runtime.ObservableValue
import app.runtime.SnapshotMutableValue
import app.saveable.RegistryEntry
import app.saveable.RegistryState
import app.selection.DragSelectionHandler
import app.selection.PreparedSelection
import app.selection.SelectionAdjust
import app.semantics.LabeledAction
import app.semantics.PropertyReceiver
import app.staggered.GridInterval
import app.staggered.StaggeredItemsScope
import app.support.CaptureLambda
import app.support.OffsetTranslator
import app.text.IndexLambda
import app.text.ParagraphSet
import app.text.SpanAttributes
import app.text.StyledRange
import app.text.TextRangeValue
import app.textfield.FieldState
import app.textfield.KeyInputHandler
import app.textfield.LineDeleteLambda
import app.textstyle.TextDecor
import app.textstyle.UnspecifiedForeground
import coil3.compose.AsyncImagePainter
import coil3.request.NullRequestDataException
import com.applovin.impl.z8
import com.talvono.ai.core.database.model.MessageEntity
import com.talvono.ai.feature.conversation.ui.userinput.OptionType
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutWritingType
import com.talvono.ai.feature.conversation.ui.userinput.buildShortcutWritingPrompt
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Merged lambda: [caseId] selects the body, and [captured], [second] and [third] are its closure.
 */
class ActionLambda(
    @JvmField val captured: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val caseId: Int,
) : Function1<Any?, Any?> {

    /**
     * Builds the case 0 body, which checks whether a scroll step was consumed; node, job and scope
     * become captured, second and third in that order.
     */
    constructor(
        node: androidx.compose.foundation.gestures.f_2,
        request: androidx.compose.foundation.gestures.u_2,
        job: Job,
        scope: ScrollingLogicScope,
    ) : this(node, job, scope, 0)

    /**
     * Builds the case 15 body that places measured items; placementTrigger, items and extraItems
     * become the closure in that order.
     */
    constructor(
        placementTrigger: MutableState<*>,
        items: ArrayList<*>,
        extraItems: List<*>,
        flag: Boolean,
    ) : this(placementTrigger, items, extraItems, 15)

    /**
     * Builds the case 1 body that feeds animation frames into a scroller; lastValue, scrollScope
     * and velocityLeft become the closure in that order.
     */
    constructor(
        lastValue: Ref.FloatRef,
        scrollScope: DeltaScroller,
        velocityLeft: Ref.FloatRef,
        source: androidx.compose.foundation.gestures.g_2,
    ) : this(lastValue, scrollScope, velocityLeft, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (caseId) {
        // Scroll step callback: p1 is the Float delta offered for this step, and the owning job is
        // cancelled when the step is not fully consumed.
        0 -> run {
            val node = captured as androidx.compose.foundation.gestures.f_2
            val job = second as Job
            val scope = third as ScrollingLogicScope
            val delta = p1 as Float
            // node.r picks the sign. When it is false the delta is negated before it passes
            // through node.q's calls, and the result is multiplied by the same sign again, so
            // consumed is compared with delta in the caller's own sign.
            val multiplier = if (node.r) 1.0f else -1.0f
            val adjusted = multiplier * delta
            val logic = node.q
            val offset = logic.e(logic.h(adjusted))
            val scopeLogic = scope.scrollingLogic
            val consumed = logic.g(logic.e(scopeLogic.c(scopeLogic.k, offset, 1))) * multiplier
            // Example: delta 40 with multiplier -1 gives adjusted -40. If the chain returns -30,
            // consumed is 30, and because 30 < 40 the job is cancelled with a message naming both
            // numbers. A result of -40 gives consumed 40, and the job keeps running.
            if (abs(consumed) < abs(delta)) {
                job.cancel(CancellationException("Scroll animation cancelled because scroll was not consumed (" + consumed + " < " + delta + ")", null))
            }
            Unit
        }
        // Per-frame callback for a running animation. It scrolls by the change in the animated
        // value since the previous frame and stores the current velocity in velocityLeft, so the
        // caller can read the last reported velocity from that Ref once the animation stops.
        1 -> run {
            val lastValue = captured as Ref.FloatRef
            val scrollScope = second as DeltaScroller
            val velocityLeft = third as Ref.FloatRef
            val animationScope = p1 as AnimationRunScope
            // delta is measured against lastValue, so each frame scrolls only the increment.
            // Example: a lastValue of 10 and a current animated value of 25 give a delta of 15.
            val delta = ((animationScope.valueState as SnapshotMutableValue).value as Number).toFloat() - lastValue.element
            val consumed = scrollScope.scrollBy(delta)
            // lastValue moves to the current animated value even when part of the delta was not
            // consumed, so the next frame measures from here and does not retry the remainder.
            lastValue.element = ((animationScope.valueState as SnapshotMutableValue).value as Number).toFloat()
            velocityLeft.element = (animationScope.velocity() as Number).toFloat()
            // The animation stops when more than 0.5 of the delta was left unconsumed. Continuing
            // the example, scrollBy returning 12 leaves 3, so the animation is cancelled;
            // returning 14.6 leaves 0.4, and the animation continues.
            if (abs(delta - consumed) > 0.5f) {
                animationScope.cancelAnimation()
            }
            Unit
        }
        // Fills a lazy list with one entry per element of items. ListKeyLambda with selector 0 is
        // passed as the content type argument, and the ListItemLambda built from items,
        // onItemClick and selectedState becomes each entry's content.
        2 -> run {
            val items = captured as List<*>
            val selectedState = second as ObservableValue
            val onItemClick = third as Function1<Any?, Any?>
            val scope = p1 as LazyItemsScope
            val size = items.size
            val contentType = ListKeyLambda(items, 0)
            val itemContent = ListItemLambda(items, onItemClick, 0, selectedState)
            scope.items(size, null, contentType, androidx.compose.runtime.internal.a_2(itemContent, 802480018, true))
            Unit
        }
        // Handles a re-answer tap on a message. p1 is the MessageEntity that was tapped.
        3 -> run {
            val analytics = captured as EventLogger
            val responseState = second as Function0<Any?>
            val onReAnswer = third as Function2<Any?, Any?, Any?>
            val entity = p1 as MessageEntity
            // The click is logged before any check, so it is recorded even when the re-answer is
            // then refused.
            analytics.log("click_message_reAnswer")
            val messageId = entity.messageId
            val replyToMessageId = entity.replyToMessageId
            // Only messages that reply to another message can be re-answered, and only while
            // responseState reports a terminal state. responseState is a function, so the state is
            // read at tap time and not when this callback was built.
            if (replyToMessageId != null && isTerminalState(responseState.invoke() as ResponseState)) {
                onReAnswer.invoke(messageId, replyToMessageId)
            }
            Unit
        }
        // Adds a LabeledAction to the semantics receiver. It pairs label with an action object
        // built from scope and sheetState.
        4 -> run {
            val label = captured as String
            val scope = second as CoroutineScope
            val sheetState = third as androidx.compose.material3.p_2
            val receiver = p1 as PropertyReceiver
            val action = androidx.compose.material3.internal.c_2(scope, sheetState)
            receiver.set(androidx.compose.ui.semantics.a_2.c, LabeledAction(label, action))
            Unit
        }
        // Placement block for an anchored drag node: it places the child at the drag offset along
        // the node's orientation.
        5 -> run {
            val lookahead: LookaheadCapable = captured as MeasuringScope
            val node = second as AnchoredDragNode
            val placeable = third as PlaceableItem
            val placement = p1 as PlacingScope
            // During a lookahead pass the position of the state's target anchor is used. Otherwise
            // requireOffset supplies the current offset.
            val offset = if (lookahead.isLookingAhead()) {
                node.state.anchors().positionOf(node.state.targetValueState.value)
            } else {
                node.state.requireOffset()
            }
            val direction = DelegatableNodes.requireLayoutNode(node).layoutDirection
            val horizontal = Orientation.Horizontal
            // Horizontal offsets change sign in right-to-left layouts. Example: an offset of 120
            // in a horizontal RTL node gives x -120 and y 0, while a vertical node gives x 0 and y
            // 120 in either direction.
            val sign = if (direction == LayoutDirection.Rtl && node.orientation == horizontal) -1.0f else 1.0f
            val orientation = node.orientation
            val x = if (orientation == horizontal) sign * offset else 0.0f
            val y = if (orientation != Orientation.Vertical) 0.0f else offset
            // motionFramePlacement is set only around this single placeDefault call and cleared
            // right after it. roundToInt rounds ties upward, so 12.5 becomes 13 and -12.5 becomes
            // -12.
            placement.motionFramePlacement = true
            PlacingScope.placeDefault(placement, placeable, x.roundToInt(), y.roundToInt())
            placement.motionFramePlacement = false
            Unit
        }
        // Sets up a lazy list in the same way as case 2, but with ListKeyLambda selector 2 for
        // content types. Rows come from ListRowLambda with selectedKey, which may be null, and
        // onItemClick.
        6 -> run {
            val items = captured as List<*>
            val selectedKey = second as String?
            val onItemClick = third as Function1<Any?, Any?>
            val scope = p1 as LazyItemsScope
            val size = items.size
            val contentType = ListKeyLambda(items, 2)
            val itemContent = ListRowLambda(items, selectedKey, onItemClick, 1)
            scope.items(size, null, contentType, androidx.compose.runtime.internal.a_2(itemContent, 802480018, true))
            Unit
        }
        // Handles picking a shortcut writing type: it stores the type, then builds a prompt and
        // passes it to onPrompt.
        7 -> run {
            val onPrompt = captured as Function1<Any?, Any?>
            val context = second as Context
            val selectedType = third as MutableState<Any?>
            val type = p1 as ShortcutWritingType
            // The type is written to selectedType before the prompt is built, and the prompt reads
            // it back from that state, so the stored state and the prompt use the same value.
            selectedType.value = type
            onPrompt.invoke(buildShortcutWritingPrompt(context, selectedType.value as ShortcutWritingType?, kotlin.collections.b_2.Y()))
            Unit
        }
        // Adds all templates to a staggered grid as a single interval of templates.size items.
        // SpanLambda, built on IndexLambda 12 and the templates, is the span argument,
        // ListKeyLambda selector 4 gives content types, and ListItemLambda selector 2 with
        // selectedType and onTemplateClick gives each item's content.
        8 -> run {
            val templates = captured as List<*>
            val selectedType = second as ShortcutWritingType?
            val onTemplateClick = third as Function1<Any?, Any?>
            val gridScope = p1 as StaggeredItemsScope
            val indexLambda = IndexLambda(12)
            val size = templates.size
            val span = SpanLambda(1, indexLambda, templates)
            val contentType = ListKeyLambda(templates, 4)
            val itemContent = ListItemLambda(templates, onTemplateClick, 2, selectedType)
            val content = androidx.compose.runtime.internal.a_2(itemContent, -334987442, true)
            gridScope.intervals.addInterval(size, GridInterval(span, contentType, content))
            Unit
        }
        // On true, this logs the click and launches the system document picker. On false it only
        // sets mutableState to true and launches nothing.
        9 -> run {
            val analytics = captured as EventLogger
            val launcher = second as ResultLauncher
            val mutableState = third as MutableState<Any?>
            if (p1 as Boolean) {
                analytics.log("click_add_files")
                val intent = Intent("android.intent.action.OPEN_DOCUMENT").apply {
                    type = "*/*"
                    putExtra("android.intent.extra.MIME_TYPES", arrayOf("text/*", "application/pdf", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "image/*", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.openxmlformats-officedocument.presentationml.presentation"))
                    addCategory(Intent.CATEGORY_OPENABLE)
                    // CATEGORY_OPENABLE asks only for documents that can be opened as streams, and
                    // FLAG_GRANT_READ_URI_PERMISSION requests read access to the URI that comes
                    // back through the launcher.
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                }
                launcher.launch(intent)
            } else {
                mutableState.value = true
            }
            Unit
        }
        // Removes one attachment URI, and resets the input mode when only one attachment was
        // present before the removal.
        10 -> run {
            val attachmentUris = captured as List<*>
            val onRemoveAttachments = second as Function1<Any?, Any?>
            val inputMode = third as MutableState<Any?>
            val uri = p1 as Uri
            // attachmentUris is the list captured when this lambda was built, so a size of 1 means
            // a single attachment existed before this removal. The mode is set to NONE before the
            // removal callback runs.
            if (attachmentUris.size == 1) {
                inputMode.value = OptionType.NONE
            }
            onRemoveAttachments.invoke(uri)
            Unit
        }
        // Registers a global layout listener on rootView. The listener is built from z8 with the
        // view, isTyping and prevHeight, and the result of this body is a DisposeAction that holds
        // the same view and listener.
        11 -> run {
            val rootView = captured as View
            val isTyping = second as MutableState<Any?>
            val prevHeight = third as MutableState<Any?>
            val listener = z8(rootView, isTyping, prevHeight)
            rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
            DisposeAction(2, rootView, listener)
        }
        // On true, this takes the pending URI from newImageUri, passes it to onImageSelected and
        // switches questionType to PHOTO_QA. On false nothing changes.
        12 -> run {
            val onImageSelected = captured as Function1<Any?, Any?>
            val newImageUri = second as MutableState<Any?>
            val questionType = third as MutableState<Any?>
            if (p1 as Boolean) {
                // The URI is read and newImageUri is cleared before the callback runs, so a second
                // true result cannot deliver the same URI again. A null URI still clears the state
                // but calls nothing.
                val uri = newImageUri.value as Uri?
                newImageUri.value = null
                if (uri != null) {
                    onImageSelected.invoke(uri)
                    questionType.value = OptionType.PHOTO_QA
                }
            }
            Unit
        }
        // Sends the current input text only when it contains non-whitespace characters and
        // responseState is terminal. Example: a value of only spaces and newlines is dropped,
        // while " hi " is sent unchanged, spaces included.
        13 -> run {
            val currentInputValue = captured as EditorValue
            val responseState = second as ResponseState
            val onSendChatMessage = third as Function1<Any?, Any?>
            if (!currentInputValue.annotated.text.isBlank() && isTerminalState(responseState)) {
                onSendChatMessage.invoke(currentInputValue.annotated.text)
            }
            Unit
        }
        // Moves a conversation row to a new conversation id and owner, using the SQLiteConnection
        // passed as p1.
        14 -> run {
            val newConversationId = captured as String
            val ownerId = second as String
            val oldConversationId = third as String
            val connection = p1 as SQLiteConnection
            // Parameters bind by 1-based index: newConversationId to 1, ownerId to 2 and
            // oldConversationId to 3 in the WHERE clause. A single step runs the update, and no
            // row changes if oldConversationId is not present.
            val statement = connection.prepare("UPDATE conversation SET conversationId = ?, ownerId = ? WHERE conversationId = ?")
            // close runs in finally, so the prepared statement is released even when binding or
            // step throws; the exception still reaches the caller.
            try {
                statement.bindText(1, newConversationId)
                statement.bindText(2, ownerId)
                statement.bindText(3, oldConversationId)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        // Placement block for a lazy layout. It places every measured item and then every extra
        // item, in list order, with motionFramePlacement set for the whole pass.
        15 -> run {
            val placementTrigger: State<Any?> = captured as MutableState<Any?>
            val items = second as ArrayList<*>
            val extraItems = third as List<*>
            val placement = p1 as PlacingScope
            placement.motionFramePlacement = true
            val size = items.size
            for (i in 0 until size) {
                (items[i] as MeasuredItem).place(placement)
            }
            val extraSize = extraItems.size
            for (i in 0 until extraSize) {
                (extraItems[i] as MeasuredItem).place(placement)
            }
            placement.motionFramePlacement = false
            // Read so that placement observes this state.
            placementTrigger.value
            Unit
        }
        // Close handler for a channel owner. It runs onClose with the cause, calls the channel's i
        // with false and the same cause, and then drains what the channel still holds.
        16 -> run {
            val onClose = captured as CloseCallback
            val owner = second as ChannelOwner
            val onUndelivered = third as UndeliveredHandler
            val cause = p1 as Throwable?
            onClose.invoke(cause)
            val channel = owner.channel as kotlinx.coroutines.channels.a_2
            channel.i(false, cause)
            // Hand every element still buffered in the closed channel to the undelivered handler.
            while (true) {
                // getOrNull yields null when l() has no element left, and that ends the loop. Each
                // element before that is passed to onUndelivered together with the same close
                // cause.
                val element = ChannelResults.getOrNull(channel.l()) ?: break
                onUndelivered.invoke(element, cause)
            }
            Unit
        }
        // Draws a text field. At most one highlight is drawn, chosen in this order: the selection
        // preview, then the deletion preview, then the current selection, whichever is first to be
        // non-collapsed. The text paragraphs are drawn next, clipped when the layout overflows.
        // Nothing is drawn while layoutResult returns null.
        17 -> run {
            val fieldState = captured as FieldState
            val value = second as EditorValue
            val offsetTranslator = third as OffsetTranslator
            val drawTarget = p1 as DrawTarget
            val proxy = fieldState.layoutResult()
            if (proxy != null) {
                val canvas = drawTarget.drawContext().canvas()
                // Both preview ranges are packed TextRangeValue Longs. minOf and maxOf give the
                // ordered ends, so a reversed range draws the same as a forward one.
                val selectionPreview = ((fieldState.selectionPreviewRange as SnapshotMutableValue).value as TextRangeValue).packed
                val deletionPreview = ((fieldState.deletionPreviewRange as SnapshotMutableValue).value as TextRangeValue).packed
                val layoutResult = proxy.result
                val paragraphs = layoutResult.paragraphs
                val input = layoutResult.input
                val paint = fieldState.highlightPaint
                val selectionColor = fieldState.selectionBackgroundColor
                if (!TextRangeValue.isCollapsed(selectionPreview)) {
                    paint.setColor(selectionColor)
                    // Preview offsets pass through offsetTranslator into transformed text
                    // positions before pathForRange, and a span whose transformed ends are equal
                    // is skipped.
                    val start = offsetTranslator.toTransformed(TextRangeValue.minOf(selectionPreview))
                    val end = offsetTranslator.toTransformed(TextRangeValue.maxOf(selectionPreview))
                    if (start != end) {
                        canvas.drawPath(layoutResult.pathForRange(start, end), paint)
                    }
                } else if (!TextRangeValue.isCollapsed(deletionPreview)) {
                    val styleColor = input.style.color()
                    var boxedColor: ColorValue? = ColorValue(styleColor)
                    // A style color of 16L is treated as absent, and in that case the highlight is
                    // derived from black.
                    if (styleColor == 16L) {
                        boxedColor = null
                    }
                    val textColor = boxedColor?.packed ?: ColorValue.BLACK
                    // The deletion highlight is the text color at one fifth of its alpha. Example:
                    // opaque text at alpha 1.0 gives alpha 0.2, and text already at alpha 0.5
                    // gives 0.1.
                    paint.setColor(ColorValue.withAlpha(ColorValue.alphaOf(textColor) * 0.2f, textColor))
                    val start = offsetTranslator.toTransformed(TextRangeValue.minOf(deletionPreview))
                    val end = offsetTranslator.toTransformed(TextRangeValue.maxOf(deletionPreview))
                    if (start != end) {
                        canvas.drawPath(layoutResult.pathForRange(start, end), paint)
                    }
                } else if (!TextRangeValue.isCollapsed(value.selection)) {
                    // The current selection uses the same selectionBackgroundColor as the
                    // selection preview.
                    paint.setColor(selectionColor)
                    val selection = value.selection
                    val start = TextRangeValue.minOf(selection)
                    offsetTranslator.toTransformed(start)
                    val end = TextRangeValue.maxOf(selection)
                    offsetTranslator.toTransformed(end)
                    if (start != end) {
                        canvas.drawPath(layoutResult.pathForRange(start, end), paint)
                    }
                }
                // Clipping applies only when the layout reports visual overflow and input.overflow
                // is not 3.
                val needsClipping = layoutResult.hasVisualOverflow() && input.overflow != 3
                if (needsClipping) {
                    // Pack the integer layout size into a float size and clip to it.
                    val size = layoutResult.size
                    // Example: a size with 300 in the high 32 bits and 80 in the low 32 bits gives
                    // a 300 by 80 clip rectangle at offset 0.
                    val width = (size shr 32).toInt().toFloat()
                    val height = (size and 0xffffffffL).toInt().toFloat()
                    val clip = Rects.fromOffsetSize(
                        0L,
                        (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL),
                    )
                    // save is paired with restore in the finally below, so the clip is removed
                    // even if painting the paragraphs throws.
                    canvas.save()
                    DrawCanvas.clipRectDefault(canvas, clip)
                }
                val spanStyle = input.style.spanStyle
                val spanDecoration = spanStyle.decoration
                val foreground = spanStyle.foreground
                // A null decoration, shadow or draw style falls back to TextDecor.NONE,
                // ShadowSpec.NONE or FillStyle.INSTANCE before painting.
                val decoration = spanDecoration ?: TextDecor.NONE
                val spanShadow = spanStyle.shadow
                val shadow = spanShadow ?: ShadowSpec.NONE
                val spanDrawStyle = spanStyle.drawStyle
                val drawStyle = spanDrawStyle ?: FillStyle.INSTANCE
                try {
                    val brush = foreground.brush()
                    val unspecified = UnspecifiedForeground.INSTANCE
                    // A brush foreground paints with the foreground's alpha, or with 1.0 when the
                    // foreground is the unspecified instance. Without a brush a solid color is
                    // used, and that color is black when the foreground is unspecified.
                    if (brush != null) {
                        ParagraphSet.paintBrush(paragraphs, canvas, brush, if (foreground !== unspecified) foreground.alpha() else 1.0f, shadow, decoration, drawStyle)
                    } else {
                        val color = if (foreground !== unspecified) foreground.color() else ColorValue.BLACK
                        ParagraphSet.paintColor(paragraphs, canvas, color, shadow, decoration, drawStyle)
                    }
                } finally {
                    if (needsClipping) {
                        canvas.restore()
                    }
                }
            }
            Unit
        }
        // Maps each StyledRange it receives. firstPass carries, from one call to the next, whether
        // the previous input equalled oldRange.
        18 -> run {
            val firstPass = captured as Ref.BooleanRef
            val oldRange = second as StyledRange
            val spanStyle = third as SpanAttributes?
            val newRange = p1 as StyledRange
            var reusedRange: StyledRange = newRange
            if (firstPass.element) {
                val item = newRange.item
                val end = newRange.end
                val start = newRange.start
                // When the flag is set and the new range holds SpanAttributes with exactly
                // oldRange's start and end, the range is rebuilt with spanStyle, or with a default
                // SpanAttributes when spanStyle is null. Example: with oldRange at 2..5, an input
                // at 2..5 comes back carrying spanStyle, and an input at 2..6 comes back
                // unchanged.
                if (item is SpanAttributes && start == oldRange.start && end == oldRange.end) {
                    reusedRange = StyledRange(
                        start,
                        end,
                        spanStyle ?: SpanAttributes(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535),
                    )
                }
            }
            // The flag is then set from whether this input, before any replacement, equals
            // oldRange; a rebuilt output does not affect it.
            firstPass.element = oldRange == newRange
            reusedRange
        }
        // Applies a batch of edit commands. processor produces the new value, an active input
        // session is updated with it first, and then onValueChange receives it.
        19 -> run {
            val processor = captured as EditCommandProcessor
            val onValueChange = second as Function1<Any?, Any?>
            val sessionRef = third as Ref.ObjectRef<Any?>
            val commands = p1 as List<*>
            val session = sessionRef.element as InputSessionHandle?
            val newValue = processor.apply(commands)
            // sessionRef is read once before the commands are applied. A null session skips the
            // session update, but onValueChange still runs.
            if (session != null) {
                session.updateState(null, newValue)
            }
            onValueChange.invoke(newValue)
            Unit
        }
        // Applies one KeyCommand. Movement commands change prepared's selection, and the SELECT_
        // variants then call selectMovement. Deleting commands pass command lists from
        // deleteIfSelectedOr to keyInput.applyCommands. isHandled is written only by NEW_LINE and
        // TAB in single-line fields.
        20 -> run {
            val keyCommand = captured as KeyCommand
            val keyInput = second as KeyInputHandler
            val isHandled = third as Ref.BooleanRef
            val prepared = p1 as PreparedSelection

            when (keyCommand) {
                // A collapsed cursor moves one character left. A range collapses to its visually
                // left end, which is the lower offset in LTR text and the higher offset in RTL
                // text. Example: the selection 3..7 in LTR text becomes 3..3. Empty text leaves
                // the selection unchanged.
                KeyCommand.LEFT_CHAR -> {
                    prepared.selectionState.cachedX = null
                    if (prepared.annotated.text.isNotEmpty()) {
                        if (TextRangeValue.isCollapsed(prepared.selection)) {
                            prepared.moveLeft()
                        } else if (prepared.isLtr()) {
                            val collapsed = TextRangeValue.minOf(prepared.selection)
                            prepared.setSelection(collapsed, collapsed)
                        } else {
                            val collapsed = TextRangeValue.maxOf(prepared.selection)
                            prepared.setSelection(collapsed, collapsed)
                        }
                    }
                }
                // Mirrors LEFT_CHAR: a range collapses to the higher offset in LTR text and to the
                // lower offset in RTL text, so 3..7 in LTR text becomes 7..7.
                KeyCommand.RIGHT_CHAR -> {
                    prepared.selectionState.cachedX = null
                    if (prepared.annotated.text.isNotEmpty()) {
                        if (TextRangeValue.isCollapsed(prepared.selection)) {
                            prepared.moveRight()
                        } else if (prepared.isLtr()) {
                            val collapsed = TextRangeValue.maxOf(prepared.selection)
                            prepared.setSelection(collapsed, collapsed)
                        } else {
                            val collapsed = TextRangeValue.minOf(prepared.selection)
                            prepared.setSelection(collapsed, collapsed)
                        }
                    }
                }
                // In RTL text the right arrow goes to the previous word offset. A null offset
                // leaves the selection as it was.
                KeyCommand.RIGHT_WORD -> {
                    val state = prepared.selectionState
                    state.cachedX = null
                    val text = prepared.annotated.text
                    if (text.isNotEmpty()) {
                        if (prepared.isLtr()) {
                            state.cachedX = null
                            if (text.isNotEmpty()) {
                                prepared.nextWordOffset()?.let {
                                    val offset = it.toInt()
                                    prepared.setSelection(offset, offset)
                                }
                            }
                        } else {
                            state.cachedX = null
                            if (text.isNotEmpty()) {
                                prepared.previousWordOffset()?.let {
                                    val offset = it.toInt()
                                    prepared.setSelection(offset, offset)
                                }
                            }
                        }
                    }
                }
                // Mirrors RIGHT_WORD: the previous word in LTR text and the next word in RTL text.
                KeyCommand.LEFT_WORD -> {
                    val state = prepared.selectionState
                    state.cachedX = null
                    val text = prepared.annotated.text
                    if (text.isNotEmpty()) {
                        if (prepared.isLtr()) {
                            state.cachedX = null
                            if (text.isNotEmpty()) {
                                prepared.previousWordOffset()?.let {
                                    val offset = it.toInt()
                                    prepared.setSelection(offset, offset)
                                }
                            }
                        } else {
                            state.cachedX = null
                            if (text.isNotEmpty()) {
                                prepared.nextWordOffset()?.let {
                                    val offset = it.toInt()
                                    prepared.setSelection(offset, offset)
                                }
                            }
                        }
                    }
                }
                // These four commands delegate entirely to prepared's own methods, without the
                // empty-text check and cachedX reset that the other moves do here.
                KeyCommand.NEXT_PARAGRAPH -> prepared.moveToNextParagraph()
                KeyCommand.PREV_PARAGRAPH -> prepared.moveToPrevParagraph()
                KeyCommand.LINE_START -> prepared.moveToLineStart()
                KeyCommand.LINE_END -> prepared.moveToLineEnd()
                // LINE_LEFT and LINE_RIGHT choose line start or line end by text direction, so in
                // RTL text LINE_LEFT goes to the line end.
                KeyCommand.LINE_LEFT -> {
                    prepared.selectionState.cachedX = null
                    if (prepared.annotated.text.isNotEmpty()) {
                        if (prepared.isLtr()) {
                            prepared.moveToLineStart()
                        } else {
                            prepared.moveToLineEnd()
                        }
                    }
                }
                KeyCommand.LINE_RIGHT -> {
                    prepared.selectionState.cachedX = null
                    if (prepared.annotated.text.isNotEmpty()) {
                        if (prepared.isLtr()) {
                            prepared.moveToLineEnd()
                        } else {
                            prepared.moveToLineStart()
                        }
                    }
                }
                // UP and DOWN need a layout result, and with none, or with empty text, the
                // selection stays where it is. verticalMove gets -1 for up and 1 for down. Unlike
                // the horizontal moves, these commands do not clear cachedX.
                KeyCommand.UP -> {
                    if (prepared.annotated.text.isNotEmpty()) {
                        val layout = prepared.layoutResult
                        if (layout != null) {
                            val nextPosition = prepared.verticalMove(layout, -1)
                            prepared.setSelection(nextPosition, nextPosition)
                        }
                    }
                }
                KeyCommand.DOWN -> {
                    if (prepared.annotated.text.isNotEmpty()) {
                        val layout = prepared.layoutResult
                        if (layout != null) {
                            val nextPosition = prepared.verticalMove(layout, 1)
                            prepared.setSelection(nextPosition, nextPosition)
                        }
                    }
                }
                // CENTER and CHARACTER_PALETTE are accepted and do nothing.
                KeyCommand.CENTER, KeyCommand.CHARACTER_PALETTE -> Unit
                // Paging uses layoutProxy rather than layoutResult, and passes -1 or 1 to
                // pageMove.
                KeyCommand.PAGE_UP -> {
                    if (prepared.annotated.text.isNotEmpty()) {
                        val proxy = prepared.layoutProxy
                        if (proxy != null) {
                            val nextPosition = prepared.pageMove(proxy, -1)
                            prepared.setSelection(nextPosition, nextPosition)
                        }
                    }
                }
                KeyCommand.PAGE_DOWN -> {
                    if (prepared.annotated.text.isNotEmpty()) {
                        val proxy = prepared.layoutProxy
                        if (proxy != null) {
                            val nextPosition = prepared.pageMove(proxy, 1)
                            prepared.setSelection(nextPosition, nextPosition)
                        }
                    }
                }
                // HOME and END jump to offset 0 or to the text length. Empty text leaves the
                // selection untouched.
                KeyCommand.HOME -> {
                    prepared.selectionState.cachedX = null
                    if (prepared.annotated.text.isNotEmpty()) {
                        prepared.setSelection(0, 0)
                    }
                }
                KeyCommand.END -> {
                    prepared.selectionState.cachedX = null
                    val annotated = prepared.annotated
                    if (annotated.text.isNotEmpty()) {
                        val length = annotated.text.length
                        prepared.setSelection(length, length)
                    }
                }
                // Clipboard commands go straight to keyInput's selection manager, and copy is
                // called with false.
                KeyCommand.COPY -> keyInput.selectionManager.copy(false)
                KeyCommand.PASTE -> keyInput.selectionManager.paste()
                KeyCommand.CUT -> keyInput.selectionManager.cut()
                // A null result from deleteIfSelectedOr applies nothing. Otherwise its command
                // list goes to applyCommands.
                KeyCommand.DELETE_PREV_CHAR -> {
                    prepared.deleteIfSelectedOr(DeleteLambda(26))?.let { keyInput.applyCommands(it) }
                }
                KeyCommand.DELETE_NEXT_CHAR -> {
                    prepared.deleteIfSelectedOr(DeleteLambda(27))?.let { keyInput.applyCommands(it) }
                }
                KeyCommand.DELETE_PREV_WORD -> {
                    prepared.deleteIfSelectedOr(DeleteLambda(28))?.let { keyInput.applyCommands(it) }
                }
                KeyCommand.DELETE_NEXT_WORD -> {
                    prepared.deleteIfSelectedOr(DeleteLambda(29))?.let { keyInput.applyCommands(it) }
                }
                KeyCommand.DELETE_FROM_LINE_START -> {
                    prepared.deleteIfSelectedOr(LineDeleteLambda(0))?.let { keyInput.applyCommands(it) }
                }
                KeyCommand.DELETE_TO_LINE_END -> {
                    prepared.deleteIfSelectedOr(LineDeleteLambda(1))?.let { keyInput.applyCommands(it) }
                }
                // Selects the whole text as 0..length; in a text of 5 characters that is 0..5.
                KeyCommand.SELECT_ALL -> {
                    prepared.selectionState.cachedX = null
                    val annotated = prepared.annotated
                    if (annotated.text.isNotEmpty()) {
                        prepared.setSelection(0, annotated.text.length)
                    }
                }
                // Each SELECT_ command runs the same movement as its plain counterpart and then
                // calls selectMovement.
                KeyCommand.SELECT_LEFT_CHAR -> {
                    prepared.moveLeft()
                    prepared.selectMovement()
                }
                KeyCommand.SELECT_RIGHT_CHAR -> {
                    prepared.moveRight()
                    prepared.selectMovement()
                }
                KeyCommand.SELECT_UP -> {
                    if (prepared.annotated.text.isNotEmpty()) {
                        val layout = prepared.layoutResult
                        if (layout != null) {
                            val nextPosition = prepared.verticalMove(layout, -1)
                            prepared.setSelection(nextPosition, nextPosition)
                        }
                    }
                    // selectMovement runs here even when the text is empty or no layout exists.
                    prepared.selectMovement()
                }
                KeyCommand.SELECT_DOWN -> {
                    if (prepared.annotated.text.isNotEmpty()) {
                        val layout = prepared.layoutResult
                        if (layout != null) {
                            val nextPosition = prepared.verticalMove(layout, 1)
                            prepared.setSelection(nextPosition, nextPosition)
                        }
                    }
                    prepared.selectMovement()
                }
                KeyCommand.SELECT_PAGE_UP -> {
                    if (prepared.annotated.text.isNotEmpty()) {
                        val proxy = prepared.layoutProxy
                        if (proxy != null) {
                            val nextPosition = prepared.pageMove(proxy, -1)
                            prepared.setSelection(nextPosition, nextPosition)
                        }
                    }
                    prepared.selectMovement()
                }
                KeyCommand.SELECT_PAGE_DOWN -> {
                    if (prepared.annotated.text.isNotEmpty()) {
                        val proxy = prepared.layoutProxy
                        if (proxy != null) {
                            val nextPosition = prepared.pageMove(proxy, 1)
                            prepared.setSelection(nextPosition, nextPosition)
                        }
                    }
                    prepared.selectMovement()
                }
                KeyCommand.SELECT_HOME -> {
                    prepared.selectionState.cachedX = null
                    if (prepared.annotated.text.isNotEmpty()) {
                        prepared.setSelection(0, 0)
                    }
                    prepared.selectMovement()
                }
                KeyCommand.SELECT_END -> {
                    prepared.selectionState.cachedX = null
                    val annotated = prepared.annotated
                    if (annotated.text.isNotEmpty()) {
                        val length = annotated.text.length
                        prepared.setSelection(length, length)
                    }
                    prepared.selectMovement()
                }
                KeyCommand.SELECT_LEFT_WORD -> {
                    val state = prepared.selectionState
                    state.cachedX = null
                    val text = prepared.annotated.text
                    if (text.isNotEmpty()) {
                        if (prepared.isLtr()) {
                            state.cachedX = null
                            if (text.isNotEmpty()) {
                                prepared.previousWordOffset()?.let {
                                    val offset = it.toInt()
                                    prepared.setSelection(offset, offset)
                                }
                            }
                        } else {
                            state.cachedX = null
                            if (text.isNotEmpty()) {
                                prepared.nextWordOffset()?.let {
                                    val offset = it.toInt()
                                    prepared.setSelection(offset, offset)
                                }
                            }
                        }
                    }
                    prepared.selectMovement()
                }
                KeyCommand.SELECT_RIGHT_WORD -> {
                    val state = prepared.selectionState
                    state.cachedX = null
                    val text = prepared.annotated.text
                    if (text.isNotEmpty()) {
                        if (prepared.isLtr()) {
                            state.cachedX = null
                            if (text.isNotEmpty()) {
                                prepared.nextWordOffset()?.let {
                                    val offset = it.toInt()
                                    prepared.setSelection(offset, offset)
                                }
                            }
                        } else {
                            state.cachedX = null
                            if (text.isNotEmpty()) {
                                prepared.previousWordOffset()?.let {
                                    val offset = it.toInt()
                                    prepared.setSelection(offset, offset)
                                }
                            }
                        }
                    }
                    prepared.selectMovement()
                }
                KeyCommand.SELECT_NEXT_PARAGRAPH -> {
                    prepared.moveToNextParagraph()
                    prepared.selectMovement()
                }
                KeyCommand.SELECT_PREV_PARAGRAPH -> {
                    prepared.moveToPrevParagraph()
                    prepared.selectMovement()
                }
                KeyCommand.SELECT_LINE_START -> {
                    prepared.moveToLineStart()
                    prepared.selectMovement()
                }
                KeyCommand.SELECT_LINE_END -> {
                    prepared.moveToLineEnd()
                    prepared.selectMovement()
                }
                KeyCommand.SELECT_LINE_LEFT -> {
                    prepared.selectionState.cachedX = null
                    if (prepared.annotated.text.isNotEmpty()) {
                        if (prepared.isLtr()) {
                            prepared.moveToLineStart()
                        } else {
                            prepared.moveToLineEnd()
                        }
                    }
                    prepared.selectMovement()
                }
                KeyCommand.SELECT_LINE_RIGHT -> {
                    prepared.selectionState.cachedX = null
                    if (prepared.annotated.text.isNotEmpty()) {
                        if (prepared.isLtr()) {
                            prepared.moveToLineEnd()
                        } else {
                            prepared.moveToLineStart()
                        }
                    }
                    prepared.selectMovement()
                }
                KeyCommand.DESELECT -> {
                    prepared.selectionState.cachedX = null
                    if (prepared.annotated.text.isNotEmpty()) {
                        // Collapse to the end of the selection (its low 32 bits).
                        val end = (prepared.selection and 0xffffffffL).toInt()
                        prepared.setSelection(end, end)
                    }
                }
                // In a multi-line field the command commits a "\n". In a single-line field it runs
                // the IME action, and isHandled takes the result of runAction.
                KeyCommand.NEW_LINE -> {
                    if (!keyInput.singleLine) {
                        keyInput.applyCommands(listOf(CommitText("\n", 1)))
                    } else {
                        isHandled.element = keyInput.fieldState.actionRunner.owner.actions.runAction(keyInput.imeAction)
                    }
                }
                KeyCommand.TAB -> {
                    if (!keyInput.singleLine) {
                        keyInput.applyCommands(listOf(CommitText("\t", 1)))
                    } else {
                        // A single-line field reports TAB as unhandled through isHandled and
                        // changes nothing.
                        isHandled.element = false
                    }
                }
                // Undo first snapshots the current text and selection into the history when
                // needed, then pops, which requires both a top entry and one below it. Example: an
                // undo stack of C on top of B and A becomes B, A. C is pushed onto the redo stack,
                // storedChars drops by the length of C's text, and B is restored through
                // onValueChange.
                KeyCommand.UNDO -> {
                    var restored: EditorValue? = null
                    val history = keyInput.undoHistory
                    if (history != null) {
                        history.snapshotIfNeeded(EditorValue.copyDefault(prepared.originalValue, prepared.annotated, prepared.selection, 4))
                    }
                    val currentHistory = keyInput.undoHistory
                    if (currentHistory != null) {
                        val top = currentHistory.undoStack
                        if (top != null) {
                            val previous = top.next as StackEntry?
                            if (previous != null) {
                                currentHistory.undoStack = previous
                                currentHistory.storedChars -= (top.value as EditorValue).annotated.text.length
                                val undone = top.value as EditorValue
                                val redo = currentHistory.redoStack
                                currentHistory.redoStack = StackEntry(10, redo, undone)
                                restored = previous.value as EditorValue?
                            }
                        }
                        if (restored != null) {
                            keyInput.onValueChange.invoke(restored)
                        }
                    }
                }
                // Redo pops the top of redoStack, pushes it onto undoStack, adds its text length
                // to storedChars and restores it. One entry is enough here, unlike undo.
                // Continuing the undo example, redoing C gives an undo stack of C, B, A and an
                // empty redo stack.
                KeyCommand.REDO -> {
                    var restored: EditorValue? = null
                    val history = keyInput.undoHistory
                    if (history != null) {
                        val top = history.redoStack
                        if (top != null) {
                            history.redoStack = top.next as StackEntry?
                            val redone = top.value as EditorValue
                            val undo = history.undoStack
                            history.undoStack = StackEntry(10, undo, redone)
                            val stored = history.storedChars
                            history.storedChars = redone.annotated.text.length + stored
                            restored = top.value as EditorValue?
                        }
                        // With no history, or with an empty redo stack, the value stays as it is
                        // and onValueChange is not called.
                        if (restored != null) {
                            keyInput.onValueChange.invoke(restored)
                        }
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
            Unit
        }
        // Adds entry to tasks at once and returns a DisposalLambda holding host, entry and tasks,
        // so the entry is already in the list before the caller receives that object.
        21 -> run {
            val tasks = captured as SnapshotStateList<Any?>
            val entry = second as TaskEntry
            val host = third as EffectHost
            tasks.add(entry)
            DisposalLambda(host, entry, tasks, 0)
        }
        // Turns menuData components into menu entries in their order. Items become labeled
        // entries, classification items are added only on API 28 (Android 9) and later, and
        // separators add the shared Separator. Null components and components of any other type
        // are skipped.
        22 -> run {
            val menuData = captured as MenuData
            val context = second as Context
            val session = third as MenuSession
            val builder = p1 as MenuScopeBuilder
            val components = menuData.components
            val size = components.size
            for (i in 0 until size) {
                val component = components[i] as MenuComponent?
                if (component is MenuItemData) {
                    val label = CaptureLambda(component, 22)
                    // An iconRes of 0 passes no icon. Any other resource id gets an IconLambda
                    // wrapped as composable content.
                    val icon = if (component.iconRes == 0) {
                        null
                    } else {
                        androidx.compose.runtime.internal.a_2(IconLambda(component, 0), -1930700965, true)
                    }
                    MenuScopeBuilder.itemDefault(builder, label, icon, EntryLambda(8, component, session), 6)
                } else if (component is ClassificationItem) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        ClassificationItems.addTo(builder, context, component)
                    }
                } else if (component is SeparatorItem) {
                    builder.entries.add(Separator.INSTANCE)
                }
            }
            Unit
        }
        // Registers entry under key in registry.registered. A key that is already registered
        // throws IllegalArgumentException before anything changes.
        23 -> run {
            val registry = captured as RegistryState
            val key = second
            val entry = third as RegistryEntry
            val registered = registry.registered
            if (registered.containsKey(key)) {
                throw IllegalArgumentException("Key $key was used multiple times ")
            }
            // The key is removed from pending before it is registered, so a key is not kept in
            // both maps. The returned DisposalLambda holds the same registry, key and entry.
            registry.pending.remove(key)
            registered.put(key, entry)
            DisposalLambda(registry, key, entry, 1)
        }
        24 -> run {
            val eventState = captured as EventState
            val handler = second as EventHandler
            val dispatcher = third as EventDispatcher
            // An eventState that already holds a handler throws before the state or the dispatcher
            // is touched. Otherwise the handler is stored in eventState, added to dispatcher, and
            // a DisposeAction holding the handler and eventState is returned.
            if (eventState.handler != null) {
                throw IllegalArgumentException("NavigationEventState '$eventState' is already registered with a NavigationEventHandler '$handler'.")
            }
            eventState.handler = handler
            EventDispatcher.addHandler(dispatcher, handler)
            DisposeAction(10, handler, eventState)
        }
        25 -> run {
            val lifecycleOwner = captured as androidx.lifecycle.v_2
            val effectScope = second as EffectScope
            val onEvent = third as Function1<Any?, Any?>
            // holder starts empty and is shared by the EffectObserver and the returned
            // DisposalLambda, so both work on the same reference. The observer is added to
            // lifecycleOwner's lifecycle at once.
            val holder = Ref.ObjectRef<Any?>()
            val observer = EffectObserver(effectScope, holder, onEvent, 0)
            lifecycleOwner.lifecycle.addObserver(observer)
            DisposalLambda(lifecycleOwner, observer, holder, 3)
        }
        // Animation frame callback. After the call on animationScope with animatable.c, the frame
        // value goes through androidx.compose.animation.core.a_2.a together with the animatable.
        26 -> run {
            val animatable = captured as androidx.compose.animation.core.a_2
            val endState = second as AnimationStateBox
            val clampingNeeded = third as Ref.BooleanRef
            val animationScope = p1 as AnimationRunScope
            androidx.compose.animation.core.f_2.i(animationScope, animatable.c)
            val valueState = animationScope.valueState as SnapshotMutableValue
            val clamped = androidx.compose.animation.core.a_2.a(animatable, valueState.value)
            // The comparison uses equals on the boxed values. When the result differs, it is
            // written into both animatable.c's state and endState, the animation is cancelled and
            // clampingNeeded becomes true. An equal result leaves the animation running.
            if (clamped != valueState.value) {
                (animatable.c.valueState as SnapshotMutableValue).value = clamped
                (endState.valueState as SnapshotMutableValue).value = clamped
                animationScope.cancelAnimation()
                clampingNeeded.element = true
            }
            Unit
        }
        27 -> run {
            val dragHandler = captured as DragSelectionHandler
            val adjustment = second as SelectionAdjust
            val hasChanged = third as Ref.BooleanRef
            val change = p1 as PointerChange
            // When updateDrag accepts the new position with the given adjustment, the pointer
            // change is consumed and hasChanged records that at least one update happened. A
            // rejected position leaves both untouched.
            if (dragHandler.updateDrag(change.position, adjustment)) {
                change.consume()
                hasChanged.element = true
            }
            Unit
        }
        // Maps an image painter state to one that uses the configured painters. Loading gets the
        // placeholder painter, and Error gets the fallback painter or the error painter. Every
        // other state, and null, passes through unchanged.
        28 -> run {
            val placeholderPainter = captured as Painter?
            val fallbackPainter = second as Painter?
            val errorPainter = third as Painter?
            var state = p1 as AsyncImagePainter.State?
            if (state is AsyncImagePainter.State.Loading) {
                // Without a placeholder painter the original Loading state is returned as it is.
                if (placeholderPainter != null) {
                    return@run AsyncImagePainter.State.Loading(placeholderPainter)
                }
                return@run state
            }
            if (state is AsyncImagePainter.State.Error) {
                val result = state.result
                // An error caused by NullRequestDataException uses only the fallback painter. When
                // fallback is null, the error painter is not tried and the original Error state is
                // kept.
                if (result.throwable is NullRequestDataException) {
                    if (fallbackPainter != null) {
                        return@run AsyncImagePainter.State.Error(fallbackPainter, result)
                    }
                } else if (errorPainter != null) {
                    // Any other error with a non-null errorPainter becomes a new Error state with
                    // that painter and the same result.
                    state = AsyncImagePainter.State.Error(errorPainter, result)
                }
            }
            state
        }
        else -> run {
            // Default body for every caseId that no case above matches: it copies the attachments,
            // clears the input, then sends the text together with the copy.
            val attachments = captured as List<*>
            val clearInput = second as Function0<Any?>
            val onSend = third as Function2<Any?, Any?, Any?>
            val content = p1 as String
            // toList copies the attachments before clearInput runs, so onSend receives the
            // attachments as they were, even if clearing empties the same list.
            val attachmentSnapshot = attachments.toList()
            clearInput.invoke()
            onSend.invoke(content, attachmentSnapshot)
            Unit
        }
    }
}
