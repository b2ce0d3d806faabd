/*
 * Renders one light effect option in a lazy row as an image chip. The entry at the index gives a
 * title resource, which is resolved to text, and an image resource; the chip is selected when that
 * text equals label. The click callback is an ImageOptionClick built from the text and onClick. It
 * is kept in the composition and rebuilt only when either of them changes, so recomposing the row
 * reuses the same callback.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import callbacks.ImageOptionClick
import chips.ImageOptionChip
import com.talvono.ai.feature.conversation.model.ImageLightEffectType
import kotlin.enums.EnumEntries
import resources.stringResource

class LightEffectOptionContent(
    val items: EnumEntries<ImageLightEffectType>,
    val label: String,
    val onClick: (String) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changedFlags: Int) {
        // Compose change flags for the scope and index parameters
        val scopeDirty = if (changedFlags and 0x6 == 0) {
            changedFlags or if (composer.changed(scope)) 4 else 2
        } else {
            changedFlags
        }
        val dirty = if (changedFlags and 0x30 == 0) {
            scopeDirty or if (composer.changed(index)) 32 else 16
        } else {
            scopeDirty
        }
        if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
            val item = items[index]
            composer.startReplaceGroup(1191156932)
            val text = stringResource(item.titleRes, composer)
            // aspectRatio is width over height, so the 100 dp wide chip is about 76.9 dp tall.
            val modifier = Modifier.width(100.dp).aspectRatio(1.3f)
            // The match is on resolved text, so label must hold the localized title, not a
            // resource id.
            val selected = label == text
            composer.startReplaceGroup(2116645141)
            val onClick = this.onClick
            val imageOptionClick = composer.changed(onClick) or composer.changed(text)
            val remembered = composer.rememberedValue()
            // rememberedValue returns Composer.Empty on the row's first composition, which forces
            // the callback to be created and stored.
            val imageOptionClick2 = if (imageOptionClick || remembered == Composer.Empty) {
                ImageOptionClick(0, text, onClick).also { composer.updateRememberedValue(it) }
            } else {
                remembered
            }
            composer.endReplaceGroup()
            @Suppress("UNCHECKED_CAST")
            ImageOptionChip(modifier, item.titleRes, item.imageRes, selected, (imageOptionClick2 as () -> Unit), composer, 0x6)
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
