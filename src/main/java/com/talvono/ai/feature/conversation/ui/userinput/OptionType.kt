package com.talvono.ai.feature.conversation.ui.userinput

/**
 * NONE is the no-selection default; each other value names one mode.
 */
enum class OptionType {
    NONE,
    WRITING,
    AI_IMAGE,
    PHOTO_QA,
    TRANSLATE,
    DOCUMENT_SUMMARY,
    // the browser-image shortcut of OptionSelectHandler; no chip of the option bar offers it
    BROWSER,
}
