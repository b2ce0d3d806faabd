/*
 * Declares three plain selector constants that carry no data.
 */
package com.talvono.ai.feature.conversation.ui.userinput

enum class InputSelector {
    NONE,
    VOICE,
    GROUP
}
