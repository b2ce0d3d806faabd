/*
 * Packs five untyped captured values and an integer selector into one single-argument function, so
 * that one class can serve as several different callbacks. invoke switches on type and casts p1 to
 * p5 back to the types that branch expects, so pairing a type with the wrong captured values fails
 * with a cast exception when the function is called, not when it is built. The branches cover a
 * drag step that writes into shared Ref holders, registering a result launcher, drawing a text
 * caret, adding back stack entries to a navigation controller, building a dialog dispose result,
 * and filling in a text input request. The secondary constructor fixes type 3 and places its
 * arguments in the slots that branch reads.
 */
package app.actions

import activity.LauncherHolder
import android.graphics.Paint
import android.os.Bundle
import app.ui.screen.CursorOffsetTracker
import app.ui.screen.LauncherDisposeResult
import callbacks.ResultCallbackLambda
import contract.ResultContract
import geometry.Rect
import graphics.Brush
import graphics.Paints
import input.TextInputRequest
import navcontroller.NavigationController
import navdialog.DialogDisposeResult
import navigation.BackStackEntry
import node.CompositionLocalConsumers
import node.ContentDrawScopeImpl
import platform.ViewConfiguration
import result.ResultRegistry
import runtime.MutableState
import text.ImeOptions
import text.TextFieldValue
import textfield.CursorDefaults
import textfield.TextLayoutState
import textrange.TextRangeStatics
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlin.math.floor

/**
 * p1 to p5 have no meaning of their own: type alone decides how each one is cast and used, and it
 * cannot change after construction.
 */
