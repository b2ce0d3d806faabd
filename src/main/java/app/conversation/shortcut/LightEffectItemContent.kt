/*
 * Draws one item of a lazy list by index. Kind 0 shows a light-effect card with its image, and
 * other kinds treat items as string resource ids and show text chips.
 */
package app.conversation.shortcut

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.talvono.ai.feature.conversation.model.ImageLightEffectType

class LightEffectItemContent(
    val items: List<Any>,
    val selectedValue: String,
    val onValueSelected: (String) -> Unit,
    val kind: Int,

    ) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Override
    override fun invoke(p0: LazyItemScope, p1: Int, p2: Composer, p3: Int) {
        when(kind) {
            0 -> {
        val item = items[p1] as ImageLightEffectType
        // Selection compares localized label text, so selectedValue must hold the label in the
        // current locale, and a tap reports that same text.
        val effectName = stringResource(item.labelRes)
        ImageStyleContent(
            g0.b_2.i(g0.a2_2.b(w1.j_2.b, 100F), 1.3F),
            item.labelRes,
            item.imageRes,
            selectedValue == effectName,
            ValueClickAction(0, onValueSelected, effectName)
        )
            }
            else -> {
                val i = items[p1] as Int
                val str = stringResource(i)
                TextChip(str, selectedValue == str, CallbackAdapter(onValueSelected, 0))
            }
        }
    }
}
