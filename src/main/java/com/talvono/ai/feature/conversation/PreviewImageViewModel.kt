package com.talvono.ai.feature.conversation

import android.annotation.SuppressLint
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.talvono.ai.core.data.repository.MessageRepository
import com.talvono.ai.core.database.model.MediaFile
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

@SuppressLint("UnsafeOptInUsageError")
@HiltViewModel
class PreviewImageViewModel @Inject constructor(
    private val messageRepository: MessageRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * A snapshot list lets Compose recompose when images arrive after the asynchronous load.
     */
    val previewImages: SnapshotStateList<MediaFile> = mutableStateListOf()
    /**
     * The message id is read from the navigation route arguments.
     */
    val previewState: MutableState<String?> = mutableStateOf(savedStateHandle.toRoute<PreviewImage>().messageId)

    init {
        viewModelScope.launch {
            previewImages.clear()
            val previewMessageId =  previewState.value
            if (previewMessageId == null) {
                return@launch
            } else {
                // A null id, a missing message, or a message without images leaves the list empty.
                // The lookup is cancelled with viewModelScope.
                val messageEntity = messageRepository.getMessageByMessageId(previewMessageId)
                messageEntity?.imageFileContent?.let {
                    previewImages.addAll(it)
                }
            }
        }
    }
}
