/*
 * Declares three plain image-kind constants that carry no data.
 */
package com.talvono.ai.feature.conversation.ui.userinput

enum class AIImageType {
    STYLE,
    SCENE,
    LIGHT_EFFECT,
}
