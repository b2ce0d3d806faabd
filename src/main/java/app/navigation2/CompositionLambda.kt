/*
 * Gathers several unrelated two-argument callbacks into one Function2 class, choosing the
 * behaviour by the kind given at construction and casting target and both arguments to the types
 * that branch expects. The branches register a navigation destination tracker, forward paging
 * hints, call into a c_2 target, store a drag position, lay out a field, compare two item
 * rectangles, and, for any kind other than 0 to 5, draw a text field. Only kinds 0 and 5 return
 * something other than Unit. Arguments of the wrong type for the kind fail at the first cast with
 * ClassCastException.
 */
package app.navigation2

import android.content.Context
import androidx.compose.animation.core.c_2
import androidx.compose.foundation.text.selection.i_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.navigation.NavController
import androidx.paging.LoadType
import app.collections.CollectionUtils
import app.compose.ComposerKeys
import app.converter.ConverterSpec
import app.converter.FieldState
import app.effects.TrackingDisposable
import app.gesture.DragEvent
import app.geometry.Bounds
import app.jank.MetricsStateHolder
import app.layout.ItemState
import app.layout.LayoutHelper
import app.paging.ContextCallback
import app.paging.HintHolder
import app.paging.PagingHint
import app.pointer.PointerScope
import app.scope.LayoutScope
import app.ui.screen.ScreenState
import app.ui.screen.ScreenStateLocal
import app.ui.screen.TextField
import app.ui.screen.ThemeColors
import app.ui.screen.ThemeColorsLocal
import app.util.DeviceInfoUtils
import kotlin.jvm.internal.Ref

class CompositionLambda(private val target: Any, private val kind: Int) : Function2<Any?, Any?, Any> {

    /**
     * This constructor ignores f and always builds the kind 2 variant.
     */
    constructor(c: c_2, f: Int) : this(c, 2)

