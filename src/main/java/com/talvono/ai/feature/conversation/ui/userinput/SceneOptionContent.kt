/*
 * Renders one scene option in a lazy list as a text chip. Each entry is a string resource id. Its
 * resolved text is shown, and the chip is selected when that text equals label. A SceneOptionClick
 * built from onClick is kept in the composition and handed to the chip as a (String) -> Unit
 * callback.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import chips.SceneOptionChip
import components.SceneOptionClick
import resources.stringResource

class SceneOptionContent(
    val items: List<Int>,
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
            composer.startReplaceGroup(1334184763)
            val text = stringResource(item, composer)
            val selected = label == text
            composer.startReplaceGroup(2121253207)
            val onClick = this.onClick
            // Only onClick keys the cached callback, because text is not passed into
            // SceneOptionClick and a new title needs no new instance.
            val sceneOptionClick = composer.changed(onClick)
            val remembered = composer.rememberedValue()
            // Composer.Empty marks a slot with nothing stored yet, as on first composition.
            val sceneOptionClick2 = if (sceneOptionClick || remembered == Composer.Empty) {
                SceneOptionClick(onClick, 2).also { composer.updateRememberedValue(it) }
            } else {
                remembered
            }
            composer.endReplaceGroup()
            @Suppress("UNCHECKED_CAST")
            SceneOptionChip(text, selected, (sceneOptionClick2 as (String) -> Unit), composer, 0)
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
