/*
 * Packs thirty small callbacks into one Function1. An integer kind picks the branch, up to two
 * captured values sit in first and second, and the call argument arrives as p1. Each branch casts
 * these three values to the types it expects, so a kind built with the wrong values fails with
 * ClassCastException when it is invoked. The branches cover list inserts, Compose runtime and
 * layout hooks, disposable effects that return disposers, navigation options, link styling, regex
 * match tracking and paging request bookkeeping. Branches share no state beyond the two fields.
 * They return Unit, a disposer, a Boolean, a String or a newly built object.
 */
package app.database.mapping

import android.content.Context
import androidx.compose.runtime.Recomposer
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.paging.AccessorState
import androidx.paging.LoadType
import annotated.AnnotatedRange
import annotated.LinkAnnotation
import annotated.TextLayoutResult
import app.navigation.BundleUtils
import app.splash.agreement.UserAgreementFragment
import app.splash.agreement.UserAgreementSheet
import app.ui.dialog.BaseDialogFragment
import appcompat.CompatActivity
import appcompat.NavHierarchy
import build.BuildUtil
import collection.MutableScatterSet
import com.talvono.ai.R
import com.talvono.ai.core.database.dao.ConversationDao
import com.talvono.ai.core.database.model.ConversationEntity
import common.DisposeLambda
import connectivity.ConnectivityListener
import contextmenu.TextContextMenuDataNode
import foundation.ContextMenuCollector
import foundation.SaveableRegistry
import foundation.SessionNode
import foundation.SessionState
import graphics.Brush
import graphics.GraphicsLayerScope
import input.TextValue
import items.ContentTypeLambda
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import layout.Placeable
import layout.PlacementScope
import lazy.LazyListScope
import lazy.SequenceStepLambda
import lifecycletracking.LifecycleTracker
import listeners.ResultListenerLambda
import mediator.AccessorStateHolder
import mediator.PagingState
import mediator.PendingRequest
import navhost.EmptyDisposable
import navhost.NavigatorHolder
import navhost.ObserverDisposer
import navigation.NavDestination
import navigation.NavGraph
import navigation.NavHostController
import navigation.NavOptionsBuilder
import navimpl.EventObserver
import navstate.BackStackEntry
import node.ContentDrawScope
import node.TraversableNode
import permission.PermissionState
import placement.PlaceablesLambda
import result.DisposeCallback
import result.ResultLauncher
import rows.ItemContentLambda
import runtime.CompositionImpl
import runtime.DisposableEffectResult
import runtime.DisposableEffectScope
import runtime.MutableState
import runtime.SnapshotMutableStateImpl
import runtime.State
import saveable.SaveableCheck
import saveable.SaveableHolder
import session.SessionEvent
import sqlite.SQLiteConnection
import styling.StyleLambda
import textlayout.InlinePlacements
import textlayout.LinkInteraction
import textlayout.LinkStyleScope
import textlayout.OverlayState
import textlayout.PathShape
import textlayout.TextMeasurePolicy
import unit.IntOffset

/**
 * One function object for several small lambdas; [kind] selects the body,
 * [first] and [second] hold the captured values.
 */
class SwitchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {

    /**
     * Fixes the kind at 19 and stores the range in first and the interaction in second, the order
     * the kind-19 branch casts them in; the text scope argument is not kept in either field.
     */
    constructor(
        textScope: androidx.compose.foundation.text.h_2,
        range: AnnotatedRange,
        interaction: LinkInteraction,
    ) : this(19, range, interaction)

    /**
     * Takes the kind last and stores value in first and list in second, the reverse of the
     * parameter order, so branches such as 0 and 1 read the list from second.
     */
    constructor(
        list: List<*>,
        value: Any?,
        kind: Int,
    ) : this(kind, value, list)

