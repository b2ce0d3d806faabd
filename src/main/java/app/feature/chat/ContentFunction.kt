/*
 * Packs several unrelated Compose content blocks and one submit callback into a single
 * two-argument function object, choosing the body by kind. Each secondary constructor stores its
 * arguments in the five captured slots in a fixed layout. invoke casts them back per kind, so a
 * constructor and the kind it is paired with must agree on slot order, or the casts throw
 * ClassCastException. Composable kinds receive a composer and an Int of changed flags, while kind
 * 2 receives a String and a Boolean. Kinds 0, 1 and 4 emit a layout node themselves, and kinds 3,
 * 5, 6 and the fallback delegate to another composable.
 */
package app.feature.chat

import app.db.query.DispatchLambda
import app.db.query.ModifierExtensions
import app.db.query.ShapeSpec
import android.content.Context
import android.widget.Toast
import b.StringResources
import app.actions.StateSetterLambda
import app.analytics.UserPropertyHelper
import com.talvono.ai.R
import app.feature.chat.FeedbackComposables
import com.talvono.ai.feature.conversation.ui.userinput.OptionType
import com.talvono.ai.ui.AppScaffold
import app.ui.screen.ColorScheme
import app.ui.screen.ColorSchemeLocals
import d2.Shapes
import de.OptionSelectAction
import e1.ContentState
import g0.Arrangement
import g0.BoxPolicies
import g0.ColumnPolicies
import g0.SizeModifiers
import i1.ComposeHelpers
import i1.Composer
import i1.ComposerCompanion
import i1.ComposerImpl
import i1.MutableState
import app.util.AppUtils
import k3.TextInputValue
import on.CollectionUtils
import u2.LayoutModifiers
import app.navigation2.ScreenState
import w1.Alignments
import w1.Modifier
import w1.ModifierCompanion
import xj.ScaffoldLayout
import app.conversation.ui.FeedbackTextField

/**
 * Shared body for several composable contents and callbacks; [kind] selects which one runs.
 */
