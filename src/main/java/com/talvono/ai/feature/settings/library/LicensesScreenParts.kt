package com.talvono.ai.feature.settings.library

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.library.LibraryItem
import app.ui.library.LibraryScreens
import com.talvono.ai.R

/** The licences screen's top bar: its title and a back button that calls onBack. */
@OptIn(ExperimentalMaterial3Api::class)
internal fun topBar(onBack: () -> Unit): @Composable () -> Unit = {
    TopAppBar(
        title = {
            Text(
                text = stringResource(R.string.feature_settings_licenses),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleLarge,
            )
        },
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
    )
}

/**
 * The licences screen's body: one row per library, and while selectedLibrary holds one, a dialog
 * with its licence text. A tap on a row selects it; dismissing or confirming the dialog clears it.
 */
internal fun content(
    libraries: List<LibraryItem>,
    selectedLibrary: MutableState<LibraryItem?>,
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    LazyColumn(modifier = Modifier.padding(paddingValues)) {
        items(libraries) { library ->
            LibraryScreens.LibraryItemRow(library, onClick = { selectedLibrary.value = library })
        }
    }
    selectedLibrary.value?.let { library ->
        LibraryScreens.LibraryDialog(
            library,
            onDismissRequest = { selectedLibrary.value = null },
            onConfirm = { selectedLibrary.value = null },
        )
    }
}
