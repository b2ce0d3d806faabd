/*
 * Maps each kind of attached file to the drawable used as its icon.
 */
package com.talvono.ai.feature.conversation.model

import androidx.annotation.DrawableRes
import com.talvono.ai.R

/**
 * 文件类型
 */
enum class FileType(@DrawableRes val iconRes: Int) {
    /**
     * IMAGE uses the same drawable as FILE, so the two look identical wherever iconRes is shown.
     */
    IMAGE(R.drawable.feature_conversation_send_ic_file),
    PDF(R.drawable.feature_conversation_send_ic_pdf),
    PPT(R.drawable.feature_conversation_send_ic_ppt),
    WORD(R.drawable.feature_conversation_send_ic_word),
    TEXT(R.drawable.feature_conversation_send_ic_text),
    EXCEL(R.drawable.feature_conversation_send_ic_excel),
    FILE(R.drawable.feature_conversation_send_ic_file);

}
