package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

// Java-callable forms of the Compose value-class members and default-argument constructors that
// the Java theme files use, under the names those files call. A Color travels as its packed Long
// and a Dp as its Float.

object TimeMillis {
    @JvmField val UNSPECIFIED: Long = Color.Unspecified.value.toLong()

    @JvmField val DEFAULT: Long = Color.White.value.toLong()

    @JvmField val PRESET: Long = Color.Black.value.toLong()

    @JvmStatic fun same(a: Long, b: Long): Boolean = Color(a.toULong()) == Color(b.toULong())

    @JvmStatic fun format(color: Long): String = Color(color.toULong()).toString()

    /** MaterialTheme.colorScheme.background of [scheme]. */
    @JvmStatic fun background(scheme: ColorScheme): Long = scheme.background.value.toLong()
}

object FloatUnits {
    @JvmStatic fun same(a: Float, b: Float): Boolean = Dp(a) == Dp(b)

    @JvmStatic fun format(dp: Float): String = Dp(dp).toString()
}

object ColorSchemes {
    @JvmStatic fun lightScheme(vararg args: Long): ColorScheme = scheme(false, args)

    @JvmStatic fun darkScheme(vararg args: Long): ColorScheme = scheme(true, args)

    /**
     * [args] are the 48 colors of lightColorScheme/darkColorScheme in their parameter order, then
     * two masks: a set bit i (of the low mask for i < 32, else of the high one) keeps that
     * parameter's default.
     */
    private fun scheme(dark: Boolean, args: LongArray): ColorScheme {
        val masks = (args[48] and 0xFFFFFFFFL) or (args[49] shl 32)
        val given = { i: Int -> if (masks shr i and 1L == 0L) Color(args[i].toULong()) else null }
        val primary = given(0)
        // Built with the primary first, as slots such as surfaceTint default to it.
        val base = when {
            primary == null -> if (dark) darkColorScheme() else lightColorScheme()
            dark -> darkColorScheme(primary = primary)
            else -> lightColorScheme(primary = primary)
        }
        val c = { i: Int, default: Color -> given(i) ?: default }
        return base.copy(
            primary = c(0, base.primary), onPrimary = c(1, base.onPrimary),
            primaryContainer = c(2, base.primaryContainer), onPrimaryContainer = c(3, base.onPrimaryContainer),
            inversePrimary = c(4, base.inversePrimary), secondary = c(5, base.secondary),
            onSecondary = c(6, base.onSecondary), secondaryContainer = c(7, base.secondaryContainer),
            onSecondaryContainer = c(8, base.onSecondaryContainer), tertiary = c(9, base.tertiary),
            onTertiary = c(10, base.onTertiary), tertiaryContainer = c(11, base.tertiaryContainer),
            onTertiaryContainer = c(12, base.onTertiaryContainer), background = c(13, base.background),
            onBackground = c(14, base.onBackground), surface = c(15, base.surface),
            onSurface = c(16, base.onSurface), surfaceVariant = c(17, base.surfaceVariant),
            onSurfaceVariant = c(18, base.onSurfaceVariant), surfaceTint = c(19, base.surfaceTint),
            inverseSurface = c(20, base.inverseSurface), inverseOnSurface = c(21, base.inverseOnSurface),
            error = c(22, base.error), onError = c(23, base.onError),
            errorContainer = c(24, base.errorContainer), onErrorContainer = c(25, base.onErrorContainer),
            outline = c(26, base.outline), outlineVariant = c(27, base.outlineVariant),
            scrim = c(28, base.scrim), surfaceBright = c(29, base.surfaceBright),
            surfaceContainer = c(30, base.surfaceContainer), surfaceContainerHigh = c(31, base.surfaceContainerHigh),
            surfaceContainerHighest = c(32, base.surfaceContainerHighest), surfaceContainerLow = c(33, base.surfaceContainerLow),
            surfaceContainerLowest = c(34, base.surfaceContainerLowest), surfaceDim = c(35, base.surfaceDim),
            primaryFixed = c(36, base.primaryFixed), primaryFixedDim = c(37, base.primaryFixedDim),
            onPrimaryFixed = c(38, base.onPrimaryFixed), onPrimaryFixedVariant = c(39, base.onPrimaryFixedVariant),
            secondaryFixed = c(40, base.secondaryFixed), secondaryFixedDim = c(41, base.secondaryFixedDim),
            onSecondaryFixed = c(42, base.onSecondaryFixed), onSecondaryFixedVariant = c(43, base.onSecondaryFixedVariant),
            tertiaryFixed = c(44, base.tertiaryFixed), tertiaryFixedDim = c(45, base.tertiaryFixedDim),
            onTertiaryFixed = c(46, base.onTertiaryFixed), onTertiaryFixedVariant = c(47, base.onTertiaryFixedVariant),
        )
    }
}

object TextStyles {
    @JvmStatic
    @JvmName("of")
    fun of(fontSize: TextUnit, fontWeight: FontWeight, fontFamily: FontFamily, letterSpacing: TextUnit, lineHeight: TextUnit): TextStyle =
        TextStyle(fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily, letterSpacing = letterSpacing, lineHeight = lineHeight)

    /** The app's eight styles; the other seven Material styles keep their defaults. */
    @JvmStatic
    fun typography(
        headlineMedium: TextStyle, headlineSmall: TextStyle, titleLarge: TextStyle, titleMedium: TextStyle,
        titleSmall: TextStyle, bodyMedium: TextStyle, labelMedium: TextStyle, labelSmall: TextStyle,
    ): Typography = Typography(
        headlineMedium = headlineMedium, headlineSmall = headlineSmall, titleLarge = titleLarge, titleMedium = titleMedium,
        titleSmall = titleSmall, bodyMedium = bodyMedium, labelMedium = labelMedium, labelSmall = labelSmall,
    )
}
