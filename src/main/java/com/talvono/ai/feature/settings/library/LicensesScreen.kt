/*
 * Shows the licences list. The route feeds the view model's observable list and its parse call
 * into a stateless content composable, which starts parsing once when it enters composition and
 * keeps the tapped library in remembered state.
 */
package com.talvono.ai.feature.settings.library

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.library.LibraryItem
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun LicensesRoute(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: LicensesViewModel = hiltViewModel()
) {
    // Passing the view model's snapshot list means items added later by parseLibraries recompose
    // this screen without further wiring.
    LicensesContent(
        onBack = onBack,
        modifier = modifier,
        libraries = viewModel.displayedItems,
        parseLibraries = {
            viewModel.parseLibraries()
        }
    )
}

@Composable
internal fun LicensesContent(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    libraries: List<LibraryItem>,
    parseLibraries: () -> Unit,
) {
    // Null means no library is selected; remember keeps it across recompositions but not across
    // configuration changes.
    val selectedLibrary = remember { mutableStateOf<LibraryItem?>(null) }
    // Keyed on Unit, so it runs once each time the screen enters composition; parseLibraries
    // clears the list first, so re-entry does not duplicate items.
    LaunchedEffect(Unit) {
        parseLibraries()
    }
    // Same insets as the other settings screens: the status bar and cutout are padded, the
    // navigation bar area is not.
    Scaffold(
        modifier = modifier,
        topBar = topBar(onBack),
        containerColor = MaterialTheme.colorScheme.background,
        contentColor = MaterialTheme.colorScheme.onBackground,
        contentWindowInsets = WindowInsets.systemBars
            .union(WindowInsets.displayCutout)
            .exclude(WindowInsets.navigationBars),
    ) { paddingValues ->
        content(libraries, selectedLibrary)(paddingValues)
    }
}
