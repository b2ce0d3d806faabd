package com.talvono.ai.feature.conversation.ui.userinput

import kotlin.jvm.internal.Lambda

/**
 * The index still goes through items, so a bad position throws.
 */
class TextOptionsItemsDefault2(val items: List<Any?>) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Every option shares the same (null) content type.
        items[index]
        return null
    }
}
