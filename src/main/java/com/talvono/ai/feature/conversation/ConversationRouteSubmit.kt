/*
 * Submits text-only input by forwarding the chat input and the weather location choice to
 * submitUserInput with an empty media list.
 */
package com.talvono.ai.feature.conversation

import com.talvono.ai.core.database.model.WeatherLocationChoice

private class ConversationRouteSubmit(
    private val receiver: ConversationViewModel
) : (String, WeatherLocationChoice) -> Unit {
    override fun invoke(chatInput: String, weatherLocationChoice: WeatherLocationChoice) {
        receiver.submitUserInput(
            chatInput,
            emptyList(),
            weatherLocationChoice
        )
    }
}
