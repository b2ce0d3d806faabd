/*
 * Adapts a Uri callback onto the view model's addFile, passing the Uri unchanged.
 */
package com.talvono.ai.feature.conversation

import android.net.Uri

private class ConversationRouteAddFile(
    private val receiver: ConversationViewModel
) : (Uri) -> Unit {
    override fun invoke(p1: Uri) {
        receiver.addFile(p1)
    }
}
