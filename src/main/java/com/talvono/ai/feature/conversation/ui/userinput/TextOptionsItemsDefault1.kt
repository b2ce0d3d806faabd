/*
 * Looks up the item at the given index in items and returns what itemContent makes of it.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import kotlin.jvm.internal.Lambda

class TextOptionsItemsDefault1(val itemContent: Function1<Any?, Any?>, val items: List<Any?>) :
    Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return itemContent.invoke(items[index])
    }
}
