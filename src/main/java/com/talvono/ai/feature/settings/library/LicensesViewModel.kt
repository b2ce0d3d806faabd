/*
 * Loads third-party licence entries from two raw resources into an observable list that the
 * licences screen reads. parseLibraries runs in viewModelScope, empties the list, builds one
 * LibraryItem per metadata line, then adds them deduplicated and sorted.
 */
package com.talvono.ai.feature.settings.library

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.library.LibraryItem
import com.talvono.ai.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.nio.charset.Charset
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class LicensesViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * Mutable backing list; Compose observes changes to it.
     */
    private val items = mutableStateListOf<LibraryItem>()

    /**
     * Exposes the same instance, so readers see every change parseLibraries makes.
     */
    val displayedItems: SnapshotStateList<LibraryItem> = items

    fun parseLibraries() {
        viewModelScope.launch {
            // Clearing first keeps repeated calls from stacking duplicates.
            items.clear()
            // All licence texts live in one blob; each metadata line is "offset:length name".
            val licenses = context.resources.openRawResource(R.raw.third_party_licenses).readBytes()
            val lines = context.resources.openRawResource(R.raw.third_party_license_metadata)
                .bufferedReader()
                .use { it.readLines() }
            val parsed = lines.map { line ->
                val (range, name) = line.split(" ", limit = 2)
                val (offset, length) = range.split(":", limit = 2).map { it.toInt() }
                // Bytes offset until offset + length: offset 100, length 20 takes bytes 100 to
                // 119; ranges past the blob's end throw.
                val text = String(
                    licenses.sliceArray(offset until offset + length),
                    Charset.forName("UTF-8")
                )
                LibraryItem(name, text)
            }
            // distinctBy keeps the first entry per case-insensitive name, in file order.
            items.addAll(
                parsed
                    .distinctBy { it.name.lowercase(Locale.ROOT) }
                    .sortedBy { it.name.lowercase() }
            )
        }
    }
}
