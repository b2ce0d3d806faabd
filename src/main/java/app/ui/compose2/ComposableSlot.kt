/*
 * Renders one slot of Compose UI, chosen by kind: kinds 0 and 1 read a PermissionItem from the
 * data array at the given position and draw it with PermissionItemContent, and any other kind
 * draws an AsyncImage from an InlineContentHolder. The four untyped invoke arguments are cast to a
 * position, a Composer and an int of change flags, so callers must pass them in that order and
 * with those types.
 */
package app.ui.compose2

import androidx.compose.runtime.Composer
import app.markdown.ImageComposables
import app.ui.inlinecontent.InlineContentHolder
import g0.a2_2

/**
 * For kinds 0 and 1, data must be an array whose elements are PermissionItem; for any other kind
 * it must be an InlineContentHolder. A wrong type fails with ClassCastException when invoke runs.
 */
class ComposableSlot(val data: Any, val kind: Int) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, position: Any?, composerArg: Any?, changedArg: Any?) {
        when (kind) {
            0 -> {
                val index = (position as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Compose change flags for the scope and index parameters
                var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    // index must lie in 0 until the array size, or this lookup throws
                    // ArrayIndexOutOfBoundsException.
                    val item = (data as Array<*>)[index] as PermissionItem
                    composer.startReplaceGroup(-520727779)
                    PermissionItemContent(item, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val index = (position as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Compose change flags for the scope and index parameters
                var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val item = (data as Array<*>)[index] as PermissionItem
                    // This branch differs from kind 0 only in the group key passed to
                    // startReplaceGroup, which keeps the two groups apart in the composition.
                    composer.startReplaceGroup(1595363615)
                    PermissionItemContent(item, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // This branch ignores scope and position. It skips only when the flags check holds
                // and the composer reports skipping; otherwise it redraws the image.
                if ((changed and 0x81) == 128 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val holder = data as InlineContentHolder
                    ImageComposables.AsyncImage(holder.model, holder.contentDescription, a2_2.a, composer, 3456)
                }
            }
        }
    }
}
