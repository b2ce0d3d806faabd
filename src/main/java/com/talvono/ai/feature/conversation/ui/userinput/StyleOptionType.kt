/*
 * Maps a style option index to its content type, which is always null.
 */
package com.talvono.ai.feature.conversation.ui.userinput

class StyleOptionType(
    val itemType: StyleOptionKey,
    val items: Array<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = itemType(items[index])
}
