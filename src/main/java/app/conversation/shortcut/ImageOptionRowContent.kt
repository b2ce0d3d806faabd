/*
 * Fills a lazy row with image options taken from an enum's entries. The row gets a count, a
 * content-type lambda and an item lambda, all built from the same entries so the indexes line up.
 */
package app.conversation.shortcut

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.compose2.ArrayIndexLambda
import app.conversation.options.ArrayItemLambda
import app.ui.compose2.IndexedItemLambda
import com.talvono.ai.feature.conversation.model.ImageLightEffectType
import com.talvono.ai.feature.conversation.model.ImageStyleType

// Branch 0 fills the row with image styles, any other branch with light effects.
class ImageOptionRowContent(
    val branch: Int,
    val onValueSelected: (String) -> Unit,
    val selectedValue: String,
) : (LazyListScope.() -> Unit) {

    override fun invoke(lazyRow: LazyListScope) {
        when (branch) {
            0 -> {
                val types = ImageStyleType.entries.toTypedArray()
                val contentType = ArrayIndexLambda(types, 2)
                val itemContent = ArrayItemLambda(types, onValueSelected, 1, selectedValue)
                // A null key keys items by position, so changing the entry order changes item
                // identity.
                lazyRow.items(
                    count = types.size, key = null, contentType = contentType,
                    itemContent = composableLambdaInstance(-1781742563, true, itemContent)
                )
            }

            else -> {
                // entries keeps declaration order, which is the order the row shows.
                val items = ImageLightEffectType.entries
                // Kind 0 makes LightEffectItemContent read each item as an ImageLightEffectType,
                // matching this list.
                val leo =
                    LightEffectItemContent(items, selectedValue, onValueSelected, 0)
                lazyRow.items(
                    count = items.size, key = null,
                    contentType = IndexedItemLambda(items, 1),
                    itemContent = composableLambdaInstance(802480018, true, leo)
                )
            }
        }
    }
}
