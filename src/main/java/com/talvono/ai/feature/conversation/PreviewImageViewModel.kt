/*
 * Supplies the preview screen with one message's images. The message id and start position come
 * from the navigation arguments in SavedStateHandle. On creation, the message is fetched from the
 * repository and its image file entries go into a snapshot list, which the screen reads as paths.
 */
package com.talvono.ai.feature.conversation

import android.annotation.SuppressLint
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvono.ai.core.data.repository.MessageRepository
import com.talvono.ai.core.database.model.MediaFile
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

import navigation.PreviewImageArgs

@SuppressLint("UnsafeOptInUsageError")
@HiltViewModel
class PreviewImageViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val messageRepository: MessageRepository,
) : ViewModel() {

    /**
     * Each key reads as null when the navigation route did not supply it.
     */
    private val previewArgs = PreviewImageArgs(
        messageId = savedStateHandle["previewImageMessageId"],
        position = savedStateHandle["previewImagePosition"],
    )

    val previewPosition: Int? = previewArgs.position

    val previewImages: SnapshotStateList<MediaFile> = mutableStateListOf()
    /**
     * The same list object as previewImages, not a copy.
     */
    val previewImageItems = previewImages
    val previewState: MutableState<String?> = mutableStateOf(previewArgs.messageId)

    // What the preview screen shows: the path of each image (local when stored, else remote), from
    // the one at the tapped position.
    val images: List<String> get() = previewImages.map { it.getPath() }
    val initialIndex: Int? get() = previewPosition

    /**
     * With no message id, the list stays empty and the screen draws nothing.
     */
    init {
        viewModelScope.launch {
            previewImages.clear()
            val previewMessageId =  previewState.value
            if (previewMessageId == null) {
                return@launch
            } else {
                // If the message is missing or has no image content, the list also stays empty.
                val messageEntity = messageRepository.getMessageByMessageId(previewMessageId)
                messageEntity?.getImageFileContent()?.let {
                    previewImages.addAll(it)
                }
            }
        }
    }
}
