/*
 * Value class for a background color and a tonal elevation. Both start unspecified, and the fields
 * are compared with TimeMillis.same and FloatUnits.same.
 */
package app.theme;

public final class BackgroundTheme {
    public final long color;
    public final float tonalElevation;

    public BackgroundTheme() {
        this.color = TimeMillis.UNSPECIFIED;
        this.tonalElevation = Float.NaN;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BackgroundTheme)) {
            return false;
        }
        BackgroundTheme backgroundTheme = (BackgroundTheme) obj;
        // Color is compared first; the elevation is checked only when the colors match.
        return TimeMillis.same(this.color, backgroundTheme.color) && FloatUnits.same(this.tonalElevation, backgroundTheme.tonalElevation);
    }

    public final int hashCode() {
        // Float.hashCode maps every NaN to one value, so two default instances hash alike: 31 *
        // Long.hashCode(UNSPECIFIED) + Float.hashCode(NaN).
        return Float.hashCode(this.tonalElevation) + Long.hashCode(this.color) * 31;
    }

    public final String toString() {
        return "BackgroundTheme(color=" + TimeMillis.format(this.color) + ", tonalElevation=" + FloatUnits.format(this.tonalElevation) + ")";
    }
}
