/*
 * Lists the languages a translate shortcut can choose, each bound to a string resource that
 * supplies its label.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import androidx.annotation.StringRes
import com.talvono.ai.R

/**
 * labelResId must be a string resource id, as the annotation marks it, and callers resolve it to
 * the displayed text.
 */
enum class ShortcutTranslateLanguageOption(@StringRes val labelResId: Int) {
    /**
     * LANGUAGE_AUTO is the only constant here with no match in ShortcutWritingRequirementOption;
     * the other sixteen share both their names and their label resources with it. Keeping the two
     * lists aligned therefore means editing both. Declaration order also fixes the order of
     * values() and each ordinal.
     */
    LANGUAGE_AUTO(R.string.feature_conversation_shortcut_translate_auto),
    LANGUAGE_ENGLISH(R.string.feature_conversation_shortcut_translate_english),
    LANGUAGE_FRENCH(R.string.feature_conversation_shortcut_translate_french),
    LANGUAGE_RUSSIAN(R.string.feature_conversation_shortcut_translate_russian),
    LANGUAGE_GERMAN(R.string.feature_conversation_shortcut_translate_german),
    LANGUAGE_SPANISH(R.string.feature_conversation_shortcut_translate_spanish),
    LANGUAGE_ITALIAN(R.string.feature_conversation_shortcut_translate_italian),
    LANGUAGE_JAPANESE(R.string.feature_conversation_shortcut_translate_japanese),
    LANGUAGE_INDONESIAN(R.string.feature_conversation_shortcut_translate_indonesian),
    LANGUAGE_FILIPINO(R.string.feature_conversation_shortcut_translate_filipino),
    LANGUAGE_MALAY(R.string.feature_conversation_shortcut_translate_malay),
    LANGUAGE_THAI(R.string.feature_conversation_shortcut_translate_thai),
    LANGUAGE_ARABIC(R.string.feature_conversation_shortcut_translate_arabic),
    LANGUAGE_KOREAN(R.string.feature_conversation_shortcut_translate_korean),
    LANGUAGE_PORTUGUESE(R.string.feature_conversation_shortcut_translate_portuguese),
    LANGUAGE_CHINESE_SIMPLIFIED(R.string.feature_conversation_shortcut_translate_chinese_simplified),
    LANGUAGE_CHINESE_TRADITIONAL(R.string.feature_conversation_shortcut_translate_chinese_traditional)
}
