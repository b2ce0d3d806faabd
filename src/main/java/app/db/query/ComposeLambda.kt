/*
 * Packs many small two-argument functions into one Function2 class. The caseIndex fixed at
 * construction picks which body invoke runs, and each body casts the two untyped arguments to the
 * types it needs, so a wrong pairing of index and arguments fails with a ClassCastException. The
 * bodies fall into groups: coroutine context combining, and composable content that checks the
 * composer's change flags before emitting text, icons, a drag handle or a column node. There is
 * also an insets calculation inside a replace group, and save functions that turn text styling
 * values into lists of saveable parts.
 */
package app.db.query

import androidx.compose.ui.node.d_2
import app.converter.AnnotatedEntry
import app.converter.Savers
import app.converter.StyledItem
import app.converter.TextRange
import app.ui.screen.ColorScheme
import app.ui.screen.ColorSchemeLocal
import app.ui.screen.Icons
import app.ui.screen.SheetDefaults
import app.ui.screen.Texts
import app.ui.screen.Typography
import app.ui.screen.TypographyLocal
import com.talvono.ai.R
import config.Flags
import context.ContextElement
import context.CoroutineContext
import coroutines.CopyableElement
import feature.FeatureContent
import font.FontWeight
import functions.Function2
import graphics.TimeMillis
import layout.Arrangements
import layout.Columns
import layout.InsetsHolder
import layout.InsetsLookup
import layout.LayoutKit
import layout.LimitedInsets
import layout.Sizes
import resources.FragmentResults
import runtime.Composables
import runtime.Composer
import runtime.ComposerImpl
import saveable.SaverScope
import stdlib.Unit
import textstyle.BaselineShift
import textstyle.GeometricTransform
import textstyle.Proportion
import textstyle.TextIndent
import ui.Alignments
import ui.EmptyModifier
import unit.PackedLong
import util.CollectionUtils

class ComposeLambda : Function2 {
    /**
     * Selects the branch of invoke; values outside 0 to 28 fall into the final TextRange branch.
     */
    @JvmField
    val caseIndex: Int

    // Whatever is passed, this constructor selects case 19.
    constructor(unused: Int) {
        caseIndex = 19
    }

