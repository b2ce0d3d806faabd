/*
 * Lists the requirement categories of a writing shortcut, each with a string resource for its
 * label.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import androidx.annotation.StringRes
import com.talvono.ai.R

enum class ShortcutWritingRequirement(@StringRes val labelResId: Int) {
    /**
     * NONE reuses the style label, so labelResId alone cannot tell NONE from STYLE.
     */
    NONE(R.string.feature_conversation_shortcut_writing_style),
    STYLE(R.string.feature_conversation_shortcut_writing_style),
    LENGTH(R.string.feature_conversation_shortcut_writing_length),
    LANGUAGE(R.string.feature_conversation_shortcut_language),
    /**
     * NOVEL_GENRE and GENRE share one label resource, so compare the constants themselves, not
     * labelResId, to tell them apart.
     */
    NOVEL_GENRE(R.string.feature_conversation_shortcut_writing_genre),
    GENRE(R.string.feature_conversation_shortcut_writing_genre),
    REPORT_TYPE(R.string.feature_conversation_shortcut_writing_report_type),
    EDUCATION_LEVEL(R.string.feature_conversation_shortcut_writing_education_level),
    NUMBER_OF_SLIDES(R.string.feature_conversation_shortcut_writing_number_of_slides)
}
