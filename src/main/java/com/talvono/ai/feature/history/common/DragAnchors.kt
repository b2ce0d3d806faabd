package com.talvono.ai.feature.history.common

/**
 * The two rest positions of a swiped history row: closed, and slid aside to show the delete button.
 */
enum class DragAnchors {
    Default,
    End
}