    override fun invoke(p1: Any?, p2: Any?): Any {
        var result: Any = Unit
        when (this.kind) {
            0 -> run {
                    val navController = this.target as NavController
                    val metricsHolder = p2 as MetricsStateHolder
                    val destinationTracker = DestinationTracker(metricsHolder)
                    // The tracker is added to the listener list first; then, if the back stack is
                    // not empty, its top entry is recorded at once, while an empty back stack
                    // records nothing here.
                    val backStackLocked = navController.b
                    backStackLocked.listeners.add(destinationTracker)
                    val backStack = backStackLocked.backStack
                    if (!backStack.isEmpty()) {
                        val backStackEntry = backStack.last()
                        val destination = backStackEntry.destination
                        backStackEntry.i.update()
                        val navController2 = backStackLocked.navController
                        destinationTracker.recordDestination(navController2, destination)
                    }
                    result = TrackingDisposable(9, navController, destinationTracker)
            }
            1 -> run {
                val pagingState = this.target as PagingHint
                val prependHint = p1 as HintHolder
                val appendHint = p2 as HintHolder
                // Prepend and append are checked separately against the same new hint; each holder
                // stores the hint and notifies its listener only when isHintUpdateNeeded reports
                // true for that load type, so one side may update while the other stays unchanged.
                if (CollectionUtils.isHintUpdateNeeded(pagingState, prependHint.hint, LoadType.PREPEND)) {
                    prependHint.hint = pagingState
                    prependHint.listener.accept(pagingState)
                }
                if (CollectionUtils.isHintUpdateNeeded(pagingState, appendHint.hint, LoadType.APPEND)) {
                    appendHint.hint = pagingState
                    appendHint.listener.accept(pagingState)
                }
            }
            2 -> run {
                val composerKeys = this.target as c_2
                composerKeys.a(ComposerKeys.changedFlags(1), p1 as Composer)
            }
            3 -> run {
                val currentEntry = this.target as Ref.LongRef
                val editable = p1 as PointerScope
                val event = p2 as DragEvent
                // The pointer scope is reset before the drag event's packed position goes into the
                // shared LongRef, which whoever created this lambda can read afterwards.
                editable.reset()
                currentEntry.element = event.position
            }
            4 -> run {
                val selectionState = this.target as i_2
                val receiver = p1 as LayoutScope
                val toDeterminer = p2 as Context
                // e() may return null, in which case both the field state and the converter spec
                // passed to layout are null.
                val pair = selectionState.e()
                LayoutHelper.layout(
                    receiver,
                    toDeterminer,
                    false,
                    pair?.first as FieldState?,
                    pair?.second as ConverterSpec?,
                    selectionState.w,
                    ContextCallback(10, selectionState, toDeterminer)
                )
            }
            5 -> run {
                val thumbBounds = this.target as Bounds
                val userBounds = p1 as ItemState
                val boundsRect = p2 as ItemState
                // Either ItemState's bounds may be null; that side then keeps its start and end at
                // packed 0L, which reads back as 0f on both axes.
                val arg1 = userBounds.bounds()
                val arg2 = boundsRect.bounds()
                var thisPosOffset = 0L
                var packedOffset = 0L
                if (arg1 != null) {
                    // Positions are longs that pack two floats as raw bits in the high and low 32
                    // bits; the size halves are read as ints and added to get the far edge.
                    // Example: offset (10f, 20f) with size (100, 50) packs the end (110f, 70f).
                    thisPosOffset = thumbBounds.offsetBy(arg1, 0L)
                    val thisPosX = Float.fromBits(((thisPosOffset ushr 32)).toInt()) + (arg1.size() ushr 32).toInt()
                    val thisPosY = Float.fromBits(((thisPosOffset and 0xffffffffL)).toInt()) + (arg1.size() and 0xffffffffL).toInt()
                    packedOffset = ((thisPosX.toRawBits().toLong() shl 32) or (thisPosY.toRawBits().toLong() and 0xffffffffL))
                }
                var userPosOffset = 0L
                var packedOffset2 = 0L
                if (arg2 != null) {
                    userPosOffset = thumbBounds.offsetBy(arg2, 0L)
                    val userPosX = Float.fromBits(((userPosOffset ushr 32)).toInt()) + (arg2.size() ushr 32).toInt()
                    val userPosY = Float.fromBits(((userPosOffset and 0xffffffffL)).toInt()) + (arg2.size() and 0xffffffffL).toInt()
                    packedOffset2 = ((userPosX.toRawBits().toLong() shl 32) or (userPosY.toRawBits().toLong() and 0xffffffffL))
                }
                // From here the low halves form one axis and the high halves the other, whatever
                // the variable names suggest; each item spans from its start to its end on both
                // axes.
                val thisPackedMax = (packedOffset and 0xffffffffL).toInt()
                val thisPackedMin = (thisPosOffset and 0xffffffffL).toInt()
                val userPackedMax = (packedOffset ushr 32).toInt()
                val userPackedMin = (thisPosOffset ushr 32).toInt()
                val otherPackedMax = (packedOffset2 and 0xffffffffL).toInt()
                val otherPackedMin = (userPosOffset and 0xffffffffL).toInt()
                val otherPackedMaxCombined = (packedOffset2 ushr 32).toInt()
                val otherPackedMinCombined = (userPosOffset ushr 32).toInt()
                val userWidth = Float.fromBits(thisPackedMax) - Float.fromBits(thisPackedMin)
                val userHeight = Float.fromBits(userPackedMax) - Float.fromBits(userPackedMin)
                val otherWidth = Float.fromBits(otherPackedMax) - Float.fromBits(otherPackedMin)
                val otherHeight = Float.fromBits(otherPackedMaxCombined) - Float.fromBits(otherPackedMinCombined)
                val overlapX = maxOf(0f, minOf(Float.fromBits(thisPackedMax), Float.fromBits(otherPackedMax)) - maxOf(Float.fromBits(thisPackedMin), Float.fromBits(otherPackedMin)))
                val overlapY = maxOf(0f, minOf(Float.fromBits(userPackedMax), Float.fromBits(otherPackedMaxCombined)) - maxOf(Float.fromBits(userPackedMin), Float.fromBits(otherPackedMinCombined)))
                var returnVal: Float
                // When the low-axis overlap covers at least half of either item's low-axis extent
                // and the high-axis overlap is under half of both high-axis extents, the high-half
                // starts are compared; otherwise the low-half starts are. Example: low extents
                // 20..70 and 40..90 overlap by 30, which is at least 25; high extents 10..110 and
                // 200..300 overlap by 0, so select receives 10f and 200f.
                if ((overlapX >= userWidth * 0.5f || overlapX >= otherWidth * 0.5f) && overlapY < userHeight * 0.5f && overlapY < otherHeight * 0.5f) {
                    returnVal = Float.fromBits(userPackedMin)
                    val other = Float.fromBits(otherPackedMinCombined)
                    result = DeviceInfoUtils.select(returnVal, other)
                } else {
                    returnVal = Float.fromBits(thisPackedMin)
                    val other2 = Float.fromBits(otherPackedMin)
                    result = DeviceInfoUtils.select(returnVal, other2)
                }
            }
            else -> run {
                val fieldState = this.target as FieldState
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                // R gets bit 0 of changed and whether the low two bits differ from 2; when it
                // returns false, U is called instead and no composition locals are read.
                if (composerImpl.R(changed and 1, (changed and 3) != 2)) {
                    // The screen state and theme colors come from composition locals through j and
                    // supply the text style and text color given to TextField.
                    val screenState = composerImpl.j(ScreenStateLocal) as ScreenState
                    val themeColors = composerImpl.j(ThemeColorsLocal) as ThemeColors
                    TextField(
                        fieldState, null, themeColors.textColor, 0L, 0L, 0L, 0, false, 0, 0, null, null,
                        screenState.textStyle, composerImpl, 0, 0, 262138
                    )
                } else {
                    composerImpl.U()
                }
            }
        }
        return result
    }
}
