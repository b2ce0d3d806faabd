package com.talvono.ai.feature.conversation

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvono.ai.core.data.repository.MessageRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

import navigation.PreviewImageArgs

@HiltViewModel
class PreviewImageViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val messageRepository: MessageRepository,
) : ViewModel() {

    /**
     * Both keys may be absent, so either field can be null.
     */
    private val previewState = PreviewImageArgs(
        messageId = savedStateHandle["previewImageMessageId"],
        position = savedStateHandle["previewImagePosition"],
    )

    val previewPosition: Int? = previewState.position

    private val previewImages = mutableStateListOf<ImageProperty>()
    val previewImageItems = previewImages

    init {
        viewModelScope.launch {
            // Without a message id the list stays empty and nothing is loaded.
            val messageId = previewState.messageId ?: return@launch
            previewImages.addAll(messageRepository.getPreviewImages(messageId))
        }
    }
}
