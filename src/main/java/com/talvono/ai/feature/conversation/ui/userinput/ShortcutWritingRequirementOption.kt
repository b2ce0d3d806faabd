/*
 * Lists every selectable value for the writing requirements, grouped by constant prefix into
 * style, length, language, slide count, genre, report type and education level. Each constant
 * carries only a string resource id for its label. Nothing in the enum links an option to its
 * ShortcutWritingRequirement, so any grouping rests on the name prefix alone.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import androidx.annotation.StringRes
import com.talvono.ai.R

enum class ShortcutWritingRequirementOption(@StringRes val labelResId: Int) {
    /**
     * The six STYLE_ constants match the STYLE requirement by prefix only; no field records that
     * link.
     */
    STYLE_CONCISE(R.string.feature_conversation_shortcut_writing_style_concise),
    STYLE_FORMAL(R.string.feature_conversation_shortcut_writing_style_formal),
    STYLE_DESCRIPTIVE(R.string.feature_conversation_shortcut_writing_style_descriptive),
    STYLE_HUMOROUS(R.string.feature_conversation_shortcut_writing_style_humorous),
    STYLE_TACTFUL(R.string.feature_conversation_shortcut_writing_style_tactful),
    STYLE_INFORMAL(R.string.feature_conversation_shortcut_writing_style_informal),
    /**
     * The three LENGTH_ values run from short to long in declaration order, so their ordinals rise
     * with length.
     */
    LENGTH_SHORT(R.string.feature_conversation_shortcut_writing_length_short),
    LENGTH_MEDIUM(R.string.feature_conversation_shortcut_writing_length_medium),
    LENGTH_LONG(R.string.feature_conversation_shortcut_writing_length_long),
    /**
     * These sixteen language options reuse the translate label resources and match
     * ShortcutTranslateLanguageOption one for one, except that it also has LANGUAGE_AUTO. A new
     * language added to one enum does not appear in the other.
     */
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
    LANGUAGE_CHINESE_TRADITIONAL(R.string.feature_conversation_shortcut_translate_chinese_traditional),
    /**
     * Slide counts exist only as labels and the enum stores no numeric value, so a count such as
     * ten has to be taken from the constant, not computed from labelResId.
     */
    NUMBER_TEN(R.string.feature_conversation_shortcut_writing_number_of_slide_10),
    NUMBER_FIFTEEN(R.string.feature_conversation_shortcut_writing_number_of_slides_15),
    NUMBER_TWENTY(R.string.feature_conversation_shortcut_writing_number_of_slides_20),
    /**
     * Only this one GENRE_ group of seven values exists, although ShortcutWritingRequirement has
     * both NOVEL_GENRE and GENRE.
     */
    GENRE_HISTORY(R.string.feature_conversation_shortcut_writing_genre_history),
    GENRE_SCIENCE_FICTION(R.string.feature_conversation_shortcut_writing_genre_science_fiction),
    GENRE_MARTIAL_ARTS(R.string.feature_conversation_shortcut_writing_genre_martial_arts),
    GENRE_ROMANCE(R.string.feature_conversation_shortcut_writing_genre_romance),
    GENRE_DETECTIVE(R.string.feature_conversation_shortcut_writing_genre_detective),
    GENRE_WORKPLACE(R.string.feature_conversation_shortcut_writing_genre_workplace),
    GENRE_FAIRYTALE(R.string.feature_conversation_shortcut_writing_genre_fairytale),
    /**
     * Report types run from daily to annual in declaration order, so ordinal follows the length of
     * the period.
     */
    REPORT_TYPE_DAILY(R.string.feature_conversation_shortcut_writing_report_type_daily),
    REPORT_TYPE_WEEKLY(R.string.feature_conversation_shortcut_writing_report_type_weekly),
    REPORT_TYPE_MONTHLY(R.string.feature_conversation_shortcut_writing_report_type_monthly),
    REPORT_TYPE_QUARTERLY(R.string.feature_conversation_shortcut_writing_report_type_quarterly),
    REPORT_TYPE_ANNUAL(R.string.feature_conversation_shortcut_writing_report_type_annual),
    /**
     * Education levels ascend from bachelor to doctorate by ordinal.
     */
    EDUCATION_LEVEL_BACHELOR(R.string.feature_conversation_shortcut_writing_education_level_bachelor),
    EDUCATION_LEVEL_MASTER(R.string.feature_conversation_shortcut_writing_education_level_master),
    EDUCATION_LEVEL_DOCTORATE(R.string.feature_conversation_shortcut_writing_education_level_doctorate)
}
