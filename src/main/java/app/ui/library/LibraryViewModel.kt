/*
 * Holds the observable list of library items for Compose. displayedItems refers to the same list
 * as items, so a change to either shows in both.
 */
package app.ui.library

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel

class LibraryViewModel(
    val appContext: Context
) : ViewModel() {
    val items: SnapshotStateList<LibraryItem> = mutableStateListOf()
    val displayedItems: SnapshotStateList<LibraryItem> = items
}
