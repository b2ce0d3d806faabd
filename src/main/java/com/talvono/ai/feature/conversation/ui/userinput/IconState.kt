/*
 * Declares four plain icon-state constants that carry no data.
 */
package com.talvono.ai.feature.conversation.ui.userinput

enum class IconState {
    VOICE,
    SEND,
    WAITING,
    ANSWERING,
}
