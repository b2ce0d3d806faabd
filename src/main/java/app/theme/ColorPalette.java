/*
 * Static holder for a single seed color, built once at class load from a packed ARGB value.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class ColorPalette {

    public static final long seedColor;

    static {
        ColorKt.Color(4291869951L);
        ColorKt.Color(4291609308L);
        ColorKt.Color(4293900488L);
        ColorKt.Color(4284895396L);
        ColorKt.Color(4284636017L);
        ColorKt.Color(4286403168L);
        seedColor = ColorKt.Color(4282348287L);
    }
}
