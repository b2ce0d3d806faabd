/*
 * Deletes the external files directory for each path in the map's values, if it exists, returning
 * one Unit per entry.
 */
package com.talvono.ai.feature.history

internal class DeleteLocalConversationsBlock(
    private val map: Map<String, String>,
    private val viewModel: HistoryViewModel
) {
    suspend fun invoke(): List<*> = map.values.map { path ->
        viewModel.context.getExternalFilesDir(path)
            ?.takeIf { it.exists() }
            ?.deleteRecursively()
        Unit
    }
}
