package com.talvono.ai.feature.conversation.ui.message

import com.talvono.ai.core.database.model.DocumentInfo
import com.talvono.ai.core.database.model.MediaFile
import com.talvono.ai.core.database.model.MessageEntity

// Property names the message composables read for MessageEntity's getters.

val MessageEntity.imageFileContent: List<MediaFile> get() = getImageFileContent()

val MessageEntity.fileContent: List<DocumentInfo> get() = getFileContent()

val MessageEntity.isModelMessage: Boolean get() = isModelMessage()
