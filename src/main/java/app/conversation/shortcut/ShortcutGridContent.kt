/*
 * Three constructors choose kind 0, 2 or 1 and store their arguments in seven untyped fields whose
 * meaning depends on the kind; invoke casts them back. Kind 0 adds one block of shortcut writing
 * items to a lazy list. Kind 1 places measured children during layout. Kind 2 walks a map held in
 * state and adds a header plus an item block for each entry. The field names fit kind 1 poorly:
 * data holds the placeables, callback the measure scope, and context and writingType two int refs.
 */
package app.conversation.shortcut

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateSet
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import app.converter.ValueDecoder
import app.ui.compose.HistoryLambda
import app.ui.compose2.IndexedItemLambda
import app.ui.lazy.ItemContentLambda
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutWritingRequirement
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutWritingType
import kotlin.jvm.internal.Ref.IntRef

class ShortcutGridContent private constructor(
    val kind: Int,
    val items: Any?,
    val data: Any?,
    val callback: Any?,
    val context: Any?,
    val writingType: Any?,
    val state: Any?
) : Function1<Any?, Unit> {

    constructor(
        items: List<*>,
        data: u1.p_2<String, String>,
        callback: (String) -> Unit,
        context: Context,
        writingType: ShortcutWritingType,
        state: MutableState<*>
    ) : this(0, items, data, callback, context, writingType, state)

    constructor(
        state: MutableState<*>,
        context: Context,
        items: SnapshotStateSet<ShortcutWritingType>,
        data: MutableState<*>,
        callback: (ShortcutWritingRequirement) -> Unit,
        writingType: MutableState<ShortcutWritingType?>
    ) : this(2, items, data, callback, context, writingType, state)

    /**
     * Builds kind 1, so the layout values are stored under fields named for the other kinds.
     */
    constructor(
        data: Array<Placeable?>,
        items: List<Measurable>,
        callback: MeasureScope,
        context: IntRef,
        writingType: IntRef,
        state: g0.r_2
    ) : this(1, items, data, callback, context, writingType, state)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> (p1 as k0.d_2).run {
                val list = items as List<*>
                // Each item's key comes from CallbackDispatcher kind 0: index, then the list
                // element, then ValueDecoder(11).
                val keyFactory = ValueDecoder(11)
                val size = list.size
                val key = CallbackDispatcher(0, keyFactory, list)
                val contentType = IndexedItemLambda(list, 3)
                val itemContent = ShortcutWritingContent(
                    list,
                    data as u1.p_2<String, String>,
                    callback as (String) -> Unit,
                    context as Context,
                    writingType as ShortcutWritingType,
                    state as MutableState<*>
                )
                // Registers list.size items in one call, so an empty list adds nothing but still
                // makes the call.
                a.a(
                    size,
                    k0.c_2(key, contentType, androidx.compose.runtime.internal.a_2(itemContent, -334987442, true))
                )
            }

            1 -> {
                val placementScope = p1 as u2.q0_2
                // places each placeable together with its measurable
                (data as Array<Placeable?>).forEachIndexed { index, placeable ->
                    g0.p_2.b(
                        placementScope,
                        placeable as Placeable,
                        (items as List<*>)[index] as Measurable,
                        (callback as MeasureScope).layoutDirection,
                        (context as IntRef).element,
                        (writingType as IntRef).element,
                        (state as g0.r_2).a
                    )
                }
            }

            else -> (p1 as i0.h_2).run {
                // Entries are visited in the map's own order, and only their values are used. For
                // example, a map with lists of 3 and 2 elements adds 1 + 3 + 1 + 2 = 7 items.
                for (entry in ((state as MutableState<*>).value as Map<*, *>).entries) {
                    val value = entry.value as List<*>
                    val header = androidx.compose.runtime.internal.a_2(
                        HistoryLambda(2, context as Context, value),
                        1931448087,
                        true
                    )
                    val intervals = a
                    val headerType = ValueDecoder(28)
                    val headerContent = androidx.compose.runtime.internal.a_2(
                        ItemContentLambda(header, 1),
                        -857469575,
                        true
                    )
                    // Each group starts with exactly one header item that has a null key.
                    intervals.a(1, i0.g_2(null, headerType, headerContent))
                    val keyFactory = ConversationScreenLambda(10)
                    val size = value.size
                    // Item keys come from CallbackDispatcher kind 3, which passes both the index
                    // and the element to ConversationScreenLambda(10).
                    val key = CallbackDispatcher(3, keyFactory, value)
                    val contentType = IndexedItemLambda(value, 5)
                    val itemContent = ShortcutWritingContent(
                        value,
                        items as SnapshotStateSet<ShortcutWritingType>,
                        data as MutableState<*>,
                        callback as (ShortcutWritingRequirement) -> Unit,
                        state,
                        writingType as MutableState<ShortcutWritingType?>
                    )
                    d(size, key, contentType, androidx.compose.runtime.internal.a_2(itemContent, 2039820996, true))
                }
            }
        }
    }
}
