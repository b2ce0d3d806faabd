package com.talvono.ai.feature.conversation.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.talvono.ai.R

/**
 * Light effects offered by the AI image shortcut: each has a title and a sample picture.
 */
enum class ImageLightEffectType(@StringRes val titleRes: Int, @DrawableRes val imageRes: Int) {
    NATURAL(R.string.feature_conversation_shortcut_ai_image_light_natural, R.drawable.feature_conversation_ic_ai_image_light_natural),
    SOFT(R.string.feature_conversation_shortcut_ai_image_light_soft, R.drawable.feature_conversation_ic_ai_image_light_soft),
    BACKLIGHT(R.string.feature_conversation_shortcut_ai_image_light_backlight, R.drawable.feature_conversation_ic_ai_image_light_backlight),
    NEON(R.string.feature_conversation_shortcut_ai_image_light_neon, R.drawable.feature_conversation_ic_ai_image_light_neon),
    GOLDEN_HOUR(R.string.feature_conversation_shortcut_ai_image_light_golden_hour, R.drawable.feature_conversation_ic_ai_image_light_golden_hour),
    CINEMATIC(R.string.feature_conversation_shortcut_ai_image_light_cinematic, R.drawable.feature_conversation_ic_ai_image_light_cinematic);

    /** Some callers name the title the label. */
    val labelRes: Int get() = titleRes
}
