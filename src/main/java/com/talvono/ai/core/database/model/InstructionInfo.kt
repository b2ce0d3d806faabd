/*
 * Carries an instruction, its intent and a tip as Moshi JSON. packageName and entity may be null.
 */
package com.talvono.ai.core.database.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class InstructionInfo(
    val instruction: String,
    val intent: String,
    val packageName: String?,
    val entity: Map<String, String>?,
    val tip: String
)
