/*
 * Lists the kinds of text a writing shortcut can produce, each bound to a string resource that
 * supplies its label. requestShortcutWritingPrompt reads the current kind from state and passes it
 * to buildShortcutWritingPrompt.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import androidx.annotation.StringRes
import com.talvono.ai.R

/**
 * There are nineteen constants. Declaration order fixes the order of values() and each ordinal, so
 * inserting a constant shifts the ordinals of every constant after it.
 */
enum class ShortcutWritingType(@StringRes val labelResId: Int) {
    ARTICLE(R.string.feature_conversation_shortcut_writing_type_article),
    EMAIL(R.string.feature_conversation_shortcut_writing_type_email),
    BLESSINGS(R.string.feature_conversation_shortcut_writing_type_blessings),
    LOVE_LETTER(R.string.feature_conversation_shortcut_writing_type_love_letter),
    SCRIPT(R.string.feature_conversation_shortcut_writing_type_script),
    NOVEL(R.string.feature_conversation_shortcut_writing_type_novel),
    INVITATION(R.string.feature_conversation_shortcut_writing_type_invitation),
    PLAN(R.string.feature_conversation_shortcut_writing_type_plan),
    /**
     * PRESENTATION_OUTLINE, THESIS and REPORT have names that line up with the NUMBER_OF_SLIDES,
     * EDUCATION_LEVEL and REPORT_TYPE requirements, yet this enum stores no link to any
     * requirement.
     */
    PRESENTATION_OUTLINE(R.string.feature_conversation_shortcut_writing_type_presentation_outline),
    ESSAY(R.string.feature_conversation_shortcut_writing_type_essay),
    THESIS(R.string.feature_conversation_shortcut_writing_type_thesis),
    REPORT(R.string.feature_conversation_shortcut_writing_type_report),
    STORY(R.string.feature_conversation_shortcut_writing_type_story),
    COMMENT(R.string.feature_conversation_shortcut_writing_type_comment),
    PROGRAM_PLANNING(R.string.feature_conversation_shortcut_writing_type_program_planning),
    APPLICATION(R.string.feature_conversation_shortcut_writing_type_application),
    DIARY(R.string.feature_conversation_shortcut_writing_type_diary),
    RESEARCH_REPORT(R.string.feature_conversation_shortcut_writing_type_research_report),
    MEETING_MINUTES(R.string.feature_conversation_shortcut_writing_type_meeting_minutes)
}
