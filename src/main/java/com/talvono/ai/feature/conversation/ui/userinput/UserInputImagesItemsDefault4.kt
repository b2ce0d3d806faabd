/*
 * Draws one user input image for an index of images, with a remove handler bound to that image.
 * invoke folds composer checks on scope and index into dirty, then either builds the image or
 * calls composer.N(). The handler is a BoundAction over onRemove and the Uri, kept in the composer
 * and remade only when invalid is true or the slot holds SlotMarkers.EMPTY.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import actions.BoundAction
import android.net.Uri
import androidx.compose.runtime.d_2
import imageviews.InputImages
import itemscope.ImageItemScope
import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import slots.SlotMarkers

class UserInputImagesItemsDefault4(
    val images: ArrayList<Uri>,
    val onRemove: (Uri) -> Unit
) : Lambda<Unit>(4), Function4<ImageItemScope, Int, d_2, Int, Unit> {
    override fun invoke(
        scope: ImageItemScope,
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
        if (composer.K(dirty and 1, (dirty and 0x93) != 146)) {
            val image = images[index]
            composer.T(-779941231)
            composer.T(667577886)
            val onRemove = this.onRemove
            // The image is checked with composer.i rather than composer.g, and the plain or runs
            // both checks every time.
            val invalid = composer.g(onRemove) or composer.i(image)
            var remembered = composer.H()
            if (invalid || remembered === SlotMarkers.EMPTY) {
                remembered = BoundAction(3, onRemove, image)
                composer.e0(remembered)
            }
            val onClick = remembered as Function0<*>
            composer.p(false)
            InputImages.UserInputImage(image, onClick, composer, 0)
            composer.p(false)
        } else {
            composer.N()
        }
    }
}
