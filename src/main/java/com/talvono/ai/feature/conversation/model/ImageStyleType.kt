package com.talvono.ai.feature.conversation.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.talvono.ai.R

/**
 * Picture styles offered by the AI image shortcut: each has a title and a sample picture.
 */
enum class ImageStyleType(@StringRes val titleRes: Int, @DrawableRes val imageRes: Int) {
    REALISTIC(R.string.feature_conversation_shortcut_ai_image_style_realistic, R.drawable.feature_conversation_ic_ai_image_style_realistic),
    ANIME(R.string.feature_conversation_shortcut_ai_image_style_anime, R.drawable.feature_conversation_ic_ai_image_style_anime),
    OIL_PAINTING(R.string.feature_conversation_shortcut_ai_image_style_oil_painting, R.drawable.feature_conversation_ic_ai_image_style_oil_painting),
    WATERCOLOR(R.string.feature_conversation_shortcut_ai_image_style_watercolor, R.drawable.feature_conversation_ic_ai_image_style_watercolor),
    SKETCH(R.string.feature_conversation_shortcut_ai_image_style_sketch, R.drawable.feature_conversation_ic_ai_image_style_sketch),
    PIXEL_ART(R.string.feature_conversation_shortcut_ai_image_style_pixel_art, R.drawable.feature_conversation_ic_ai_image_style_pixel_art);

    /** Some callers name the title the label. */
    val labelRes: Int get() = titleRes
}
