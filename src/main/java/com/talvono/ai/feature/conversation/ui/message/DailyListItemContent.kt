/*
 * Renders one daily row of a lazy list. It casts the entry at the index to WeatherItem and draws
 * it with WeatherItemView inside its own replace group. Change flags for the scope and index are
 * worked out first, and the composer skips the row when they show no change.
 */
package com.talvono.ai.feature.conversation.ui.message

import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.LazyItemScope
import components.WeatherItem
import components.WeatherItemView

class DailyListItemContent(
    val items: Array<Any?>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changedFlags: Int) {
        // Compose change flags for the scope and index parameters
        var dirty = if (changedFlags and 0x6 == 0) {
            changedFlags or if (composer.changed(scope)) 0x4 else 0x2
        } else {
            changedFlags
        }
        if (changedFlags and 0x30 == 0) {
            dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
            // Every entry must be a WeatherItem, or this cast throws.
            @Suppress("UNCHECKED_CAST") val item = items[index] as WeatherItem
            composer.startReplaceGroup(1566798635)
            WeatherItemView(item, composer, 0)
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
