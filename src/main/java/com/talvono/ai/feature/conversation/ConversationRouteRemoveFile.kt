/*
 * Removes every entry equal to the given Uri from the view model's file list, so duplicates go as
 * well.
 */
package com.talvono.ai.feature.conversation

import android.net.Uri

private class ConversationRouteRemoveFile(
    private val receiver: ConversationViewModel
) : (Uri) -> Unit {
    override fun invoke(p1: Uri) {
        receiver.fileList.removeAll { it == p1 }
    }
}
