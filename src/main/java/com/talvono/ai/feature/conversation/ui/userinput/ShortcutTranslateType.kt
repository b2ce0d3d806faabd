/*
 * Declares three plain constants, NONE, SOURCE and DESTINATION, that carry no data.
 */
package com.talvono.ai.feature.conversation.ui.userinput

enum class ShortcutTranslateType {
    NONE,
    SOURCE,
    DESTINATION
}
