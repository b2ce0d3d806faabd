/*
 * Acts as the body of one list item and picks between two layouts by mode. Mode 0 draws a
 * writing-requirement chip and, for the selected requirement only, a dropdown of its options. Any
 * other mode value draws a swipeable conversation row. The two public constructors fix the mode
 * and store their arguments in shared untyped fields, which invoke casts back according to the
 * mode. Each callback or derived value is read back through M() and rebuilt and stored with k0
 * only when the combined d, f and h results on its inputs are true, or when the value read equals
 * the one read from i1.l.a.
 */
package app.conversation.shortcut

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateSet
import com.talvono.ai.core.database.model.ConversationEntity
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutWritingRequirement
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutWritingType
import com.talvono.ai.feature.history.EditState
import com.talvono.ai.feature.history.common.SwipeableConversationItem
import history.ConversationClickCallback
import history.ConversationSelectCallback
import widget.SelectionDropdown

/**
 * The private constructor is reached only through the two secondary constructors, which set mode
 * to 0 or 1. In mode 1 the fields hold other data: requirements holds ConversationEntity items,
 * state holds the SnapshotStateSet of selected ids, selectedRequirement holds the EditState
 * holder, context holds the select-state holder and writingType holds the click-state holder.
 */
@Suppress("UNCHECKED_CAST")
class ShortcutWritingContent private constructor(
    val mode: Int,
    val requirements: List<*>,
    val state: Any,
    val selectedRequirement: i1.u0_2,
    val onSelect: (Any?) -> Unit,
    val context: Any,
    val writingType: Any
) : (Any?, Int, Any?, Int) -> Unit {

    /**
     * Mode 0 constructor. Requirements are indexed by item position, and state maps requirement
     * names to their chosen values. onSelect is stored behind an unchecked cast, so it must only
     * ever receive ShortcutWritingRequirement values.
     */
    constructor(
        requirements: List<ShortcutWritingRequirement>,
        state: Map<String, String>,
        onSelect: (ShortcutWritingRequirement) -> Unit,
        context: Context,
        type: ShortcutWritingType,
        selectedRequirement: i1.u0_2
    ) : this(
        mode = 0,
        requirements = requirements,
        state = state,
        selectedRequirement = selectedRequirement,
        onSelect = onSelect as (Any?) -> Unit,
        context = context,
        writingType = type
    )

    /**
     * Mode 1 constructor for the conversation list. Here selectedRequirement carries the
     * EditState. onSelect is cast from (Int) -> Unit, so it must only be called with Int
     * arguments.
     */
    constructor(
        requirements: List<ConversationEntity>,
        state: SnapshotStateSet<*>,
        selectedRequirement: i1.u0_2,
        onSelect: (Int) -> Unit,
        context: i1.u0_2,
        type: i1.u0_2
    ) : this(
        mode = 1,
        requirements = requirements,
        state = state,
        selectedRequirement = selectedRequirement,
        onSelect = onSelect as (Any?) -> Unit,
        context = context,
        writingType = type
    )

    /**
     * Mode 0 takes the requirement branch and every other mode value takes the conversation
     * branch. index picks the element of requirements for this item in both branches.
     */
    override fun invoke(itemScope: Any?, index: Int, composer: Any?, changed: Int) {
        val empty = i1.l.a
        when (mode) {
            0 -> {
                val scope = itemScope as k0.f_2
                val composerImpl = composer as i1.q_2
                val map = state as Map<String, String>
                val ctx = context as Context
                val type = writingType as ShortcutWritingType

                // Bits 6 and 0x30 of changed are filled in only when the caller left them at zero.
                // For example, changed = 0 with f(scope) true and d(index) false gives 4 | 16 =
                // 20, and 20 and 0x93 = 16, which differs from 146, so R's second argument is
                // true. It is false only when bits 2, 16 and 128 are set and bit 1 is clear.
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (composerImpl.f(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composerImpl.d(index)) 32 else 16)
                }
                // Skips the item body when its inputs are unchanged
                if (composerImpl.R(dirty and 1, (dirty and 0x93) != 146)) {
                    // The cast assumes the list holds ShortcutWritingRequirement values, and an
                    // index out of range throws.
                    val requirement = requirements[index] as ShortcutWritingRequirement
                    composerImpl.a0(1176596199)
                    // The resource text and the stored value are joined with a space. A
                    // requirement absent from the map yields the label followed by a trailing
                    // space.
                    val labelText = b.a_2.U(requirement.labelResId, composerImpl) + " " + map.getOrDefault(requirement.name, "")

                    // Box node holding the requirement chip and its dropdown
                    val measurePolicy = g0.p_2.d(w1.c_2.b, false)
                    val hashCode = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val modifier = androidx.compose.ui.b_2.c(composerImpl, w1.j_2.b)
                    val nodeFactory = androidx.compose.ui.node.d_2.b
                    // A node is created from nodeFactory only when S is true; otherwise n0 is
                    // called. The five setter calls that follow run on both paths.
                    composerImpl.d0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.n0()
                    }
                    i1.j_2.w(androidx.compose.ui.node.d_2.f, composerImpl, measurePolicy)
                    i1.j_2.w(androidx.compose.ui.node.d_2.e, composerImpl, localMap)
                    i1.j_2.q(composerImpl, hashCode, androidx.compose.ui.node.d_2.g)
                    i1.j_2.t(composerImpl, androidx.compose.ui.node.d_2.h)
                    i1.j_2.w(androidx.compose.ui.node.d_2.d, composerImpl, modifier)

                    // Uses the non-short-circuit or, so all four d, f and h calls run on every
                    // pass whatever the earlier ones return. The callback is rebuilt when any of
                    // them is true or when the stored value equals empty.
                    val callbackChanged = composerImpl.d(requirement.ordinal) or composerImpl.f(onSelect) or
                        composerImpl.h(ctx) or composerImpl.d(type.ordinal)
                    var callback = composerImpl.M()
                    if (callbackChanged || callback === empty) {
                        callback = ShortcutSelectionAction(requirement, onSelect, ctx, type, map, selectedRequirement)
                        composerImpl.k0(callback)
                    }
                    // The chip shows labelText and runs a ShortcutSelectionAction. That action
                    // receives the map and selectedRequirement as well as this row's requirement,
                    // onSelect, ctx and type.
                    ShortcutDownArrow(null, labelText, callback as () -> Unit, composerImpl, 0)

                    // This is an identity comparison. The dropdown branch runs only for the row
                    // whose requirement is the exact object held by selectedRequirement, and a
                    // null value matches no row.
                    if ((selectedRequirement.value as ShortcutWritingRequirement?) === requirement) {
                        composerImpl.a0(1638608269)
                        val optionsChanged = composerImpl.d((selectedRequirement.value as ShortcutWritingRequirement).ordinal)
                        var options = composerImpl.M()
                        if (optionsChanged || options === empty) {
                            val selected = selectedRequirement.value as ShortcutWritingRequirement
                            // Maps the selected ordinal to its option list; for example, ordinal 2
                            // picks lengthOptions. Ordinal 0 or anything above 8 gives an empty
                            // list, so the dropdown then has no entries.
                            val opts = when (selected.ordinal) {
                                1 -> ShortcutWritingOptions.styleOptions
                                2 -> ShortcutWritingOptions.lengthOptions
                                3 -> ShortcutWritingOptions.languageOptions
                                4 -> ShortcutWritingOptions.genreOptions
                                5 -> ShortcutWritingOptions.fictionGenreOptions
                                6 -> ShortcutWritingOptions.reportTypeOptions
                                7 -> ShortcutWritingOptions.educationLevelOptions
                                8 -> ShortcutWritingOptions.numberOptions
                                else -> emptyList()
                            }
                            // Each option's labelResId is resolved through ctx.getString, so the
                            // stored list holds display strings rather than option objects.
                            options = opts.map { ctx.getString(it.labelResId) }
                            composerImpl.k0(options)
                        }
                        val labels = options as List<String>

                        val currentChanged = composerImpl.d((selectedRequirement.value as ShortcutWritingRequirement).ordinal)
                        var currentValue = composerImpl.M()
                        if (currentChanged || currentValue === empty) {
                            // The dropdown starts at the value stored under the requirement's
                            // name, or at an empty string when none is set.
                            currentValue = map.getOrDefault((selectedRequirement.value as ShortcutWritingRequirement).name, "")
                            composerImpl.k0(currentValue)
                        }

                        val widthChanged = composerImpl.d((selectedRequirement.value as ShortcutWritingRequirement).ordinal)
                        var dropdownWidth = composerImpl.M()
                        if (widthChanged || dropdownWidth === empty) {
                            val ordinal = (selectedRequirement.value as ShortcutWritingRequirement).ordinal
                            // Ordinals 3 and 6 get width 200 and every other ordinal gets 150. For
                            // example, ordinal 3 gives r3.f_2(200f) and ordinal 5 gives
                            // r3.f_2(150f).
                            dropdownWidth = r3.f_2((if (ordinal != 3 && ordinal != 6) 150 else 200).toFloat())
                            composerImpl.k0(dropdownWidth)
                        }
                        val minWidth = (dropdownWidth as r3.f_2).b

                        var onDismissRequest = composerImpl.M()
                        // No input check guards this value, so the ShortcutRequirementSetter built
                        // from selectedRequirement and 0 is created once and then reused on later
                        // passes.
                        if (onDismissRequest === empty) {
                            onDismissRequest = ShortcutRequirementSetter(selectedRequirement, 0)
                            composerImpl.k0(onDismissRequest)
                        }

                        // Uses the same four inputs as the chip callback, so the updater is
                        // rebuilt in step with it. The updater gets the map, requirement,
                        // onSelect, ctx and type.
                        val updaterChanged = composerImpl.d(requirement.ordinal) or composerImpl.f(onSelect) or
                            composerImpl.h(ctx) or composerImpl.d(type.ordinal)
                        var onValueSelected = composerImpl.M()
                        if (updaterChanged || onValueSelected === empty) {
                            onValueSelected = ShortcutWritingUpdater(map, requirement, onSelect, ctx, type)
                            composerImpl.k0(onValueSelected)
                        }
                        SelectionDropdown(
                            currentValue as String,
                            labels,
                            0L,
                            minWidth,
                            onDismissRequest as (Any?) -> Unit,
                            onValueSelected as (Any?) -> Unit,
                            composerImpl,
                            24576,
                            4
                        )
                    } else {
                        // Without the dropdown, this branch passes a different a0 key. Either
                        // branch therefore makes one a0 call before the shared calls that follow.
                        composerImpl.a0(1633764581)
                    }
                    // These three q calls run after both the dropdown branch and the plain branch,
                    // in the fixed order false, true, false.
                    composerImpl.q(false)
                    composerImpl.q(true)
                    composerImpl.q(false)
                } else {
                    // Reached when R returns false: only U is called, and none of the item body
                    // runs.
                    composerImpl.U()
                }
            }

            else -> {
                // Mode 1 reads the shared fields back in their reused roles: writingType as the
                // click state, context as the select state and state as the selected id set.
                val scope = itemScope as i0.c_2
                val composerImpl = composer as i1.q_2
                val clickState = writingType as i1.u0_2
                val selectState = context as i1.u0_2
                val selectedIds = state as SnapshotStateSet<Any?>

                // Uses the same dirty-flag arithmetic as mode 0, with the same 146 test deciding
                // R's second argument.
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (composerImpl.f(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composerImpl.d(index)) 32 else 16)
                }
                // Skips the item body when its inputs are unchanged
                if (composerImpl.R(dirty and 1, (dirty and 0x93) != 146)) {
                    val conversation = requirements[index] as ConversationEntity
                    composerImpl.a0(268798307)
                    // The edit state is read on each pass from the holder passed as
                    // selectedRequirement. A row counts as selected when its conversation id is in
                    // the selected set.
                    val editState = selectedRequirement.value as EditState
                    val isSelected = selectedIds.contains(conversation.id)

                    // Checks all four inputs that the ConversationSelectCallback captures, using
                    // the non-short-circuit or so each check always runs.
                    val selectChanged = composerImpl.f(selectedRequirement) or composerImpl.f(onSelect) or
                        composerImpl.f(selectedIds) or composerImpl.f(selectState)
                    var selectCallback = composerImpl.M()
                    if (selectChanged || selectCallback === empty) {
                        selectCallback = ConversationSelectCallback(onSelect, selectedIds, selectedRequirement, selectState)
                        composerImpl.k0(selectCallback)
                    }

                    // Depends on this row's conversation, so each row keeps its own
                    // ConversationClickCallback bound to its entity, the selected set and the
                    // click state.
                    val clickChanged = composerImpl.f(selectedIds) or composerImpl.h(conversation) or composerImpl.f(clickState)
                    var itemClick = composerImpl.M()
                    if (clickChanged || itemClick === empty) {
                        itemClick = ConversationClickCallback(selectedIds, conversation, clickState)
                        composerImpl.k0(itemClick)
                    }

                    SwipeableConversationItem(
                        editState,
                        isSelected,
                        conversation,
                        selectCallback as (Any?) -> Unit,
                        itemClick as () -> Unit,
                        composerImpl,
                        0
                    )
                    // Only one q(false) call follows here, against three in mode 0.
                    composerImpl.q(false)
                } else {
                    composerImpl.U()
                }
            }
        }
    }
}
