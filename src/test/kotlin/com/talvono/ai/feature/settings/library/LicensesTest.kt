package com.talvono.ai.feature.settings.library

import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The open-source licences: parsed from the raw resources, and a tapped library shows its text. */
// The app's own Application is not built yet; these screens need none of it.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LicensesTest {
    @get:Rule
    val compose = createComposeRule()

    private fun parsed(): List<app.ui.library.LibraryItem> {
        val viewModel = LicensesViewModel(ApplicationProvider.getApplicationContext())
        viewModel.parseLibraries()
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.displayedItems.toList()
    }

    @Test
    fun parsesASortedDeduplicatedListWithEachText() {
        val names = parsed().map { it.name }
        // coil 2 and coil 3 both call themselves "coil": one entry stands.
        assertEquals(1, names.count { it == "coil" })
        assertEquals(names.sortedBy { it.lowercase() }, names)
        val gson = parsed().single { it.name == "Gson" }
        assertEquals("Apache-2.0, https://www.apache.org/licenses/LICENSE-2.0.txt", gson.subtitle)
    }

    @Test
    fun tappingALibraryOpensItsText() {
        val libraries = parsed()
        compose.setContent {
            LicensesContent(onBack = {}, libraries = libraries, parseLibraries = {})
        }
        val first = libraries.first()
        compose.onNodeWithText(first.name).performClick()
        compose.onNodeWithText(first.subtitle!!).assertIsDisplayed()
    }
}
