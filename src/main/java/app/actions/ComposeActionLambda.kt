/*
 * Packs three captured values and an integer selector into a two-argument function, so a single
 * class can stand in for many composable lambdas and for one layout callback. invoke switches on
 * type, casts p1 to p3 to what that branch needs and reads first, and sometimes second, as the
 * Composer and change flags or as density and constraints. Most branches only pass their captured
 * values to a composable, together with change flags built by ComposerHelpers.updateChangedFlags
 * from a fixed mask. A few run the composer's skip check themselves, remember a value in the slot
 * table or emit a layout node directly. Branch 0 adds to a shared scroll consumption counter, and
 * branch 4 computes slot sizes and positions for a horizontal staggered grid.
 */
package app.actions

import adaptive.AdaptiveInfo
import app.feature.chat.FeedbackDialog
import app.settingsui.DarkThemeOptions
import app.settingsui.SettingsLoading
import app.settingsui.SettingsSuccess
import app.settingsui.SettingsUiState
import app.navigation2.NavigationNetworkWatcher
import checks.Preconditions
import com.talvono.ai.core.database.model.MediaFile
import com.talvono.ai.core.model.data.DarkThemeConfig
import com.talvono.ai.feature.conversation.ConversationHeader
import com.talvono.ai.feature.conversation.SaveDialogButton
import com.talvono.ai.feature.conversation.ui.message.ImageWithPlaceholder
import com.talvono.ai.feature.settings.debugInfo.DebugInfoContent
import com.talvono.ai.feature.settings.library.LicensesRoute
import com.talvono.ai.ui.AiAppContainer
import dates.DateDialogs
import debuginfo.DebugInfoState
import drawer.DrawerContainer
import drawerstate.DrawerState
import grid.LazySlots
import layout.BoxPolicies
import layout.PaddingValuesImpl
import layout.VerticalArrangement
import lazylist.LazyListState
import app.ui.library.LibraryItem
import licenses.LicensesContent
import licenses.LicensesViewModel
import measure.ModifierCallbacks
import navhost.OwnersProvider
import navigation.BackStackEntry
import runtime.Composer
import runtime.ComposerConstants
import runtime.ComposerHelpers
import runtime.ComposerImpl
import runtime.MutableState
import saveable.SaveableStateHolder
import staggered.FixedCells
import styles.FillStyle
import texts.TextPair
import ui.Alignments
import ui.Modifier
import unit.Constraints
import unit.Density
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * The captured values are untyped, and type, fixed at construction, alone decides how they are
 * cast, so a mismatched pairing fails only when the function is invoked.
 */
