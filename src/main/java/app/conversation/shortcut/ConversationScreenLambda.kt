/*
 * Runs one of 29 numbered two-argument bodies, or a fallback, chosen by the constructor's type, so
 * one class can serve as many different callbacks. Types 0–7, 15, 16, 18–22 and 26–28 take a
 * ComposerImpl and an Int of change flags, and emit icons, images, text or a column holding an
 * image and text. When shouldExecute declines, they skip the group instead. Types 8 and 11–13 are
 * fold steps over CoroutineContext elements, 9 and 10 compute an Int, 17 builds a failed
 * completion, and 14, 23–25 and the fallback turn state into saved values through a SaverScope.
 * Most branches cast their arguments to the types they expect, so pairing a type with the wrong
 * arguments throws ClassCastException.
 */
package app.conversation.shortcut

import androidx.compose.ui.unit.LayoutDirection
import com.talvono.ai.R
import com.talvono.ai.core.database.model.ConversationEntity
import com.talvono.ai.feature.conversation.ui.message.RotatingIndicator
import common.PainterResources
import coroutines.FailedCompletion
import coroutines.ThreadContextElement
import datastore.UpdateMessage
import foundation.ImageComposables
import graphics.Palette
import icons.AppIcons
import input.TextInputValue
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import layout.Arrangements
import layout.ColumnPolicies
import layout.SizeModifiers
import material.ColorSchemeLocals
import material.IconComposables
import material.TextComposables
import material.TextStyles
import material.ThemeColors
import material.TypographyLocals
import pager.PagingState
import resources.StringResources
import runtime.ComposerImpl
import runtime.NodeUpdater
import saveable.SaverScope
import stateholder.SaveableRegistry
import text.TextRange
import text.TextSavers
import threading.ThreadState
import ui.Alignments
import ui.ModifierCompanion

/**
 * Composable content, coroutine context folds and saver callbacks, selected by [type].
 */
