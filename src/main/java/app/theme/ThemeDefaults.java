package app.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class ThemeDefaults {

    public static final ProvidableCompositionLocal<BackgroundTheme> defaultValues;

    static {
        // Built once at class load; the default is a BackgroundTheme with both fields unspecified.
        defaultValues = CompositionLocalKt.staticCompositionLocalOf(BackgroundTheme::new);
    }
}
