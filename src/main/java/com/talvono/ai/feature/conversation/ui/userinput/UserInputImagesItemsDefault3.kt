/*
 * Returns null for every index, but first reads images[index], so an index outside 0 until
 * images.size still throws IndexOutOfBoundsException.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import android.net.Uri
import java.util.ArrayList
import kotlin.jvm.internal.Lambda

class UserInputImagesItemsDefault3(
    val placeholder: UserInputImagesItemsDefault1,
    val images: ArrayList<Uri?>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The placeholder content type always resolves to null.
        images[index]
        return null
    }
}
