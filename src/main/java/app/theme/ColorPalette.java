package app.theme;

import d2.ColorConverter;

public abstract class ColorPalette {

    /**
     * Assigned once at class load from the last fromArgb call.
     */
    public static final long seedColor;

    static {
        ColorConverter.fromArgb(4291869951L);
        ColorConverter.fromArgb(4291609308L);
        ColorConverter.fromArgb(4293900488L);
        ColorConverter.fromArgb(4284895396L);
        ColorConverter.fromArgb(4284636017L);
        ColorConverter.fromArgb(4286403168L);
        seedColor = ColorConverter.fromArgb(4282348287L);
    }
}