class ConversationScreenLambda(private val type: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The result is whatever the selected branch evaluates to, so a caller has to know which type
     * it built to make sense of the returned value.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when(type) {
            // Every composable branch uses the same gate: p2 and 1, and whether p2 and 3 differs
            // from 2, are passed to shouldExecute. For p2 = 2 these are 0 and false, and for p2 =
            // 3 they are 1 and true. When the gate declines, the branch calls skipToGroupEnd and
            // emits nothing.
            0 -> {
                p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute(p2 and 1, p2 and 3 != 2)) {
                    IconComposables.iconFromPainter(
                        PainterResources.painterResource(R.drawable.feature_conversation_ic_speech_close, 0, p1),
                        "Speech Close",
                        SizeModifiers.size(ModifierCompanion.INSTANCE, 28),
                        0L,
                        p1,
                        440,
                        8
                    )
                } else {
                    p1.skipToGroupEnd()
                }
            }
            1 -> {
                p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute(p2 and 1, p2 and 3 != 2)) {
                    // Same shape as type 0, but it uses the plain speech drawable.
                    IconComposables.iconFromPainter(
                        PainterResources.painterResource(R.drawable.feature_conversation_ic_speech, 0, p1),
                        "Speech",
                        SizeModifiers.size(ModifierCompanion.INSTANCE, 28),
                        0L,
                        p1,
                        440,
                        8
                    )
                } else {
                    p1.skipToGroupEnd()
                }
            }
            2 -> {
                p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute(p2 and 1, p2 and 3 != 2)) {
                    // Same shape as types 0 and 1, with the send drawable and its own content
                    // description.
                    IconComposables.iconFromPainter(
                        PainterResources.painterResource(R.drawable.feature_conversation_ic_send, 0, p1),
                        "Send",
                        SizeModifiers.size(ModifierCompanion.INSTANCE, 28),
                        0L,
                        p1,
                        440,
                        8
                    )
                } else {
                    p1.skipToGroupEnd()
                }
            }
            3 -> {
                p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute(p2 and 1, p2 and 3 != 2)) {
                    // Shows a RotatingIndicator at the same size of 28 used by the icons of types
                    // 0–2.
                    RotatingIndicator(
                        SizeModifiers.size(ModifierCompanion.INSTANCE, 28),
                        p1,
                        6
                    )
                } else {
                    p1.skipToGroupEnd()
                }
            }
            4 -> {
                p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute(p2 and 1, p2 and 3 != 2)) {
                    // Types 4 and 5 have identical bodies, so a change made to one does not carry
                    // over to the other.
                    ImageComposables.image(
                        PainterResources.painterResource(R.drawable.feature_conversation_ic_delete, 0, p1),
                        "Delete",
                        null,
                        null,
                        null,
                        0.0f,
                        p1,
                        56,
                        124
                    )
                } else {
                    p1.skipToGroupEnd()
                }
            }
            5->{
                p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute(p2 and 1, p2 and 3 != 2)) {
                    ImageComposables.image(
                        PainterResources.painterResource(R.drawable.feature_conversation_ic_delete, 0, p1),
                        "Delete",
                        null,
                        null,
                        null,
                        0.0f,
                        p1,
                        56,
                        124
                    )
                } else {
                    p1.skipToGroupEnd()
                }
            }
            6 -> {
                p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute(p2 and 1, p2 and 3 != 2)) {
                    // Types 6 and 7 are identical: each draws the close vector icon at size 18,
                    // which is smaller than the 28 used elsewhere in this class.
                    IconComposables.iconFromVector(
                        AppIcons.closeIcon(),
                        "Close",
                        SizeModifiers.size(ModifierCompanion.INSTANCE, 18),
                        0L,
                        p1,
                        432,
                        8
                    )
                } else {
                    p1.skipToGroupEnd()
                }
            }
            7 -> {
                p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute(p2 and 1, p2 and 3 != 2)) {
                    IconComposables.iconFromVector(
                        AppIcons.closeIcon(),
                        "Close",
                        SizeModifiers.size(ModifierCompanion.INSTANCE, 18),
                        0L,
                        p1,
                        432,
                        8
                    )
                } else {
                    p1.skipToGroupEnd()
                }
            }
            8 -> {
                p1 as Int
                p2 as CoroutineContext.Element
                // This fold step ignores the element and adds one. Folding a context from 0
                // therefore yields its element count; for example, three elements give 3.
                p1 + 1
            }
            9 -> {
                p1 as Int
                p2 as LayoutDirection
                // With Ltr the factor is 1 + -1 = 0, so the result is 0. For any other direction,
                // -1.0f * -1 = 1 gives a factor of 2, so the result is p1. For example, p1 = 100
                // gives 0 for Ltr and 100 for Rtl.
                Math.round((1 + (if (p2 != LayoutDirection.Ltr) -1.0f * -1 else -1.0f)) * (p1 / 2.0f))
            }
            10 -> {
                p1 as Int
                p2 as ConversationEntity
                // The accumulator p1 is ignored, and the entity's id is the whole result.
                p2.id
            }
            11 -> {
                p2 as CoroutineContext.Element
                // Elements that are not ThreadContextElement leave the accumulator unchanged. A
                // non-Int accumulator counts as 1. Folding from 0 over two such elements therefore
                // gives the first element itself, and then 2. A third element gives 3, and a
                // context with none stays at 0.
                if (p2 is ThreadContextElement<*>) {
                    // A count of 0 keeps the element itself, otherwise the count grows by one.
                    val count = p1 as? Int ?: 1
                    if (count == 0) p2 else count + 1
                } else {
                    p1
                }
            }
            12 -> {
                p1 as ThreadContextElement<*>?
                p2 as CoroutineContext.Element
                // Once a ThreadContextElement has been found it is kept for the rest of the fold.
                // Before that, the result is p2 if it is one, and null otherwise.
                p1 ?: p2 as? ThreadContextElement<*>
            }
            13 -> {
                p1 as ThreadState
                p2 as CoroutineContext.Element
                if (p2 is ThreadContextElement<*>) {
                    // The value returned by updateThreadContext goes into values at the same index
                    // as its element goes into elements, so the two arrays stay paired by
                    // position. For example, at index 1 both writes use slot 1 and index becomes
                    // 2. Each array needs a free slot for every ThreadContextElement, or the write
                    // throws ArrayIndexOutOfBoundsException.
                    val oldValue = p2.updateThreadContext(p1.context)
                    val index = p1.index
                    p1.values[index] = oldValue
                    p1.index = index + 1
                    p1.elements[index] = p2
                }
                // The same ThreadState is returned on every path, so the fold passes one mutable
                // state through all elements.
                p1
            }
            14 -> {
                p1 as SaverScope
                val state = p2 as androidx.compose.foundation.lazy.b_2
                // The saved form is a two-element list whose order is fixed: first the value from
                // i(), then the one from j().
                listOf(state.e.i(), state.e.j())
            }
            15 -> {
                p1 as ComposerImpl
                p2 as Int
                // Types 15 and 16 emit nothing when they execute. They only skip the group when
                // the gate declines.
                if (!p1.shouldExecute(p2 and 1, p2 and 3 != 2)) {
                    p1.skipToGroupEnd()
                }
                Unit
            }
            16 -> {
                p1 as ComposerImpl
                p2 as Int
                if (!p1.shouldExecute(p2 and 1, p2 and 3 != 2)) {
                    p1.skipToGroupEnd()
                }
                Unit
            }
            17 -> {
                p1 as UpdateMessage
                p2 as Throwable?
                com.talvono.ai.R(
                    FailedCompletion(
                        false,
                        p2 ?: CancellationException(
                            "DataStore scope was cancelled before updateData could complete"
                        )
                    )
                )
                Unit
            }
            18 -> {
                p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute(p2 and 1, p2 and 3 != 2)) {
                    val fill = SizeModifiers.fillElement
                    val alignment = Alignments.centerHorizontally
                    // The column stacks its children from the top and centers them horizontally.
                    val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, alignment, p1, 48)
                    val keyHash = p1.compoundKeyHash.hashCode()
                    val localMap = p1.currentCompositionLocalMap()
                    val modifier = androidx.compose.ui.b_2.c(p1, fill)
                    val factory = androidx.compose.ui.node.d_2.b
                    // Starting the reusable node must come before the node setters, and it is
                    // paired with end(true) after the children. Breaking that order leaves the
                    // composer's node structure unbalanced.
                    p1.startReusableNode()
                    // While inserting, a new node is created from the factory; otherwise the
                    // existing node is reused.
                    if (p1.inserting) {
                        p1.createNode(factory)
                    } else {
                        p1.useNode()
                    }
                    // The measure policy, composition locals, key hash and modifier are applied
                    // after the node exists, so a reused node also picks up the current values.
                    NodeUpdater.set(androidx.compose.ui.node.d_2.f, p1, measurePolicy)
                    NodeUpdater.set(androidx.compose.ui.node.d_2.e, p1, localMap)
                    NodeUpdater.setCompositeKeyHash(p1, keyHash, androidx.compose.ui.node.d_2.g)
                    NodeUpdater.applySetter(p1, androidx.compose.ui.node.d_2.h)
                    NodeUpdater.set(androidx.compose.ui.node.d_2.d, p1, modifier)
                    // The image has no content description and is sized to 28, so the text below
                    // it is what describes the action.
                    ImageComposables.image(
                        PainterResources.painterResource(R.drawable.feature_history_item_delete, 0, p1),
                        null,
                        SizeModifiers.size(ModifierCompanion.INSTANCE, 28),
                        null,
                        null,
                        0.0f,
                        p1,
                        440,
                        120
                    )
                    // The label text uses Palette.labelColor and the labelStyle read from the
                    // local typography, not the scheme's text color.
                    TextComposables.text(
                        StringResources.stringResource(R.string.feature_history_delete, p1),
                        null,
                        Palette.labelColor,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        (p1.consume(TypographyLocals.localTypography) as TextStyles).labelStyle,
                        p1,
                        384,
                        0,
                        131066
                    )
                    // Closes the node opened by startReusableNode, after both children have been
                    // emitted into it.
                    p1.end(true)
                } else {
                    p1.skipToGroupEnd()
                }
            }
            19 -> {
                p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute(p2 and 1, p2 and 3 != 2)) {
                    // Reads the title string and the titleStyle from the local typography; the
                    // color comes from the local color scheme.
                    val title = StringResources.stringResource(R.string.feature_history_dialog_title, p1)
                    val style = (p1.consume(TypographyLocals.localTypography) as TextStyles).titleStyle
                    TextComposables.text(
                        title,
                        null,
                        (p1.consume(ColorSchemeLocals.localColorScheme) as ThemeColors).textColor,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        style,
                        p1,
                        0,
                        0,
                        131066
                    )
                } else {
                    p1.skipToGroupEnd()
                }
            }
            20 -> {
                p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute(p2 and 1, p2 and 3 != 2)) {
                    // Same pattern as type 19, but with the dialog content string and
                    // contentStyle.
                    val content = StringResources.stringResource(R.string.feature_history_dialog_content, p1)
                    val style = (p1.consume(TypographyLocals.localTypography) as TextStyles).contentStyle
                    TextComposables.text(
                        content,
                        null,
                        (p1.consume(ColorSchemeLocals.localColorScheme) as ThemeColors).textColor,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        style,
                        p1,
                        0,
                        0,
                        131066
                    )
                } else {
                    p1.skipToGroupEnd()
                }
            }
            21 -> {
                p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute(p2 and 1, p2 and 3 != 2)) {
                    // Type 21 draws the history title like types 19 and 27, but passes different
                    // argument values to the text call.
                    val title = StringResources.stringResource(R.string.feature_history_title, p1)
                    val style = (p1.consume(TypographyLocals.localTypography) as TextStyles).titleStyle
                    TextComposables.text(
                        title,
                        null,
                        (p1.consume(ColorSchemeLocals.localColorScheme) as ThemeColors).textColor,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        1,
                        0,
                        style,
                        p1,
                        0,
                        24576,
                        114682
                    )
                } else {
                    p1.skipToGroupEnd()
                }
            }
            22 -> {
                p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute(p2 and 1, p2 and 3 != 2)) {
                    // Types 22 and 28 are identical: a back icon with no content description,
                    // tinted with the scheme's text color.
                    IconComposables.iconFromPainter(
                        PainterResources.painterResource(R.drawable.core_ui_back, 0, p1),
                        null,
                        SizeModifiers.size(ModifierCompanion.INSTANCE, 28),
                        (p1.consume(ColorSchemeLocals.localColorScheme) as ThemeColors).textColor,
                        p1,
                        440,
                        0
                    )
                } else {
                    p1.skipToGroupEnd()
                }
            }
            23 -> {
                p1 as SaverScope
                val m = (p2 as SaveableRegistry).saveAll()
                // An empty map is turned into null, so an empty registry saves nothing instead of
                // an empty map.
                if (m.isEmpty()) null else m
            }
            24 -> {
                p1 as SaverScope
                val position = (p2 as androidx.compose.foundation.lazy.staggeredgrid.d_2).c
                // Saves indices and offsets as two arrays, in that order. If either value is not
                // an IntArray, the cast throws.
                listOf(position.indices as IntArray, position.offsets as IntArray)
            }
            25 -> {
                p1 as SaverScope
                p2 as TextInputValue
                // The text and the selection each go through their own saver, and the list keeps
                // them in the order text, then selection.
                val text = TextSavers.save(p2.annotatedText, TextSavers.annotatedStringSaver, p1)
                val selection = p2.selection
                arrayListOf(text, TextSavers.save(TextRange(selection), TextSavers.textRangeSaver, p1))
            }
            26 -> {
                p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute(p2 and 1, p2 and 3 != 2)) {
                    // A literal "Language" string is used rather than a string resource, with zero
                    // and null for color, style and the other options.
                    TextComposables.text(
                        "Language",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        p1,
                        6,
                        0,
                        262142
                    )
                } else {
                    p1.skipToGroupEnd()
                }
            }
            27 -> {
                p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute(p2 and 1, p2 and 3 != 2)) {
                    val title = StringResources.stringResource(R.string.feature_settings_title, p1)
                    val style = (p1.consume(TypographyLocals.localTypography) as TextStyles).titleStyle
                    TextComposables.text(
                        title,
                        null,
                        (p1.consume(ColorSchemeLocals.localColorScheme) as ThemeColors).textColor,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        style,
                        p1,
                        0,
                        0,
                        131066
                    )
                } else {
                    p1.skipToGroupEnd()
                }
            }
            28 -> {
                p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute(p2 and 1, p2 and 3 != 2)) {
                    IconComposables.iconFromPainter(
                        PainterResources.painterResource(R.drawable.core_ui_back, 0, p1),
                        null,
                        SizeModifiers.size(ModifierCompanion.INSTANCE, 28),
                        (p1.consume(ColorSchemeLocals.localColorScheme) as ThemeColors).textColor,
                        p1,
                        440,
                        0
                    )
                } else {
                    p1.skipToGroupEnd()
                }
            }
            else -> {
                // The fallback also catches any type outside 0–28, including negative ones. It
                // saves page, offset and page count in that order, with the offset clamped; for
                // example, 0.8 is saved as 0.5 and -0.7 as -0.5.
                p1 as SaverScope
                val state = p2 as PagingState
                listOf(
                    state.scrollPosition.page(),
                    state.scrollPosition.pageOffset().coerceIn(-0.5f, 0.5f),
                    state.pageCount()
                )
            }
        }
}
