/*
 * Holds just two values, VISIBLE and GONE.
 */
package com.talvono.ai.feature.conversation.ui.message

enum class Visibility {
    VISIBLE, GONE
}