class ActionLambda2(
    val p1: Any?,
    val p2: Any?,
    val p3: Any?,
    val p4: Any?,
    val p5: Any?,
    val type: Int
) : Function1<Any?, Any?> {

    /**
     * Builds the back stack callback, branch 3: messages go to p1, the back count to p2, the
     * controller to p3, the saved state to p4 and the flag to p5, matching the casts in that
     * branch.
     */
    constructor(
        changeSignificantly: Ref.BooleanRef,
        messages: ArrayList<BackStackEntry>,
        predictiveBackCount: Ref.IntRef,
        controller: NavigationController,
        savedInstanceState: Bundle?
    ) : this(
        p1 = messages,
        p2 = predictiveBackCount,
        p3 = controller,
        p4 = savedInstanceState,
        p5 = changeSignificantly,
        type = 3
    )

    /**
     * The argument's role depends on the branch: a Float delta, a draw scope, a back stack entry
     * or a text input request; branches 1 and 4 never read it.
     */
    override fun invoke(value: Any?): Any? {
        return when (this@ActionLambda2.type) {
            0 -> {
                val node: androidx.compose.foundation.gestures.l = p1 as androidx.compose.foundation.gestures.l
                val dragDelta: Ref.ObjectRef<DragDelta> = p2 as Ref.ObjectRef<DragDelta>
                val consumed: Ref.FloatRef = p3 as Ref.FloatRef
                val scrollingLogic: androidx.compose.foundation.gestures.s_2 = p4 as androidx.compose.foundation.gestures.s_2
                val changed: Ref.BooleanRef = p5 as Ref.BooleanRef

                val delta: Float = value as Float
                // An event is taken from node through the static e helper; when there is none, the
                // Ref holders stay untouched and the branch returns false.
                val event = androidx.compose.foundation.gestures.l.e(node.e)
                if (event != null) {
                    node.f(event)
                    // The merged value is written back to dragDelta.element, so each later call
                    // builds on every earlier step instead of starting over.
                    val combined = dragDelta.element.combine(event)
                    dragDelta.element = combined
                    consumed.element = scrollingLogic.i(scrollingLogic.e(combined.offset))
                    // changed is set when consumed and delta differ by more than a near-zero
                    // amount; for example delta 10f with 4f consumed leaves a difference of 6f and
                    // sets it to true.
                    changed.element = !ScrollBounds.isApproximatelyZero(consumed.element - delta)
                }
                // Returns true only when an event was present, so the caller can tell whether this
                // step handled anything.
                event != null
            }

            1 -> {
                val holder: LauncherHolder = p1 as LauncherHolder
                val registry: ResultRegistry = p2 as ResultRegistry
                val key: String = p3 as String
                val contract: ResultContract = p4 as ResultContract
                val currentCallback: MutableState<*> = p5 as MutableState<*>

                // The callback wraps the currentCallback state holder rather than a fixed
                // function, and the returned launcher is stored on holder, where the rest of the
                // code can reach it.
                holder.launcher = registry.register(key, contract, ResultCallbackLambda(currentCallback, 16))
                // The dispose result keeps the same holder whose launcher was just assigned.
                LauncherDisposeResult(holder, 1)
            }

            2 -> {
                val state: androidx.compose.foundation.text.input.internal.b_2 = p1 as androidx.compose.foundation.text.input.internal.b_2
                val tracker: CursorOffsetTracker = p2 as CursorOffsetTracker
                val textValue: TextFieldValue = p3 as TextFieldValue
                val layoutState: TextLayoutState = p4 as TextLayoutState
                val brush: Brush = p5 as Brush

                val cursorBrush = value as ContentDrawScopeImpl
                // The field content is drawn first, so the caret drawn afterwards lies on top of
                // it.
                cursorBrush.drawContent()
                val drawParams = cursorBrush.canvasDrawScope
                val cursorAlpha = state.c.floatValue
                // When the alpha is zero, all caret work is skipped, including the tracker update
                // and any paint setup.
                if (cursorAlpha != 0f) {
                    val selection = textValue.selection
                    val rangeMarker = TextRangeStatics.marker
                    // The caret offset is the upper 32 bits of the packed selection value.
                    val originalOffset = (selection shr 32).toInt()
                    tracker.update(originalOffset)
                    val layoutResult = layoutState.layoutResult()

                    // Without a layout result, the rect is empty at the origin, so the caret
                    // becomes a zero-length line near the left edge.
                    val cursorRect = if (layoutResult != null) {
                        layoutResult.layout.getCursorRect(originalOffset)
                    } else {
                        Rect(0f, 0f, 0f, 0f)
                    }

                    // caret width, at least one pixel
                    var caretWidth = floor(cursorBrush.toPx(CursorDefaults.thickness))
                    if (caretWidth < 1f) {
                        caretWidth = 1f
                    }
                    val left = cursorRect.left

                    val halfCaretWidth = caretWidth / 2
                    var caretCenter = left + halfCaretWidth
                    // The usable width is the upper 32 bits of the packed size, read as a Float,
                    // less half the caret; for a 100px canvas and a 2px caret the center is held
                    // between 1 and 99.
                    val rectWidth = Float.fromBits((drawParams.size() shr 32).toInt()) - halfCaretWidth
                    if (caretCenter > rectWidth) {
                        caretCenter = rectWidth
                    }
                    // This lower clamp runs after the upper one, so on a canvas narrower than the
                    // caret the lower bound wins; width 1 with caret 2 gives first 0, then 1.
                    if (caretCenter < halfCaretWidth) {
                        caretCenter = halfCaretWidth
                    }

                    val caretX = if (caretWidth.toInt() % 2 == 1) {
                        // For odd number width, it can't be split during the division. The left
                        // position should be .5 pixel offset
                        floor(caretCenter) + 0.5f
                    } else {
                        // An even width rounds the center to the nearest whole pixel, so a 2px
                        // caret centered at 10.6 moves to 11 and covers pixels 10 to 12 exactly.
                        Math.rint(caretCenter.toDouble()).toFloat()
                    }

                    val caretY = cursorRect.top
                    // x in the high 32 bits, y in the low 32 bits
                    val start = (caretX.toRawBits().toLong() shl 32) or (caretY.toRawBits().toLong() and 0xffffffffL)
                    // end shares x with start but takes the rect bottom, so the caret is a
                    // vertical line spanning the cursor rect.
                    val end = (caretX.toRawBits().toLong() shl 32) or (cursorRect.bottom.toRawBits().toLong() and 0xffffffffL)

                    val canvas = drawParams.drawContext.canvas
                    // The stroke paint is created once and stored on drawParams, so later frames
                    // reuse it; every property is therefore checked and reset below instead of
                    // assumed.
                    var strokePaint = drawParams.strokePaint
                    if (strokePaint == null) {
                        strokePaint = Paints.create()
                        strokePaint.setStyle(1)
                        drawParams.strokePaint = strokePaint
                    }
                    val internalPaint = strokePaint.internalPaint as Paint
                    // The brush is applied before the checks that follow, so they replace any
                    // color filter, blend mode, width, miter, cap, join or filtering left on the
                    // shared paint by earlier drawing.
                    brush.applyTo(cursorAlpha, drawParams.size(), strokePaint)
                    if (strokePaint.colorFilter != null) {
                        strokePaint.setColorFilter(null)
                    }
                    if (strokePaint.blendMode != 3) {
                        strokePaint.setBlendMode(3)
                    }
                    if (internalPaint.strokeWidth != caretWidth) {
                        strokePaint.setStrokeWidth(caretWidth)
                    }
                    if (internalPaint.strokeMiter != 4.0f) {
                        internalPaint.strokeMiter = 4.0f
                    }
                    if (strokePaint.strokeCap() != 0) {
                        strokePaint.setStrokeCap(0)
                    }
                    if (strokePaint.strokeJoin() != 0) {
                        strokePaint.setStrokeJoin(0)
                    }
                    if (!internalPaint.isFilterBitmap) {
                        strokePaint.setFilterQuality(1)
                    }
                    canvas.drawLine(start, end, strokePaint)
                }
                Unit
            }
            3 -> {
                val changeSignificantly: Ref.BooleanRef = p5 as Ref.BooleanRef
                val messages: ArrayList<BackStackEntry> = p1 as ArrayList<BackStackEntry>
                val predictiveBackCount: Ref.IntRef = p2 as Ref.IntRef
                val controller: NavigationController = p3 as NavigationController
                val savedInstanceState: Bundle? = p4 as Bundle?
                val conversation: BackStackEntry = value as BackStackEntry
                // The flag is raised before the lookup, so it is set even when the entry is not in
                // messages.
                changeSignificantly.element = true
                val startIndex = messages.indexOf(conversation)
                val newChats: List<BackStackEntry> =
                    if (startIndex != -1) {
                        // Passes on the messages from the already handled count up to and
                        // including the entry, then moves the count past it; count 2 with the
                        // entry at index 4 gives indices 2 to 4 and a new count of 5. subList
                        // throws if the count is larger than startIndex + 1.
                        messages.subList(predictiveBackCount.element, startIndex + 1)
                            .also { predictiveBackCount.element = startIndex + 1 }
                    } else {
                        // An entry that is not in messages adds no extra entries and leaves
                        // predictiveBackCount as it was.
                        emptyList()
                    }
                controller.addEntryToBackStack(conversation.destination, savedInstanceState, conversation, newChats)
                Unit
            }
            4 -> {
                val entries = p2 as Set<*>
                val otherEntries = p3 as Set<*>
                val state = p4 as MutableState<*>
                val otherState = p5 as MutableState<*>

                // Only packages the captured values; nothing runs until the result is used.
                DialogDisposeResult(p1, entries, otherEntries, state, otherState)
            }
            else -> {
                // Every type other than 0 to 4 reaches this branch.
                val textValue = p1 as TextFieldValue
                val adapter = p2 as androidx.compose.foundation.text.input.internal.a_2
                val imeOptions = p3 as ImeOptions
                val onEditCommand = p4 as ActionLambda
                val onImeActionPerformed = p5 as Function1<*, *>

                val undoManager = value as TextInputRequest
                val state = (adapter.a)
                // Writes the current value, IME options and both callbacks onto the request object
                // it is given, replacing whatever the request held before.
                undoManager.state = textValue
                undoManager.imeOptions = imeOptions
                undoManager.onEditCommand = onEditCommand
                undoManager.onImeActionPerformed = onImeActionPerformed
                // With no adapter state, the legacy state, the selection manager and the view
                // configuration are all set to null rather than kept from an earlier call.
                undoManager.legacyTextFieldState = state?.legacyTextFieldState
                undoManager.textFieldSelectionManager = state?.textFieldSelectionManager
                undoManager.viewConfiguration = if (state != null) {
                    // The view configuration is read from the composition locals visible to the
                    // adapter's state.
                    CompositionLocalConsumers.currentValueOf(state, androidx.compose.ui.platform.o_2.s) as ViewConfiguration
                } else {
                    null
                }
                Unit
            }
        }
    }
}
