package app.theme

import android.app.Application
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** ThemedSurface's flag picks the black or the white scheme, and hasCustomColor tells them apart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeColorsTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun flagPicksTheSchemeThatTheDarkDrawablesFollow() {
        val seen = mutableListOf<Triple<Color, Color, Boolean>>()
        rule.setContent {
            for (dark in listOf(true, false)) Themed(dark) {
                val colors = MaterialTheme.colorScheme
                seen += Triple(colors.background, colors.onSurface, ThemeColors.hasCustomColor(currentComposer))
                assertEquals(Color(0xFF0276FE), colors.primary)
                assertEquals(32.sp, MaterialTheme.typography.headlineMedium.fontSize)
            }
        }
        rule.waitForIdle()
        assertEquals(
            listOf(Triple(Color.Black, Color.White, true), Triple(Color.White, Color(0xFF333333), false)),
            seen,
        )
    }

    @Composable
    private fun Themed(dark: Boolean, content: @Composable () -> Unit) {
        val composer = currentComposer
        val body = composableLambda(composer, dark.hashCode(), true) { c: Composer, _: Int ->
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(c, 1)
        }
        ThemeColors.ThemedSurface(dark, body, composer, 0)
    }
}
