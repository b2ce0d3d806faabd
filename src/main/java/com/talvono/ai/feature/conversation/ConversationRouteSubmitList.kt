/*
 * Submits text with attached media files to submitUserInput and passes null for the weather
 * location choice, the counterpart of the text-only submit path.
 */
package com.talvono.ai.feature.conversation

import com.talvono.ai.core.database.model.MediaFile

private class ConversationRouteSubmitList(
    private val receiver: ConversationViewModel
) : (String, List<MediaFile>) -> Unit {
    override fun invoke(chatInput: String, aiSet: List<MediaFile>) {
        receiver.submitUserInput(
            chatInput,
            aiSet,
            null
        )
    }
}
