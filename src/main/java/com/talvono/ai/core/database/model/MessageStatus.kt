/*
 * Message lifecycle states, each carrying an integer code.
 */
package com.talvono.ai.core.database.model

enum class MessageStatus(val code: Int) {
    RECEIVING(0),// 0表示接收中
    RECEIVED(1),// 1表示已接收
    INITIAL(2),
    UPLOADING(3);
}
