/*
 * Toggles one part of an AI image prompt and rebuilds the whole prompt. The tapped value is stored
 * in styleState, or cleared when tapped again. The non-empty states then go into a map, which
 * buildAiImagePrompt turns into text for onPromptChanged.
 */
package app.conversation.shortcut

import android.content.Context
import androidx.compose.runtime.MutableState
import com.talvono.ai.feature.conversation.ui.userinput.AIImageType

// order picks the prompt part the toggled state fills: 0 style, 1 scene, anything else light effect.
class ImagePromptBuilder(
    val onPromptChanged: (String) -> Unit,
    val context: Context,
    val styleState: MutableState<String>,
    val sceneState: MutableState<String>,
    val lightEffectState: MutableState<String>,
    val order: Int,

    ) : (String) -> Unit {
    @Override
    override fun invoke(it: String) {
        when (order) {
            0 -> {
                // A repeat tap clears the value: with "Oil" stored, tapping "Oil" leaves "", while
                // any other value replaces it.
                styleState.value = if (styleState.value == it) "" else it
                // Keys are inserted as STYLE, SCENE, LIGHT_EFFECT and the linked map keeps that
                // order, while empty parts get no key.
                val orderMap = linkedMapOf<AIImageType, String>()
                if (styleState.value.isNotEmpty()) orderMap[AIImageType.STYLE] = styleState.value
                if (sceneState.value.isNotEmpty()) orderMap[AIImageType.SCENE] =
                    sceneState.value
                if (lightEffectState.value.isNotEmpty()) orderMap[AIImageType.LIGHT_EFFECT] =
                    lightEffectState.value
                onPromptChanged(buildAiImagePrompt(context, orderMap))
            }

            1 -> {
                styleState.value = if (styleState.value == it) "" else it
                val orderMap = linkedMapOf<AIImageType, String>()
                // Here the toggled state fills SCENE and sceneState fills STYLE.
                if (sceneState.value.isNotEmpty()) orderMap[AIImageType.STYLE] = sceneState.value
                if (styleState.value.isNotEmpty()) orderMap[AIImageType.SCENE] = styleState.value
                if (lightEffectState.value.isNotEmpty()) orderMap[AIImageType.LIGHT_EFFECT] =
                    lightEffectState.value
                onPromptChanged(buildAiImagePrompt(context, orderMap))
            }

            else -> {
                styleState.value = if (styleState.value == it) "" else it
                val orderMap = linkedMapOf<AIImageType, String>()
                // Here sceneState fills STYLE, lightEffectState fills SCENE and the toggled state
                // fills LIGHT_EFFECT.
                if (sceneState.value.isNotEmpty()) orderMap[AIImageType.STYLE] = sceneState.value
                if (lightEffectState.value.isNotEmpty()) orderMap[AIImageType.SCENE] =
                    lightEffectState.value
                if (styleState.value.isNotEmpty()) orderMap[AIImageType.LIGHT_EFFECT] =
                    styleState.value
                onPromptChanged(buildAiImagePrompt(context, orderMap))
            }
        }
    }
}