class ComposeActionLambda(
    val p1: Any?,
    val p2: Any?,
    val p3: Any?,
    val type: Int
) : Function2<Any?, Any?, Any?> {


    /**
     * The leading Int is accepted but never stored, and type comes before the captured values
     * here, unlike in the primary constructor.
     */
    constructor(
        ignoredKey: Int,
        type: Int,
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) : this(p1 = p1, p2 = p2, p3 = p3, type = type)

    /**
     * Returns the selected branch's result: LazySlots for branch 4, whatever the called composable
     * returns for the forwarding branches, and Unit otherwise.
     */
    override fun invoke(first: Any?, second: Any?): Any? {

        // Because type never changes, every call on one instance takes the same branch.
        return when (this@ComposeActionLambda.type) {

            0 -> {
                val consumed: Ref.FloatRef = p1 as Ref.FloatRef
                val scrollingLogic: androidx.compose.foundation.gestures.s_2 = p2 as androidx.compose.foundation.gestures.s_2
                val scope: ScrollLogicScope = p3 as ScrollLogicScope

                val delta: Float = first as Float
                // Only the part of delta not yet consumed is converted through the scrolling
                // logic's d and h helpers before it is handed on.
                val offset = scrollingLogic.h(scrollingLogic.d(delta - consumed.element))
                val logic = scope.logic
                val consumedNow = scrollingLogic.d(scrollingLogic.g(logic.c(logic.k, offset, 1)))
                // consumed is a shared Ref, so calls add up; with delta 10 and 4 already consumed,
                // only 6 is offered, and whatever comes back is added to the total.
                consumed.element += consumedNow
                Unit
            }

            1 -> {
                val licenseId: String = p1 as String
                val errorMessage: Function3<*, *, *, *> = p2 as Function3<*, *, *, *>
                val onDismiss: Function0<Unit> = p3 as Function0<Unit>

                val composer: Composer = first as Composer
                // second is ignored here; the change flags are always derived from the same fixed
                // mask, as in every branch below that calls updateChangedFlags.
                FeedbackDialog(
                    licenseId,
                    errorMessage,
                    onDismiss,
                    composer,
                    ComposerHelpers.updateChangedFlags(3079)
                )
            }

            2 -> {
                val onDismiss: androidx.compose.material3.o_2 = p1 as androidx.compose.material3.o_2
                val modifier: Modifier = p2 as Modifier
                val content: Function3<*, *, *, *> = p3 as Function3<*, *, *, *>

                val composer: Composer = first as Composer
                // Passes the captured dismiss object, modifier and content to the static e helper
                // of a_2, with flags derived from its own fixed mask.
                androidx.compose.material3.a_2.e(
                    onDismiss,
                    modifier,
                    content,
                    composer,
                    ComposerHelpers.updateChangedFlags(7)
                )
            }

            3 -> {
                val mediaFile: MediaFile = p1 as MediaFile
                val onClick: Function0<Unit> = p2 as Function0<Unit>
                val modifier: Modifier = p3 as Modifier

                val composer: Composer = first as Composer
                // Renders the media file with its click handler; nothing is remembered in this
                // branch, so each invocation simply recomposes the image.
                ImageWithPlaceholder(
                    mediaFile,
                    onClick,
                    modifier,
                    composer,
                    ComposerHelpers.updateChangedFlags(1)
                )
            }

            4 -> {
                val contentPadding: PaddingValuesImpl = p1 as PaddingValuesImpl
                val cells: FixedCells = p2 as FixedCells
                val arrangement: VerticalArrangement = p3 as VerticalArrangement

                val density: Density = first as Density
                val constraints: Constraints = second as Constraints
                // The grid splits the height into rows, so an unbounded maximum height cannot be
                // divided and fails the precondition before any arithmetic runs.
                if (Constraints.maxHeight(constraints.value) == Int.MAX_VALUE) {
                    Preconditions.failPrecondition("LazyHorizontalStaggeredGrid's height should be bound by parent.")
                }
                val top = contentPadding.top
                val verticalPadding = contentPadding.bottom + top
                // The available height excludes top and bottom content padding, rounded to whole
                // pixels by the density.
                val availableHeight = Constraints.maxHeight(constraints.value) - density.roundToPx(verticalPadding)
                val spacing = density.roundToPx(arrangement.spacing())
                val count = cells.count
                // count rows need count - 1 gaps, so all spacing is removed before the rows share
                // what is left.
                val remainingHeight = availableHeight - (count - 1) * spacing
                // With a height of 101, 3 rows and 5px spacing, 91 remains: slotSize 30 and
                // remainder 1 give sizes 31, 30 and 30.
                val slotSize = remainingHeight / count
                val remainder = remainingHeight % count
                // the first `remainder` slots get one extra pixel
                val sizes = IntArray(count)
                for (index in 0 until count) {
                    // If padding and spacing exceed the height, slotSize turns negative and every
                    // row gets 0 rather than a negative size.
                    sizes[index] = if (slotSize < 0) 0 else (if (index < remainder) 1 else 0) + slotSize
                }
                val positions = IntArray(count)
                // arrange writes each row's start offset into positions, using the sizes just
                // computed and the full available height.
                arrangement.arrange(density, availableHeight, sizes, positions)
                LazySlots(positions, sizes)
            }

            5 -> {
                val uiState: SettingsUiState = p1 as SettingsUiState
                val darkThemeConfig: DarkThemeConfig = p2 as DarkThemeConfig
                val onChangeDarkThemeConfig: Function1<DarkThemeConfig, Unit> =
                    p3 as Function1<DarkThemeConfig, Unit>

                val composer: Composer = first as Composer
                val changed: Int = second as Int
                // Both values are derived from the bits of second and passed to shouldExecute;
                // when it declines, the whole group is skipped and the last output stays.
                val parametersChanged = (changed and 0x3) != 0x2
                val flags = changed and 0x1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags, parametersChanged)) {
                    // Only a successful state shows the options, with the saved setting from the
                    // state as the current choice and darkThemeConfig passed first.
                    if (uiState is SettingsSuccess) {
                        composerImpl.startReplaceGroup(2129092280)
                        DarkThemeOptions(
                            darkThemeConfig,
                            uiState.settings.darkThemeConfig,
                            onChangeDarkThemeConfig,
                            composerImpl,
                            0
                        )
                        composerImpl.end(false)
                    } else {
                        // A state that is neither success nor SettingsLoading opens and closes an
                        // empty group and then throws NoWhenBranchMatchedException.
                        if (uiState != SettingsLoading) {
                            composerImpl.startReplaceGroup(2146888006)
                            composerImpl.end(false)
                            throw NoWhenBranchMatchedException()
                        }
                        // Loading emits an empty group with its own key, distinct from the success
                        // key, so changing state replaces the group instead of reusing it.
                        composerImpl.startReplaceGroup(2129553343)
                        composerImpl.end(false)
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }

            6 -> {

                val darkThemeConfig: DarkThemeConfig = p1 as DarkThemeConfig
                val nowTheme: DarkThemeConfig = p2 as DarkThemeConfig
                val onChangeDarkThemeConfig: Function1<DarkThemeConfig, Unit> =
                    p3 as Function1<DarkThemeConfig, Unit>

                val composer: Composer = first as Composer
                // Unlike branch 5, this calls DarkThemeOptions directly with both configs captured
                // and performs no skip check of its own.
                DarkThemeOptions(
                    darkThemeConfig,
                    nowTheme,
                    onChangeDarkThemeConfig,
                    composer,
                    ComposerHelpers.updateChangedFlags(1)
                )
            }

            7 -> {
                val onNavigateBack: Function0<Unit> = p1 as Function0<Unit>
                val modifier: Modifier = p2 as Modifier
                val topAppBarState: DebugInfoState = p3 as DebugInfoState

                val composer: Composer = first as Composer
                // Forwards the captured back action, modifier and state object unchanged to
                // DebugInfoContent.
                DebugInfoContent(
                    onNavigateBack,
                    modifier,
                    topAppBarState,
                    composer,
                    ComposerHelpers.updateChangedFlags(1)
                )
            }

            8 -> {
                val library: LibraryItem = p1 as LibraryItem
                val onBack: Function0<Unit> = p2 as Function0<Unit>
                val onBackCompletely: Function0<Unit> = p3 as Function0<Unit>

                val composer: Composer = first as Composer
                // Forwards the captured library item and both back actions to LicensesContent; its
                // mask differs from the mask the other forwarding branches use.
                LicensesContent(
                    library,
                    onBack,
                    onBackCompletely,
                    composer,
                    ComposerHelpers.updateChangedFlags(433)
                )
            }

            9 -> {
                val onBack: Function0<Unit> = p1 as Function0<Unit>
                val modifier: Modifier = p2 as Modifier
                val viewmodel: LicensesViewModel = p3 as LicensesViewModel

                val composer: Composer = first as Composer
                // Forwards to LicensesRoute with the captured view model, so every invocation
                // reuses the same instance rather than obtaining a new one.
                LicensesRoute(
                    onBack,
                    modifier,
                    viewmodel,
                    composer,
                    ComposerHelpers.updateChangedFlags(1)
                )
            }


            10 -> {
                val modifier: Modifier = p1 as Modifier
                val durations: androidx.compose.foundation.text.selection.j_2 = p2 as androidx.compose.foundation.text.selection.j_2
                val content: androidx.compose.runtime.internal.a_2 = p3 as androidx.compose.runtime.internal.a_2

                val composer: Composer = first as Composer
                // Calls the static b helper of c_2 with the modifier, the j_2 value and the
                // content lambda, all captured at construction.
                androidx.compose.foundation.text.c_2.b(
                    modifier,
                    durations,
                    content,
                    composer,
                    ComposerHelpers.updateChangedFlags(385)
                )
            }


            11 -> {
                val conversation: BackStackEntry = p1 as BackStackEntry
                val showThink: SaveableStateHolder = p2 as SaveableStateHolder
                val openImage: androidx.compose.runtime.internal.a_2 = p3 as androidx.compose.runtime.internal.a_2

                val composer: Composer = first as Composer
                // Provides the owners of the captured back stack entry around the composable
                // content, using the captured SaveableStateHolder.
                OwnersProvider.LocalOwnersProvider(
                    conversation,
                    showThink,
                    openImage,
                    composer,
                    ComposerHelpers.updateChangedFlags(385)
                )
            }

            12 -> {
                val modifier: Modifier = p1 as Modifier
                val itemIndex: MutableState<*> = p2 as MutableState<*>
                val content: androidx.compose.runtime.internal.a_2 = p3 as androidx.compose.runtime.internal.a_2

                val composer: Composer = first as Composer
                val changed: Int = second as Int
                val parametersChanged = (changed and 0x3) != 0x2
                val flags = changed and 0x1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags, parametersChanged)) {
                    // The StateSetterLambda over itemIndex is remembered in the slot table, so the
                    // same callback instance survives recomposition and the attached modifier
                    // keeps a stable argument.
                    var groupComplete = composerImpl.rememberedValue()
                    if (groupComplete == ComposerConstants.Empty) {
                        groupComplete = StateSetterLambda(
                            itemIndex,
                            25
                        )
                        composerImpl.updateRememberedValue(groupComplete)
                    }
                    val callbackModifier =
                        ModifierCallbacks.attach(
                            modifier,
                            groupComplete as Function1<*, *>,
                        )
                    // The box policy uses top-start alignment, so content that is smaller than the
                    // box sits at its top left corner.
                    val boxMeasurePolicy = BoxPolicies.cachedBoxMeasurePolicy(
                        Alignments.TopStart,
                        true
                    )
                    val compositeKeyHashCode =
                        java.lang.Long.hashCode(
                            composerImpl.compoundKeyHash
                        )
                    val currentCompositionLocalMap =
                        composerImpl.currentCompositionLocalMap()
                    val composed =
                        androidx.compose.ui.b_2.c(
                            composerImpl,
                            callbackModifier
                        )
                    val updateNode =
                        androidx.compose.ui.node.d_2.b
                    // Emits one layout node directly: created while the composer is inserting,
                    // reused otherwise. Its measure policy, composition locals, key hash and
                    // modifier are then set, in that order.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(
                            updateNode
                        )
                    } else {
                        composerImpl.useNode()
                    }
                    ComposerHelpers.updateNode(
                        androidx.compose.ui.node.d_2.f,
                        composerImpl,
                        boxMeasurePolicy
                    )
                    ComposerHelpers.updateNode(
                        androidx.compose.ui.node.d_2.e,
                        composerImpl,
                        currentCompositionLocalMap
                    )
                    ComposerHelpers.setCompositeKeyHash(
                        composerImpl,
                        compositeKeyHashCode,
                        androidx.compose.ui.node.d_2.g
                    )
                    ComposerHelpers.reconcile(
                        composerImpl,
                        androidx.compose.ui.node.d_2.h
                    )
                    ComposerHelpers.updateNode(
                        androidx.compose.ui.node.d_2.d,
                        composerImpl,
                        composed
                    )
                    // The content is composed as a child of the node before end(true) closes the
                    // node group, so it must run between useNode or createNode and that call.
                    content.invoke(
                        composerImpl,
                        0
                    )
                    composerImpl.end(true)
                } else {
                    // When the skip check declines, no node is emitted and the content is not
                    // invoked, so the previous output stays.
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }

            13 -> {
                val viewModel: NavigationNetworkWatcher = p1 as NavigationNetworkWatcher
                val adaptiveInfo: AdaptiveInfo = p2 as AdaptiveInfo
                val navigateToMainchat: Function0<Unit> = p3 as Function0<Unit>

                val composer: Composer = first as Composer
                val changed: Int = second as Int
                val parametersChanged = (changed and 0x3) != 0x2
                val flags = changed and 0x1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags, parametersChanged)) {
                    // A single o_2 instance is remembered on the first composition and passed to
                    // AiAppContainer on every later one.
                    var groupComplete = composerImpl.rememberedValue()
                    if (groupComplete == ComposerConstants.Empty) {
                        groupComplete = androidx.compose.material3.o_2()
                        composerImpl.updateRememberedValue(groupComplete)
                    }
                    AiAppContainer(
                        viewModel,
                        groupComplete as androidx.compose.material3.o_2,
                        null,
                        adaptiveInfo,
                        navigateToMainchat,
                        composerImpl,
                        48
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }


            14 -> {
                val content: String = p1 as String
                val primary: String = p2 as String
                val modifier: Modifier = p3 as Modifier

                val composer: Composer = first as Composer
                // Renders the two strings as a pair with the captured modifier; second is not
                // read.
                TextPair.Render(
                    content,
                    primary,
                    modifier,
                    composer,
                    ComposerHelpers.updateChangedFlags(3457)
                )
            }

            15 -> {
                val modifier: Modifier = p1 as Modifier
                val drawerState: DrawerState = p2 as DrawerState
                val content: androidx.compose.runtime.internal.a_2 = p3 as androidx.compose.runtime.internal.a_2

                val composer: Composer = first as Composer
                // Wraps the captured content in the drawer container, driven by the captured
                // drawer state.
                DrawerContainer.Render(
                    modifier,
                    drawerState,
                    content,
                    composer,
                    ComposerHelpers.updateChangedFlags(385)
                )
            }

            16 -> {
                val title: List<*> = p1 as List<*>
                val currentId: LazyListState = p2 as LazyListState
                val modifier: Modifier = p3 as Modifier

                val composer: Composer = first as Composer
                // Renders the header from the captured list and list state; the flags come from
                // the fixed mask, not from second.
                ConversationHeader(
                    title,
                    currentId,
                    modifier,
                    composer,
                    ComposerHelpers.updateChangedFlags(1)
                )
            }

            17 -> {
                val onShowSaveDialog: Function0<Unit> = p1 as Function0<Unit>
                val closeButtonBackground: FillStyle = p2 as FillStyle
                val topEndFilled: FillStyle = p3 as FillStyle

                val composer: Composer = first as Composer
                val changed: Int = second as Int
                val parametersChanged = (changed and 0x3) != 0x2
                val flags = changed and 0x1
                val composerImpl = composer as ComposerImpl
                // Runs the same skip check as branches 5 and 12, and only calls SaveDialogButton
                // when it passes.
                if (composerImpl.shouldExecute(flags, parametersChanged)) {
                    SaveDialogButton(
                        onShowSaveDialog,
                        closeButtonBackground,
                        topEndFilled,
                        null,
                        composerImpl,
                        432
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                // Any type above 17, and any negative type, reaches this branch and shows the date
                // dialog.
                val currentDate: Date = p1 as Date
                val onDismiss: Function0<Unit> = p2 as Function0<Unit>
                val onOk: Function0<Unit> = p3 as Function0<Unit>

                val composer: Composer = first as Composer
                DateDialogs.DateDialog(
                    currentDate,
                    onDismiss,
                    onOk,
                    composer,
                    ComposerHelpers.updateChangedFlags(1)
                )
            }
        }
    }


}
