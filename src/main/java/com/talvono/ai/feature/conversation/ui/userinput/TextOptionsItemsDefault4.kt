/*
 * Draws one text option chip for an index of a lazy list of ShortcutWritingType values. invoke
 * folds composer checks on scope and index into dirty. It then either reads the item, resolves its
 * label, marks it selected only when it is the same instance as writingType and attaches a stored
 * click handler, or calls composer.N() instead.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import actions.BoundAction
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.d_2
import kotlin.jvm.internal.Lambda
import slots.SlotMarkers
import uikit.OptionChips
import uikit.UiStrings

class TextOptionsItemsDefault4(
    val items: List<ShortcutWritingType>,
    val writingType: ShortcutWritingType,
    val onSelect: (ShortcutWritingType) -> Unit
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, d_2, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: d_2,
        changed: Int
    ) {
        // Work out which inputs changed since the last composition.
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer.g(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.e(index)) 32 else 16)
        }
        var selected = true
        // With changed 0 and the checks giving 2 and 16, dirty is 18; 18 and 0x93 is 18, not 146,
        // so the chip branch runs.
        if (composer.K(dirty and 1, (dirty and 0x93) != 146)) {
            val type = items[index]
            composer.T(-1332263151)
            val label = UiStrings.text(type.labelRes, composer)
            if (type !== writingType) {
                selected = false
            }
            composer.T(788310951)
            val onSelect = this.onSelect
            val invalid = composer.g(onSelect) or composer.g(type)
            var remembered = composer.H()
            // A new BoundAction is made only when invalid is true or the slot holds
            // SlotMarkers.EMPTY; otherwise the stored one is reused.
            if (invalid || remembered === SlotMarkers.EMPTY) {
                remembered = BoundAction(2, onSelect, type)
                composer.e0(remembered)
            }
            val onClick = remembered as Function0<*>
            composer.p(false)
            OptionChips.TextOptionChip(0, composer, label, onClick, selected)
            composer.p(false)
        } else {
            composer.N()
        }
    }
}
