/*
 * Names the selection states used by the history list while editing.
 */
package com.talvono.ai.feature.history

enum class EditState {
    Normal,
    SelectAll,
    DeselectAll
}
