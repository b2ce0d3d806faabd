/*
 * Assigns each message sender kind a fixed integer code, independent of ordinal.
 */
package com.talvono.ai.core.database.model

enum class Participant(val code: Int) {
    USER(0), MODEL(1), ERROR(2), FREE_MESSAGE_LIMIT(3);
}