class ContentFunction private constructor(
    val kind: Int,
    val capturedA: Any?,
    val capturedB: Any?,
    val capturedC: Any?,
    val capturedD: Any?,
    val capturedE: Any?,
) : (Any?, Any?) -> Unit {
    /**
     * Serves kinds 0 and 1, whose bodies read capturedA as a ShapeSpec. The caller's index becomes
     * kind, so an index other than 0 or 1 makes another kind's body cast these same slots.
     */
    constructor(
        shape: ShapeSpec,
        first: Any?,
        second: Any?,
        firstAction: Function<*>,
        secondAction: Function<*>,
        index: Int,
    ) : this(
        kind = index,
        capturedA = shape,
        capturedB = first,
        capturedC = second,
        capturedD = firstAction,
        capturedE = secondAction,
    )

    /**
     * Always builds kind 2. capturedB holds the text state and capturedD the sent callback, which
     * differs from the parameter order, and invoke reads them back in this slot layout.
     */
    constructor(
        onSubmit: (String) -> Unit,
        onSent: () -> Unit,
        context: Context,
        textState: MutableState<TextInputValue>,
        optionState: MutableState<OptionType>,
    ) : this(
        kind = 2,
        capturedA = onSubmit,
        capturedB = textState,
        capturedC = context,
        capturedD = onSent,
        capturedE = optionState,
    )

    /**
     * action goes to capturedD and fourth to capturedE, swapping the last two; kinds 3, 5 and the
     * fallback read the slots in this layout. The unused Int is not stored.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        action: () -> Unit,
        unused: Int,
        index: Int,
    ) : this(
        kind = index,
        capturedA = first,
        capturedB = second,
        capturedC = third,
        capturedD = action,
        capturedE = fourth,
    )

    /**
     * Keeps the three functions in order in capturedC to capturedE, which matches kind 6 reading
     * capturedA to capturedD as slot lambdas and capturedE as content.
     */
    constructor(
        first: Any?,
        second: Any?,
        firstFunction: Function<*>,
        secondFunction: Function<*>,
        thirdFunction: Function<*>,
        unused: Int,
        index: Int,
    ) : this(
        kind = index,
        capturedA = first,
        capturedB = second,
        capturedC = firstFunction,
        capturedD = secondFunction,
        capturedE = thirdFunction,
    )

    /**
     * Always builds kind 4, with onDismiss in capturedD and menuProvider in capturedE.
     */
    constructor(
        modifier: Modifier,
        state: MutableState<*>,
        content: androidx.compose.runtime.internal.a_2,
        menuProvider: androidx.compose.foundation.text.contextmenu.provider.a_2,
        onDismiss: () -> Unit,
    ) : this(
        kind = 4,
        capturedA = modifier,
        capturedB = state,
        capturedC = content,
        capturedD = onDismiss,
        capturedE = menuProvider,
    )

    /**
     * The parameters are untyped because one class serves two signatures: composable kinds expect
     * a composer and an Int of changed flags, and kind 2 expects the message text and a Boolean.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ) {
        // Any kind outside 0 to 6 falls through to the else branch, so an unknown kind is not
        // rejected here, only by the casts in that branch.
        when (kind) {
            0 -> {
                val shape = capturedA as ShapeSpec
                val userPropertyHelper = capturedB as UserPropertyHelper
                val context = capturedC as Context
                val onFeedback = capturedD as () -> Unit
                val onReport = capturedE as () -> Unit
                val p1ComposerImpl = p1 as ComposerImpl
                val p2Int = p2 as Int
                // The composer decides from the changed flags whether to run the body; (p2 and 3)
                // != 2 is false for p2 = 6 (6 and 3 is 2) and true for p2 = 5 (5 and 3 is 1). When
                // it declines, the else branch skips the group.
                if (p1ComposerImpl.shouldExecute(p2Int and 1, (p2Int and 3) != 2)) {
                    // The background colour comes from the current colour scheme and is painted
                    // with a rectangle shape before the ShapeSpec from capturedA is applied.
                    val background = (p1ComposerImpl.consume(ColorSchemeLocals.LocalColorScheme) as ColorScheme).background
                    val rectangleShape = Shapes.RectangleShape
                    val modifierCompanion = ModifierCompanion.INSTANCE
                    val modifier = ModifierExtensions.withSpec(ModifierExtensions.background(modifierCompanion, background, rectangleShape), shape, true)
                    val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.Top, Alignments.Start, p1ComposerImpl, 0)
                    val hashCode = p1ComposerImpl.compoundKeyHash.hashCode()
                    val localMap = p1ComposerImpl.currentCompositionLocalMap()
                    val materializedModifier = androidx.compose.ui.b_2.c(p1ComposerImpl, modifier)
                    val nodeConstructor = androidx.compose.ui.node.d_2.b
                    // On first composition a new node is created; on later passes the existing one
                    // is reused and only its properties are updated. The group opened here is
                    // closed by end(true) below.
                    p1ComposerImpl.startReusableNode()
                    if (p1ComposerImpl.inserting) {
                        p1ComposerImpl.createNode(nodeConstructor)
                    } else {
                        p1ComposerImpl.useNode()
                    }
                    // Measure policy, composition locals, key hash and modifier are written into
                    // the node in this sequence, and the same sequence is repeated in kinds 1 and
                    // 4.
                    ComposeHelpers.updateNode(androidx.compose.ui.node.d_2.f, p1ComposerImpl, measurePolicy)
                    ComposeHelpers.updateNode(androidx.compose.ui.node.d_2.e, p1ComposerImpl, localMap)
                    ComposeHelpers.setCompositeKeyHash(p1ComposerImpl, hashCode, androidx.compose.ui.node.d_2.g)
                    ComposeHelpers.applyNodeSetter(p1ComposerImpl, androidx.compose.ui.node.d_2.h)
                    ComposeHelpers.updateNode(androidx.compose.ui.node.d_2.d, p1ComposerImpl, materializedModifier)
                    // Each button fills the width and wraps its height, and the same fillMaxWidth
                    // value is shared by all three buttons.
                    val sizedModifier = SizeModifiers.wrapContentHeight(modifierCompanion)
                    val fillMaxWidth = SizeModifiers.FillMaxWidth
                    val goodModifier = sizedModifier.then(fillMaxWidth)
                    val goodPainter = CollectionUtils.painterResource(R.drawable.feature_conversation_ic_feedback_good, 0, p1ComposerImpl)
                    val goodText = StringResources.stringResource(R.string.feature_conversation_feedback_response_good, p1ComposerImpl)
                    // The non-short-circuit or makes every changed call run, so each input is
                    // compared and recorded on every pass. With || a true first check would leave
                    // the others unrecorded.
                    val goodChanged = p1ComposerImpl.changedInstance(userPropertyHelper) or p1ComposerImpl.changedInstance(context) or p1ComposerImpl.changed(onFeedback)
                    // Remembered values are read by position, so the good, bad and report actions
                    // occupy three consecutive slots that must be read in the same order on every
                    // composition.
                    var goodAction = p1ComposerImpl.rememberedValue()
                    val empty = ComposerCompanion.Empty
                    if (goodChanged || goodAction === empty) {
                        // Index 0 builds the good-response action; the bad button below uses index
                        // 1 with the same three inputs.
                        goodAction = FeedbackClickAction(userPropertyHelper, context, onFeedback, 0)
                        p1ComposerImpl.updateRememberedValue(goodAction)
                    }
                    ActionButton(70, goodAction as () -> Unit, p1ComposerImpl, goodPainter, goodText, goodModifier)
                    val badModifier = SizeModifiers.wrapContentHeight(modifierCompanion).then(fillMaxWidth)
                    val badPainter = CollectionUtils.painterResource(R.drawable.feature_conversation_ic_feedback_bad, 0, p1ComposerImpl)
                    val badText = StringResources.stringResource(R.string.feature_conversation_feedback_response_bad, p1ComposerImpl)
                    val badChanged = p1ComposerImpl.changedInstance(userPropertyHelper) or p1ComposerImpl.changedInstance(context) or p1ComposerImpl.changed(onFeedback)
                    var badAction = p1ComposerImpl.rememberedValue()
                    if (badChanged || badAction === empty) {
                        badAction = FeedbackClickAction(userPropertyHelper, context, onFeedback, 1)
                        p1ComposerImpl.updateRememberedValue(badAction)
                    }
                    ActionButton(70, badAction as () -> Unit, p1ComposerImpl, badPainter, badText, badModifier)
                    val reportModifier = SizeModifiers.wrapContentHeight(modifierCompanion).then(fillMaxWidth)
                    val reportPainter = CollectionUtils.painterResource(R.drawable.feature_conversation_ic_feedback_report, 0, p1ComposerImpl)
                    val reportText = StringResources.stringResource(R.string.feature_conversation_feedback_report, p1ComposerImpl)
                    // The report action depends only on the two callbacks, not on the helper or
                    // the context.
                    val reportChanged = p1ComposerImpl.changed(onReport) or p1ComposerImpl.changed(onFeedback)
                    var reportAction = p1ComposerImpl.rememberedValue()
                    if (reportChanged || reportAction === empty) {
                        reportAction = DispatchLambda(3, onReport, onFeedback)
                        p1ComposerImpl.updateRememberedValue(reportAction)
                    }
                    ActionButton(70, reportAction as () -> Unit, p1ComposerImpl, reportPainter, reportText, reportModifier)
                    // Closes the node opened by startReusableNode.
                    p1ComposerImpl.end(true)
                } else {
                    // Skipping leaves the previously emitted buttons untouched.
                    p1ComposerImpl.skipToGroupEnd()
                }
            }
            1 -> {
                val shape = capturedA as ShapeSpec
                val list = capturedB as List<*>
                val string = capturedC as String
                val lambda = capturedD as (String) -> Unit
                val lambda1 = capturedE as (String) -> Unit
                val p1ComposerImpl = p1 as ComposerImpl
                val p2Int = p2 as Int
                if (p1ComposerImpl.shouldExecute(p2Int and 1, (p2Int and 3) != 2)) {
                    val background = (p1ComposerImpl.consume(ColorSchemeLocals.LocalColorScheme) as ColorScheme).background
                    val rectangleShape = Shapes.RectangleShape
                    val modifierCompanion = ModifierCompanion.INSTANCE
                    val modifier = ModifierExtensions.withSpec(ModifierExtensions.background(modifierCompanion, background, rectangleShape), shape, true)
                    // Rows are separated with spacedBy(1) instead of the plain top arrangement
                    // used in kind 0.
                    val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.spacedBy(1), Alignments.Start, p1ComposerImpl, 6)
                    val hashCode = p1ComposerImpl.compoundKeyHash.hashCode()
                    val localMap = p1ComposerImpl.currentCompositionLocalMap()
                    val materializedModifier = androidx.compose.ui.b_2.c(p1ComposerImpl, modifier)
                    val nodeConstructor = androidx.compose.ui.node.d_2.b
                    p1ComposerImpl.startReusableNode()
                    if (p1ComposerImpl.inserting) {
                        p1ComposerImpl.createNode(nodeConstructor)
                    } else {
                        p1ComposerImpl.useNode()
                    }
                    ComposeHelpers.updateNode(androidx.compose.ui.node.d_2.f, p1ComposerImpl, measurePolicy)
                    ComposeHelpers.updateNode(androidx.compose.ui.node.d_2.e, p1ComposerImpl, localMap)
                    ComposeHelpers.setCompositeKeyHash(p1ComposerImpl, hashCode, androidx.compose.ui.node.d_2.g)
                    ComposeHelpers.applyNodeSetter(p1ComposerImpl, androidx.compose.ui.node.d_2.h)
                    ComposeHelpers.updateNode(androidx.compose.ui.node.d_2.d, p1ComposerImpl, materializedModifier)
                    // The loop sits in its own replace group so the varying number of rows is
                    // tracked. That group is closed by end(false) before the node's end(true).
                    p1ComposerImpl.startReplaceGroup(360696918)
                    for (value in list) {
                        // Every element must be a String or the cast throws; an empty list emits
                        // an empty column.
                        val value1 = value as String
                        val itemModifier = SizeModifiers.wrapContentHeight(modifierCompanion).then(SizeModifiers.FillMaxWidth)
                        // Selection is plain equality with capturedC: for the list A, B and
                        // capturedC = B, only the second row is selected.
                        val selected = string == value1
                        val changed = p1ComposerImpl.changed(lambda) or p1ComposerImpl.changed(lambda1)
                        // Each row reads its own remembered slot in loop order, and the action
                        // depends only on the two callbacks, so a change to either rebuilds every
                        // row's action.
                        var selectAction = p1ComposerImpl.rememberedValue()
                        if (changed || selectAction === ComposerCompanion.Empty) {
                            selectAction = OptionSelectAction(lambda, lambda1, 0)
                            p1ComposerImpl.updateRememberedValue(selectAction)
                        }
                        AppUtils.selectionDropdown(itemModifier, value1, selected, selectAction as (String) -> Unit, p1ComposerImpl, 6)
                    }
                    p1ComposerImpl.end(false)
                    p1ComposerImpl.end(true)
                } else {
                    p1ComposerImpl.skipToGroupEnd()
                }
            }
            2 -> {
                val onSubmit = capturedA as (String) -> Unit
                val onSent = capturedD as () -> Unit
                val context = capturedC as Context
                val textState = capturedB as MutableState<TextInputValue>
                val optionState = capturedE as MutableState<OptionType>
                // Here p1 is the message text and p2 says whether the typed input is appended to
                // it.
                val text = p1 as String
                val includeInput = p2 as Boolean
                // After a successful send, the option state is reset to NONE in both branches.
                val selectedOptionType = OptionType.NONE
                if (includeInput) {
                    // The current input is appended only while it stays within the character limit
                    if (textState.value.annotatedString.text.length <= 600) {
                        // Example: text "Re: " with a 5-character input submits "Re: " followed by
                        // the input. A 601-character input takes the toast branch instead and
                        // leaves the input and option as they were.
                        onSubmit(text + textState.value.annotatedString.text)
                        // The input is cleared after submitting, before onSent runs and the option
                        // is reset.
                        textState.value = TextInputValue(null, 0L, 7)
                        onSent()
                        optionState.value = selectedOptionType
                    } else {
                        // Duration 0 is Toast.LENGTH_SHORT, and nothing is submitted in this
                        // branch.
                        android.widget.Toast.makeText(context, R.string.feature_conversation_character_limit, 0).show()
                    }
                } else {
                    // Without input the text is sent unchanged and no length check applies, but
                    // the input is still cleared.
                    onSubmit(text)
                    textState.value = TextInputValue(null, 0L, 7)
                    onSent()
                    optionState.value = selectedOptionType
                }
            }
            3 -> {
                val modifier = capturedA as Modifier
                val userPropertyHelper = capturedB as UserPropertyHelper
                val firstCallback = capturedC as (String) -> Unit
                val action = capturedD as () -> Unit
                val secondCallback = capturedE as (String) -> Unit
                val composer = p1 as Composer
                // p2 is only cast, and the flags passed on are a fixed value, so the caller's
                // changed flags are not forwarded.
                p2 as Int
                FeedbackComposables.voiceIconButton(modifier, userPropertyHelper, firstCallback, action, secondCallback, composer, ComposeHelpers.updateChangedFlags(27649))
            }
            4 -> {
                val modifier = capturedA as Modifier
                val state = capturedB as MutableState<*>
                val content = capturedC as androidx.compose.runtime.internal.a_2
                val menuProvider = capturedE as androidx.compose.foundation.text.contextmenu.provider.a_2
                val onDismiss = capturedD as () -> Unit
                val p1ComposerImpl = p1 as ComposerImpl
                val p2Int = p2 as Int
                if (p1ComposerImpl.shouldExecute(p2Int and 1, (p2Int and 3) != 2)) {
                    // Created only on first composition, since there is no changed check;
                    // afterwards the callback stored in this slot is reused.
                    var positionCallback = p1ComposerImpl.rememberedValue()
                    if (positionCallback === ComposerCompanion.Empty) {
                        positionCallback = StateSetterLambda(state, 26)
                        p1ComposerImpl.updateRememberedValue(positionCallback)
                    }
                    // The box modifier receives the remembered callback through
                    // onGloballyPositioned, so it runs whenever the box is positioned.
                    val positionedModifier = LayoutModifiers.onGloballyPositioned(modifier, positionCallback as (Any?) -> Unit)
                    // A box measure policy with top-start alignment lays out the children emitted
                    // below.
                    val measurePolicy = BoxPolicies.boxMeasurePolicy(Alignments.TopStart, true)
                    val hashCode = p1ComposerImpl.compoundKeyHash.hashCode()
                    val localMap = p1ComposerImpl.currentCompositionLocalMap()
                    val materializedModifier = androidx.compose.ui.b_2.c(p1ComposerImpl, positionedModifier)
                    val nodeConstructor = androidx.compose.ui.node.d_2.b
                    p1ComposerImpl.startReusableNode()
                    if (p1ComposerImpl.inserting) {
                        p1ComposerImpl.createNode(nodeConstructor)
                    } else {
                        p1ComposerImpl.useNode()
                    }
                    ComposeHelpers.updateNode(androidx.compose.ui.node.d_2.f, p1ComposerImpl, measurePolicy)
                    ComposeHelpers.updateNode(androidx.compose.ui.node.d_2.e, p1ComposerImpl, localMap)
                    ComposeHelpers.setCompositeKeyHash(p1ComposerImpl, hashCode, androidx.compose.ui.node.d_2.g)
                    ComposeHelpers.applyNodeSetter(p1ComposerImpl, androidx.compose.ui.node.d_2.h)
                    ComposeHelpers.updateNode(androidx.compose.ui.node.d_2.d, p1ComposerImpl, materializedModifier)
                    // content is composed first with flags 0, then onDismiss is passed to
                    // menuProvider inside the same box, before the node is closed.
                    content.invoke(p1ComposerImpl, 0)
                    menuProvider.b(onDismiss, p1ComposerImpl, 6)
                    p1ComposerImpl.end(true)
                } else {
                    p1ComposerImpl.skipToGroupEnd()
                }
            }
            5 -> {
                val screenState = capturedA as ScreenState
                val drawerState = capturedB as androidx.compose.material3.o_2
                val modifier = capturedC as Modifier
                val contentState = capturedE as ContentState
                val action = capturedD as () -> Unit
                val composer = p1 as Composer
                p2 as Int
                // Delegates with a fixed changed-flags value; the screen, drawer and content
                // states pass through unchanged.
                AppScaffold.content(screenState, drawerState, modifier, contentState, action, composer, ComposeHelpers.updateChangedFlags(49))
            }
            6 -> {
                val topSlot = capturedA as Function2<*, *, *>
                val bodySlot = capturedB as Function3<*, *, *, *>
                val bottomSlot = capturedC as Function2<*, *, *>
                val overlaySlot = capturedD as Function3<*, *, *, *>
                val content = capturedE as androidx.compose.runtime.internal.a_2
                val composer = p1 as Composer
                p2 as Int
                // The four slot lambdas and the content are forwarded in the order they were
                // captured.
                ScaffoldLayout.layout(topSlot, bodySlot, bottomSlot, overlaySlot, content, composer, ComposeHelpers.updateChangedFlags(27697))
            }
            else -> {
                // Fallback for every kind not listed above; it reads capturedC as a list and
                // capturedE as the String callback.
                val modifier = capturedA as Modifier
                val userPropertyHelper = capturedB as UserPropertyHelper
                val list = capturedC as List<*>
                val callback = capturedE as (String) -> Unit
                val action = capturedD as () -> Unit
                val composer = p1 as Composer
                p2 as Int
                FeedbackTextField.invoke(modifier, userPropertyHelper, list, callback, action, composer, ComposeHelpers.updateChangedFlags(385))
            }
        }
    }
}
