/*
 * Maps a scene option index to its content type, which is always null.
 */
package com.talvono.ai.feature.conversation.ui.userinput

class SceneOptionType(
    val itemType: SceneOptionKey,
    val items: List<Int>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = itemType(items[index])
}