    override fun invoke(whenClosed: Any?, withCtx: Any?): Any? {
        val caseIndex = this.caseIndex
        // Base modifier for every composable branch, used alone or with padding or size added.
        val modifier = EmptyModifier.INSTANCE
        val unit = Unit.INSTANCE
        return when (caseIndex) {
            // Ignores the first argument and returns the position state's current value.
            0 -> {
                val part2 = withCtx as PositionState
                part2.currentValue()
            }
            // Combines a running flag with one element: it stays true once true, otherwise it is
            // true only for a copyable element, so a plain element then a copyable one gives false
            // then true.
            1 -> {
                val isClosed = whenClosed as Boolean
                val key = withCtx as ContextElement
                isClosed || key is CopyableElement
            }
            // Adds each element to the accumulated context, adding the copy from copyForChild in
            // place of a copyable element.
            2 -> {
                val acc = whenClosed as CoroutineContext
                val element = withCtx as ContextElement
                if (element is CopyableElement) acc.plus(element.copyForChild()) else acc.plus(element)
            }
            // Branches 3, 4 and 7 to 11 are identical: they only skip to the group end when
            // shouldExecute refuses, and emit nothing otherwise. The flags are split into the
            // lowest bit and whether the low two bits differ from 2; changed 2 gives (0, false),
            // and changed 3 gives (1, true).
            3 -> {
                val composer = whenClosed as ComposerImpl
                val changed = withCtx as Int
                if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    composer.skipToGroupEnd()
                }
                unit
            }
            4 -> {
                val composer = whenClosed as ComposerImpl
                val changed = withCtx as Int
                if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Branches 5 and 6 are identical: a drag handle with default arguments when execution
            // is allowed, otherwise a skip.
            5 -> {
                val composer = whenClosed as ComposerImpl
                val changed = withCtx as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    SheetDefaults.INSTANCE.dragHandle(null, 0.0f, 0.0f, null, 0L, composer, 196608)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            6 -> {
                val composer = whenClosed as ComposerImpl
                val changed = withCtx as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    SheetDefaults.INSTANCE.dragHandle(null, 0.0f, 0.0f, null, 0L, composer, 196608)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            7 -> {
                val composer = whenClosed as ComposerImpl
                val changed = withCtx as Int
                if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    composer.skipToGroupEnd()
                }
                unit
            }
            8 -> {
                val composer = whenClosed as ComposerImpl
                val changed = withCtx as Int
                if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    composer.skipToGroupEnd()
                }
                unit
            }
            9 -> {
                val composer = whenClosed as ComposerImpl
                val changed = withCtx as Int
                if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    composer.skipToGroupEnd()
                }
                unit
            }
            10 -> {
                val composer = whenClosed as ComposerImpl
                val changed = withCtx as Int
                if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    composer.skipToGroupEnd()
                }
                unit
            }
            11 -> {
                val composer = whenClosed as ComposerImpl
                val changed = withCtx as Int
                if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    composer.skipToGroupEnd()
                }
                unit
            }
            12 -> {
                val composer = whenClosed as ComposerImpl
                // The replace group opened here is closed by end(false) before the insets are
                // returned, keeping group starts and ends paired.
                composer.startReplaceGroup(-511854661)
                val sheetDefaults = SheetDefaults.INSTANCE
                val insetsViews = InsetsHolder.VIEWS
                val barInsets = InsetsLookup.current(composer).barInsets
                val insets = LimitedInsets(barInsets, 48)
                composer.end(false)
                insets
            }
            13 -> (withCtx as androidx.compose.material3.m).c()
            14 -> {
                val composer2 = whenClosed as ComposerImpl
                val snapshotReader = withCtx as Int
                if (composer2.shouldExecute(snapshotReader and 1, (snapshotReader and 3) != 2)) {
                    // Formats the reward string with the number 100 and styles it with the label
                    // style read from the current Typography.
                    Texts.text(FragmentResults.stringResource(R.string.feature_conversation_get_points_reward2, arrayOf<Any?>(100), composer2),
                        LayoutKit.padding(modifier, 11, 10, 48, 9), TimeMillis.TEXT_COLOR, 0L, FontWeight.EMPHASIZED, 0L, null, 0L, 0, false, 0, 0,
                        (composer2.consume(TypographyLocal.LOCAL) as Typography).labelStyle, composer2, 1573296, 0, 131000)
                } else {
                    composer2.skipToGroupEnd()
                }
                unit
            }
            15 -> {
                val composer4 = whenClosed as ComposerImpl
                val position = withCtx as Int
                if (composer4.shouldExecute(position and 1, (position and 3) != 2)) {
                    // Arrow icon at size 18, tinted with the scheme's content color and given a
                    // null content description.
                    val painter = CollectionUtils.painterResource(R.drawable.feature_conversation_ic_arrow_downward, 0, composer4)
                    val tint = (composer4.consume(ColorSchemeLocal.LOCAL) as ColorScheme).contentColor
                    Icons.icon(painter, null, Sizes.size(modifier, 18), tint, composer4, 440, 0)
                } else {
                    composer4.skipToGroupEnd()
                }
                unit
            }
            16 -> {
                val composer5 = whenClosed as ComposerImpl
                val reading = withCtx as Int
                if (composer5.shouldExecute(reading and 1, (reading and 3) != 2)) {
                    // Everything the column node needs is read before the node starts: its measure
                    // policy, the compound key hash, the current locals and the modifier
                    // materialized against this composer.
                    val policy = Columns.measurePolicy(Arrangements.STANDARD, Alignments.STANDARD, composer5, 0)
                    val hashCode = composer5.compoundKeyHash.hashCode()
                    val localMap = composer5.currentLocalMap()
                    val materialized = androidx.compose.ui.b_2.c(composer5, modifier)
                    val factory = d_2.b
                    // A new node is created only while the composer is inserting; on recomposition
                    // the existing one is reused, and in both cases the setters below then update
                    // it in this order.
                    composer5.startReusableNode()
                    if (composer5.inserting) {
                        composer5.createNode(factory)
                    } else {
                        composer5.useNode()
                    }
                    Composables.set(d_2.f, composer5, policy)
                    Composables.set(d_2.e, composer5, localMap)
                    Composables.setCompositeKeyHash(composer5, hashCode, d_2.g)
                    Composables.applyUpdates(composer5, d_2.h)
                    Composables.set(d_2.d, composer5, materialized)
                    Icons.icon(CollectionUtils.painterResource(R.drawable.feature_conversation_ic_search, 0, composer5), null, Sizes.size(modifier, 18),
                        (composer5.consume(ColorSchemeLocal.LOCAL) as ColorScheme).contentColor, composer5, 440, 0)
                    // Closes the node opened by startReusableNode, after its icon child has been
                    // emitted.
                    composer5.end(true)
                } else {
                    composer5.skipToGroupEnd()
                }
                unit
            }
            17 -> {
                val composer6 = whenClosed as ComposerImpl
                val position2 = withCtx as Int
                if (composer6.shouldExecute(position2 and 1, (position2 and 3) != 2)) {
                    val policy = Columns.measurePolicy(Arrangements.STANDARD, Alignments.STANDARD, composer6, 0)
                    val hashCode = composer6.compoundKeyHash.hashCode()
                    val localMap = composer6.currentLocalMap()
                    val materialized = androidx.compose.ui.b_2.c(composer6, modifier)
                    val factory = d_2.b
                    composer6.startReusableNode()
                    if (composer6.inserting) {
                        composer6.createNode(factory)
                    } else {
                        composer6.useNode()
                    }
                    Composables.set(d_2.f, composer6, policy)
                    Composables.set(d_2.e, composer6, localMap)
                    Composables.setCompositeKeyHash(composer6, hashCode, d_2.g)
                    Composables.applyUpdates(composer6, d_2.h)
                    Composables.set(d_2.d, composer6, materialized)
                    // A 2-wide spacer comes before the 14-sized website icon inside the same
                    // column.
                    LayoutKit.spacer(composer6, Sizes.width(modifier, 2))
                    Icons.icon(CollectionUtils.painterResource(R.drawable.feature_conversation_ic_website, 0, composer6), null, Sizes.size(modifier, 14),
                        (composer6.consume(ColorSchemeLocal.LOCAL) as ColorScheme).contentColor, composer6, 440, 0)
                    composer6.end(true)
                } else {
                    composer6.skipToGroupEnd()
                }
                unit
            }
            18 -> {
                val composer7 = whenClosed as ComposerImpl
                val reading2 = withCtx as Int
                if (composer7.shouldExecute(reading2 and 1, (reading2 and 3) != 2)) {
                    // The message depends on Flags.showsPhoneOption at composition time: the
                    // variant with the phone option when true, the plain one otherwise.
                    val text = FragmentResults.stringResource(if (Flags.showsPhoneOption()) R.string.core_common_sse_account_e0001_bar_or_key_phone
                        else R.string.core_common_sse_account_e0001, composer7)
                    val bodyStyle = (composer7.consume(TypographyLocal.LOCAL) as Typography).bodyStyle
                    Texts.text(text, null, (composer7.consume(ColorSchemeLocal.LOCAL) as ColorScheme).contentColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer7,
                        0, 0, 131066)
                } else {
                    composer7.skipToGroupEnd()
                }
                unit
            }
            19 -> {
                // Casts only to Composer and runs without a change check, always calling the
                // feature content with updated flags from 1; the second argument is unused.
                val composer8 = whenClosed as Composer
                FeatureContent.content(Composables.updateChangedFlags(1), composer8)
                unit
            }
            // Equality by ==, so two nulls are equal and non-null values compare with equals.
            20 -> whenClosed == withCtx
            21 -> {
                val part4 = whenClosed as SaverScope
                val input = withCtx as AnnotatedEntry
                // Saves an entry as a two-item list: its label as is, then its styles through the
                // styles saver in the same scope.
                CollectionUtils.asList(arrayOf<Any?>(input.label, Savers.save(input.styles, Savers.STYLES_SAVER, part4)))
            }
            22 -> {
                // Branches 22, 25 and 27 each unwrap one value: the shift multiplier, the font
                // weight number and the proportion value.
                val input2 = withCtx as BaselineShift
                input2.multiplier
            }
            23 -> {
                val input3 = withCtx as GeometricTransform
                // Keeps only scaleX and skewX, in that order.
                CollectionUtils.asList(arrayOf<Float>(input3.scaleX, input3.skewX))
            }
            24 -> {
                val part7 = whenClosed as SaverScope
                val input4 = withCtx as TextIndent
                val firstLine = input4.firstLine
                val firstLineSize = PackedLong(firstLine)
                val textSizeSaver = Savers.TEXT_SIZE_SAVER
                val firstSaved = Savers.save(firstLineSize, textSizeSaver, part7)
                val restLine = input4.restLine
                // Both line sizes are wrapped in PackedLong and saved through the same text size
                // saver, first line before rest line.
                CollectionUtils.asList(arrayOf<Any?>(firstSaved, Savers.save(PackedLong(restLine), textSizeSaver, part7)))
            }
            25 -> {
                val style = withCtx as FontWeight
                style.weight
            }
            26 -> {
                val part9 = whenClosed as SaverScope
                val input5 = withCtx as StyledItem
                // Saves the item as is, next to its style run through the style saver.
                CollectionUtils.asList(arrayOf<Any?>(input5.item, Savers.save(input5.style, Savers.STYLE_SAVER, part9)))
            }
            27 -> {
                val input6 = withCtx as Proportion
                input6.value
            }
            28 -> {
                val part11 = whenClosed as SaverScope
                val input7 = withCtx as List<*>
                val transform = Savers.ENTRY_SAVER
                // Capacity matches the input, and each element is saved through the entry saver in
                // order; an empty list gives an empty result.
                val result = ArrayList<Any?>(input7.size)
                val size = input7.size
                for (i in 0 until size) {
                    result.add(Savers.save(input7[i], transform, part11))
                }
                result
            }
            else -> {
                val input8 = withCtx as TextRange
                // Splits the packed range into the high 32 bits, then the low 32 bits; a packed
                // value of (3 shl 32) or 7 gives [3, 7].
                CollectionUtils.asList(arrayOf<Int>((input8.packedValue shr 32).toInt(), (input8.packedValue and 0xffffffffL).toInt()))
            }
        }
    }

    /**
     * Takes the branch index directly; the byte argument is never read.
     */
    constructor(caseIndex: Int, marker: Byte) {
        this.caseIndex = caseIndex
    }
}
