/*
 * Suspends while it collects sheetState.isVisible, calling onAttachmentPickerHidden each time that
 * value turns false.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import androidx.compose.material3.m
import androidx.compose.runtime.snapshotFlow
import viewmodel.UserInputViewModel

private suspend fun observeSheetState(
    sheetState: m,
    viewModel: UserInputViewModel
) {
    snapshotFlow { sheetState.isVisible }
        .collect {
            // The first value emitted is the current one, so an already hidden sheet triggers the
            // call at once.
            if (!it) {
                viewModel.onAttachmentPickerHidden()
            }
        }
}
