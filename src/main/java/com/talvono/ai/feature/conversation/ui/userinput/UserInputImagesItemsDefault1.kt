/*
 * A function that returns null for any item it is given.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import kotlin.jvm.internal.Lambda

object UserInputImagesItemsDefault1 : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