    /**
     * Any kind other than 0 through 28 falls to the else branch, so an unknown kind runs the
     * paging refresh case instead of throwing.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // The connection comes from the call argument, so the captured list is written on
        // whichever SQLiteConnection the caller passes in.
        0 -> {
            with(first as ConversationDao) {
                val key1 = second as List<*>
                val key2 = p1 as SQLiteConnection
                insertAdapter.insert(key2, key1)
            }
            Unit
        }
        // Same insert as kind 0, but through a DatabaseHolder's adapter.
        1 -> {
            with(first as DatabaseHolder) {
                val key1 = second as List<*>
                val key2 = p1 as SQLiteConnection
                insertAdapter.insert(key2, key1)
            }
            Unit
        }
        // Records p1 as a read on the composition; when a set was captured, p1 is also added to
        // it, and a null set skips only that second step.
        2 -> {
            val key1 = first as CompositionImpl
            val key2 = second as MutableScatterSet<Any?>?
            key1.recordReadOf(p1)
            key2?.add(p1)
            Unit
        }
        // Shuts the Recomposer down under its state lock, so the close cause and the ShutDown
        // state are updated together.
        3 -> {
            val key1 = first as Recomposer
            val key2 = second as Throwable?
            val key3 = p1 as Throwable?
            synchronized(key1.stateLock) {
                // The incoming throwable is attached as suppressed only when a close cause exists
                // and the incoming one is not a CancellationException; a cause of IOException with
                // an incoming CancellationException leaves the cause without suppressed entries.
                if (key2 != null) {
                    val suppressed = key3?.takeIf { it !is CancellationException }
                    if (suppressed != null) {
                        key2.addSuppressed(suppressed)
                    }
                }
                // closeCause is assigned even when key2 is null, so a shutdown without an error
                // overwrites any earlier cause with null.
                key1.closeCause = key2
                key1._state.value = Recomposer.State.ShutDown
            }
            Unit
        }
        // Calls b_2.b with the listener only when the string equals the file's name exactly, case
        // included.
        4 -> {
            with(first as File) {
                val key1 = second as ConnectivityListener
                val key2 = p1 as String
                if (key2 == name) {
                    kotlinx.coroutines.channels.b_2.b(key1)
                }
            }
            Unit
        }
        // The Boolean is only cast, and its value does not matter: the captured entity is passed
        // to the callback either way.
        5 -> {
            val key1 = first as ((ConversationEntity) -> Any?)
            val key2 = second as ConversationEntity
            p1 as Boolean
            key1.invoke(key2)
            Unit
        }
        // Closes and drops the node's session. It then calls R(Unit) on the pending continuation,
        // if there is one, and sets it to null, so a later event finds null and skips that call.
        6 -> {
            val key1 = first as SessionNode
            val key2 = second as SessionState
            p1 as SessionEvent
            key1.session?.close()
            key1.session = null
            key2.continuation?.R(Unit)
            key2.continuation = null
            Unit
        }
        // Adds the key to the registry when the effect starts and returns DisposeCallback kind 4
        // holding the same registry and key.
        7 -> {
            val key1 = first as SaveableRegistry
            val key2 = second
            p1 as DisposableEffectScope
            key1.keys.add(key2)
            DisposeCallback(4, key1, key2)
        }
        // Builds a SaveableRegistry from the holder, the map passed in and the check, passed to
        // the constructor in that order.
        8 -> {
            val key1 = first as SaveableHolder
            val key2 = second as SaveableCheck
            val key3 = p1 as Map<*, *>
            SaveableRegistry(key1, key3, key2)
        }
        // Sets isPlacing to true for the placement call and back to false afterwards; if placement
        // throws, the flag stays true.
        9 -> {
            val key1 = first as MutableState<*>
            val key2 = second as ArrayList<*>
            val key3 = p1 as PlacementScope
            val placeAll = PlaceablesLambda(key2, 0)
            key3.isPlacing = true
            placeAll.invoke(key3)
            key3.isPlacing = false
            // Read the state so that placement is observed for changes
            key1.value
            Unit
        }
        // Declares one lazy item per list element with no keys. contentType and itemContent
        // capture the same list, so each index the scope passes points straight into it; a list of
        // 3 yields items(3, null, ...).
        10 -> {
            val key1 = second as List<*>
            val key2 = first as MutableState<*>
            val key3 = p1 as LazyListScope
            val size = key1.size
            val contentType = ContentTypeLambda(key1, 6)
            val itemContent = ItemContentLambda(1, key1, key2)
            key3.items(
                size,
                null,
                contentType,
                androidx.compose.runtime.internal.a_2(itemContent, 802480018, true),
            )
            Unit
        }
        // Refreshes the stored permission status before forwarding the result, so the callback
        // runs after the status state has been updated.
        11 -> {
            val key1 = first as PermissionState
            val key2 = second as ((Boolean) -> Any?)
            val key3 = p1 as Boolean
            val newPose = key1.currentStatus()
            (key1.statusState as SnapshotMutableStateImpl<Any?>).value = newPose
            key2.invoke(key3)
            Unit
        }
        // Stores the launcher on the permission state when the effect starts and returns
        // DisposeLambda kind 7 over that same state.
        12 -> {
            val key1 = first as PermissionState
            val key2 = second as ResultLauncher
            p1 as DisposableEffectScope
            key1.launcher = key2
            DisposeLambda(key1, 7)
        }
        // Registers the observer when the effect starts and returns DisposeCallback kind 5
        // carrying the lifecycle and the observer.
        13 -> {
            val key1 = first as Lifecycle
            val key2 = second as LifecycleObserver
            p1 as DisposableEffectScope
            key1.addObserver(key2)
            DisposeCallback(5, key1, key2)
        }
        // Sets the enter and exit animations to 0 for every target, and sets popUpTo only when the
        // target is a graph.
        14 -> {
            val key1 = first as NavDestination
            val key2 = (second as NavHostController).impl
            val key3 = p1 as NavOptionsBuilder
            val anim = key3.anim
            anim.enter = 0
            anim.exit = 0
            if (key1 is NavGraph) {
                // Pop up to the start destination unless the current destination belongs to this graph
                var isInHierarchy = false
                // Stops at the first hierarchy node that equals the current destination's parent;
                // with no current destination, each node is compared against null.
                for (v in NavHierarchy.of(key1)) {
                    val current = key2.currentDestination()
                    if (v == current?.parent) {
                        isInHierarchy = true
                        break
                    }
                }
                if (!isInHierarchy) {
                    // The pop target is the destination that a_2.V returns from the controller's
                    // graph sequence built with SequenceStepLambda 22. Its id is used, and
                    // inclusive also removes that destination.
                    key3.popUpToId = (
                        kotlin.sequences.a_2.V(
                            kotlin.sequences.a_2.T(
                                key2.graph(),
                                SequenceStepLambda(22),
                            )
                        ) as NavDestination
                        )
                        .destinationImpl
                        .id
                    key3.inclusive = true
                }
            }
            Unit
        }
        // Returns the container view in every case. The agreement dialog is shown only if no
        // fragment with that tag exists, but the result listener is registered on each call.
        15 -> {
            val context = first as Context
            val key2 = second as (() -> Any?)
            p1 as Context
            val composeView = FragmentContainerView(context)
            // The context must be a CompatActivity here and a LifecycleOwner further down; any
            // other context fails the cast.
            val fragmentManager = (context as CompatActivity).supportFragmentManager
            if (fragmentManager.findFragmentByTag("UserAgreementDialogFragment") == null) {
                val agreementFragment: BaseDialogFragment
                // One build flavor gets UserAgreementFragment and every other flavor gets
                // UserAgreementSheet; both receive the same two URL arguments from string
                // resources.
                if (BuildUtil.flavor2 == "keyphone") {
                    val privacyPolicyUrl =
                        composeView.resources.getString(R.string.core_common_privacy_policy_url)
                    val userAgreementUrl =
                        composeView.resources.getString(R.string.core_common_user_agreement_url)
                    agreementFragment = UserAgreementFragment()
                    agreementFragment.arguments = BundleUtils.bundleOf(
                        "privacy_policy_url" to privacyPolicyUrl,
                        "user_agreement_url" to userAgreementUrl,
                    )
                } else {
                    val privacyPolicyUrl =
                        composeView.resources.getString(R.string.core_common_privacy_policy_url)
                    val userAgreementUrl =
                        composeView.resources.getString(R.string.core_common_user_agreement_url)
                    agreementFragment = UserAgreementSheet()
                    agreementFragment.arguments = BundleUtils.bundleOf(
                        "privacy_policy_url" to privacyPolicyUrl,
                        "user_agreement_url" to userAgreementUrl,
                    )
                }
                // show uses the same tag checked above, so repeated calls do not stack a second
                // dialog.
                agreementFragment.show(
                    fragmentManager,
                    "UserAgreementDialogFragment"
                )
            }
            val lifecycleOwner = context as LifecycleOwner
            val observer = ResultListenerLambda(12, key2, context)
            // Registering under the same request key replaces any earlier listener for that key,
            // and the listener is tied to the activity's lifecycle.
            fragmentManager.setFragmentResultListener(
                "user_agreement_result_request_key",
                lifecycleOwner,
                observer,
            )
            composeView
        }
        // Forwards the new value only when it differs from the captured one by equals, so an
        // unchanged value triggers no callback.
        16 -> {
            val key1 = first as TextValue
            val key2 = second as ((TextValue) -> Any?)
            val key3 = p1 as TextValue
            if (key1 != key3) {
                key2.invoke(key3)
            }
            Unit
        }
        // Draws the content first, then draws the brush rectangle over it only while the overlay
        // is hovered or focused.
        17 -> {
            val key1 = first as OverlayState
            val key2 = second as Brush
            val key3 = p1 as ContentDrawScope
            key3.drawContent()
            if ((key1.hoveredState as SnapshotMutableStateImpl<Boolean>).value ||
                (key1.focusedState as SnapshotMutableStateImpl<Boolean>).value
            ) {
                key3.drawRect(key2)
            }
            Unit
        }
        // Places each inline placeable at the offset its lambda returns, or at packed offset 0
        // when the pair has no lambda; nothing is placed when measure returns null.
        18 -> {
            val key1 = second as List<*>
            val key2 = first as TextMeasurePolicy
            val key3 = p1 as PlacementScope
            val ranges = InlinePlacements.measure(key1, key2.placementsProvider)
            if (ranges != null) {
                for (i in 0 until ranges.size) {
                    val pair = ranges[i] as Pair<*, *>
                    val placeable = pair.first as Placeable
                    val offset = pair.second as (() -> Any?)?
                    with(key3) {
                        placeable.place(
                            if (offset != null) (offset.invoke() as IntOffset).packedValue else 0L
                        )
                    }
                }
            }
            Unit
        }
        // Merges the link styles in this order: base style, then focused if bit 1 is set, hovered
        // if bit 2, pressed if bit 4. When the left side of a merge is null, the right side is
        // taken as is. With flags 5, the result is the base style merged with focused and then
        // with pressed.
        19 -> {
            val key1 = first as AnnotatedRange
            val key2 = (second as LinkInteraction).interactionFlags
            val key3 = p1 as LinkStyleScope
            val key4 = key1.item as LinkAnnotation
            val shapeState =
                key4.styles()?.style
            val lineHeightPx =
                if ((1 and key2.intValue) != 0)
                    key4.styles()?.focusedStyle
                else
                    null
            val mergedShape =
                if (shapeState != null) shapeState.merge(lineHeightPx) else lineHeightPx
            val lineStyleState =
                if ((2 and key2.intValue) != 0)
                    key4.styles()?.hoveredStyle
                else
                    null
            val mergedLineStyle =
                if (mergedShape != null) mergedShape.merge(lineStyleState) else lineStyleState
            val paragraphStyleState =
                if ((key2.intValue and 4) != 0)
                    key4.styles()?.pressedStyle
                else
                    null
            val graphicsLayerSize =
                if (mergedLineStyle != null) mergedLineStyle.merge(paragraphStyleState) else paragraphStyleState
            // A fresh BooleanRef goes to StyleLambda kind 18 along with the range and the merged
            // style, and the result replaces the scope's styled value.
            val modifiedDrawScope = Ref.BooleanRef()
            key3.styled = key3.annotation.withStyle(
                StyleLambda(
                    modifiedDrawScope,
                    key1,
                    graphicsLayerSize,
                    18,
                )
            )
            Unit
        }
        // Clips the layer to the link's path only when key1.b equals the stored layout result's
        // input text; in every other case the layer is left untouched.
        20 -> {
            val key1 = first as androidx.compose.foundation.text.h_2
            val key2 = second as AnnotatedRange
            val key3 = p1 as GraphicsLayerScope
            val key4 = key1.b
            val value = key1.a

            val current = (value as SnapshotMutableStateImpl<*>).value as TextLayoutResult?
            val linkPath = if (key4 == current?.layoutInput?.text) {
                val aggregateList = (value as SnapshotMutableStateImpl<*>).value as TextLayoutResult?
                if (aggregateList != null) {
                    val multiParagraph = aggregateList.multiParagraph
                    // A null result from h_2.c leaves linkPath null, so no clip is set.
                    val aggregateCount = androidx.compose.foundation.text.h_2.c(key2, aggregateList)

                    if (aggregateCount != null) {
                        // The end is exclusive, so the last character's box is at end - 1; for
                        // range 4 until 9, the boxes at offsets 4 and 8 are read.
                        val endIndex = aggregateCount.end
                        val useMetadata = aggregateCount.start
                        val addedCount = aggregateList.getPathForRange(
                            useMetadata,
                            endIndex,
                        )
                        val minCount =
                            aggregateList.getBoundingBox(useMetadata)
                        val maxCount =
                            aggregateList.getBoundingBox(endIndex - 1)
                        // When the range sits on one line, x is the smaller left edge of the first
                        // and last boxes; across lines x is 0. y is always the first box's top.
                        val isRangeValid =
                            multiParagraph.getLineForOffset(useMetadata) ==
                                multiParagraph.getLineForOffset(endIndex - 1)
                        val updatedCount =
                            if (isRangeValid) {
                                kotlin.math.min(maxCount.left, minCount.left)
                            } else {
                                0f
                            }
                        val updatedMetadata =
                            minCount.top
                        // Move the path back by (x, y), packed as two floats in one Long
                        addedCount.translate(
                            (
                                    (
                                            updatedCount.toRawBits()
                                                .toLong() shl 32
                                    ) or (
                                            updatedMetadata.toRawBits()
                                                .toLong() and 4294967295L
                                    )
                                    ) xor -9223372034707292160L)
                        addedCount
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }
            // Shape and clip change only when a path was built, so mismatched text or an unmapped
            // range leaves the earlier layer settings in place.
            if (linkPath != null) {
                key3.shape = PathShape(linkPath)
                key3.clip = true
            }
            Unit
        }
        // Places the fixed-offset pairs from second first, then the pairs from first, whose
        // offsets are optional lambdas. A null list is skipped, and a missing lambda places at
        // packed offset 0.
        21 -> {
            val key1 = second as List<*>?
            val key2 = first as List<*>?
            val key3 = p1 as PlacementScope
            if (key1 != null) {
                for (i in 0 until key1.size) {
                    val pair = key1[i] as Pair<*, *>
                    with(key3) {
                        (pair.first as Placeable).place((pair.second as IntOffset).packedValue)
                    }
                }
            }
            if (key2 != null) {
                for (i in 0 until key2.size) {
                    val pair = key2[i] as Pair<*, *>
                    val placeable = pair.first as Placeable
                    val offset = pair.second as (() -> Any?)?
                    with(key3) {
                        placeable.place(
                            if (offset != null) (offset.invoke() as IntOffset).packedValue else 0L
                        )
                    }
                }
            }
            Unit
        }
        // Does nothing when the effect starts and returns DisposeCallback kind 8 over the state
        // and the holder.
        22 -> {
            val key1 = first as State<*>
            val key2 = second as NavigatorHolder
            p1 as DisposableEffectScope
            DisposeCallback(8, key1, key2)
        }
        // Moves the controller's lifecycle observer from its previous owner to the new one, but
        // only when the owner has changed. The branch returns an EmptyDisposable.
        23 -> {
            val key1 = first as NavHostController
            val key2 = second as LifecycleOwner
            p1 as DisposableEffectScope
            val controllerImpl = key1.impl
            val observer = controllerImpl.lifecycleObserver
            if (key2 != controllerImpl.lifecycleOwner) {
                controllerImpl.lifecycleOwner?.lifecycle?.removeObserver(observer)
                controllerImpl.lifecycleOwner = key2
                key2.lifecycle.addObserver(observer)
            }
            EmptyDisposable()
        }
        // Throws IllegalStateException for any node that is not a TextContextMenuDataNode, passes
        // the node's data to the collector, and returns true.
        24 -> {
            val key1 = first as ContextMenuCollector
            val key2 = p1 as TraversableNode
            if (key2 !is TextContextMenuDataNode) {
                throw IllegalStateException(
                    "TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode."
                )
            }
            key1.invoke(key2.data)
            true
        }
        // Adapts a two-argument effect body to the one-argument scope callback by supplying the
        // captured back stack entry; the result must be a DisposableEffectResult or the cast
        // throws.
        25 -> {
            val key1 = first as ((DisposableEffectScope, BackStackEntry) -> Any?)
            val key2 = second as BackStackEntry
            val key3 = p1 as DisposableEffectScope
            key1.invoke(key3, key2) as DisposableEffectResult
        }
        // Replaces every regex match with an empty string. first records the start of the first
        // match only, provided it starts at -1, and second records the exclusive end of the latest
        // match. For matches at 3..5 and 8..9, first ends as 3 and second as 10.
        26 -> {
            val key1 = first as Ref.IntRef
            val key2 = second as Ref.IntRef
            val key3 = p1 as MatchResult
            if (key1.element == -1) {
                key1.element = key3.range.first
            }
            key2.element = key3.range.last + 1
            ""
        }
        // With an owner, the observer follows that owner's lifecycle. Without one, the tracker is
        // set to the resumed state and refreshed. In both cases ObserverDisposer kind 4 receives
        // the owner, the observer and the tracker.
        27 -> {
            val key1 = first as LifecycleOwner?
            val key2 = second as LifecycleTracker
            p1 as DisposableEffectScope
            val observer = EventObserver(key2, 2)
            key1?.lifecycle?.addObserver(observer)
            if (key1 == null) {
                key2.currentState = Lifecycle.Event.ON_RESUME.targetState
                key2.refresh()
            }
            ObserverDisposer(key1, observer, key2, 4)
        }
        // Returns true only when a new request is appended on the unblocked-or-refresh path and no
        // error is stored for its load type; every other outcome returns false.
        28 -> {
            val key1 = first as LoadType
            val key2 = second as PagingState
            val key3 = p1 as AccessorStateHolder
            val pending = key3.pendingRequests
            var existing: PendingRequest? = null
            for (request in pending) {
                if ((request as PendingRequest).loadType == key1) {
                    existing = request
                    break
                }
            }
            var added = false
            // An existing request for the same load type just takes the newer paging state and is
            // not duplicated.
            if (existing != null) {
                existing.pagingState = key2
            } else {
                val blockState = key3.blockStates[key1.ordinal]
                // A non-refresh type whose state requires a refresh is queued anyway but returns
                // false. A refresh first clears its error through setError before the error check.
                // For example, APPEND while UNBLOCKED with no stored error is appended and returns
                // true.
                if (blockState == AccessorState.BlockState.REQUIRES_REFRESH && key1 != LoadType.REFRESH) {
                    pending.addLast(PendingRequest(key1, key2))
                } else if (blockState == AccessorState.BlockState.UNBLOCKED || key1 == LoadType.REFRESH) {
                    if (key1 == LoadType.REFRESH) {
                        key3.setError(LoadType.REFRESH, null)
                    }
                    if (key3.errors[key1.ordinal] == null) {
                        pending.addLast(PendingRequest(key1, key2))
                        added = true
                    }
                }
            }
            added
        }
        else -> {
            // Lets one refresh through: a call that finds refreshAllowed true flips it to false
            // and calls key1.c with REFRESH and the paging state. Later calls do nothing until the
            // flag is set true again.
            val key1 = first as androidx.paging.l
            val key2 = second as PagingState
            val key3 = p1 as AccessorStateHolder
            if (key3.refreshAllowed) {
                key3.refreshAllowed = false
                key1.c(key1.c, LoadType.REFRESH, key2)
            }
            Unit
        }
    }
}
