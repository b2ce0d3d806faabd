/*
 * Maps a light effect index to its content type through LightEffectOptionKey, which returns null
 * for every entry.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import com.talvono.ai.feature.conversation.model.ImageLightEffectType
import kotlin.enums.EnumEntries

class LightEffectOptionType(
    val itemType: LightEffectOptionKey,
    val items: EnumEntries<ImageLightEffectType>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = itemType(items[index])
}
