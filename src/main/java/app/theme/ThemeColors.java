/*
 * Defines two fixed Material color schemes and a composable that wraps content in a MaterialTheme
 * using one of them plus the app's default typography. Both schemes are built once at class load
 * by passing explicit colors to ColorSchemes.darkScheme and lightScheme, with 0L in many slots and
 * two trailing integers. ThemedSurface follows the Compose restart-group protocol: it records
 * whether its flag changed, can skip its body, and registers itself to run again when invalidated.
 * hasCustomColor reads the current scheme's background back out of the composition.
 */
package app.theme;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.MaterialThemeKt;

import androidx.compose.ui.graphics.ColorKt;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class ThemeColors {

    public static final ColorScheme lightColors;

    public static final ColorScheme darkColors;

    static {
        long light0276FE = ColorKt.Color(4278351614L);
        // Both schemes share DEFAULT and PRESET. The first scheme uses PRESET in two slots where
        // the second uses DEFAULT.
        long defaultColor = TimeMillis.DEFAULT;
        long presetColor = TimeMillis.PRESET;
        long light999999 = ColorKt.Color(4288256409L);
        long light1A1A1A = ColorKt.Color(4279900698L);
        long light262626 = ColorKt.Color(4280690214L);
        long light26262B = ColorKt.Color(4280690219L);
        long light4D4D4D = ColorKt.Color(4283256141L);
        long light8F8F8F = ColorKt.Color(4287598479L);
        // "lightColors" holds the black-background palette and "darkColors" the white one (ThemedSurface
        // picks lightColors for a dark theme): each is built on the Material scheme of its own shade.
        lightColors = ColorSchemes.darkScheme(light0276FE, defaultColor, 0L, 0L, 0L, 0L, 0L, ColorKt.Color(4278221567L), defaultColor, 0L, light8F8F8F, 0L, 0L, presetColor, 0L, presetColor, defaultColor, 0L, light999999, 0L, 0L,
                0L, ColorKt.Color(4294918208L), defaultColor, 0L, 0L, 0L, 0L, 0L, 0L, light26262B, light4D4D4D, 0L, light262626, light1A1A1A, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 1060788860, 65529);
        // The primary and several other arguments repeat those of the first scheme; the later
        // slots take this scheme's own colors.
        long dark0276FE = ColorKt.Color(4278351614L);
        long dark333333 = ColorKt.Color(4281545523L);
        long dark666666 = ColorKt.Color(4284900966L);
        long darkF8F9FC = ColorKt.Color(4294507004L);
        long darkF2F2F2 = ColorKt.Color(4294111986L);
        long darkF0F1F7 = ColorKt.Color(4293980663L);
        long dark8F8F8F = ColorKt.Color(4287598479L);
        // The two trailing integers are the same as in the first call.
        darkColors = ColorSchemes.lightScheme(dark0276FE, defaultColor, 0L, 0L, 0L, 0L, 0L, ColorKt.Color(4278221567L), defaultColor, 0L, dark8F8F8F, 0L, 0L, defaultColor, 0L, defaultColor, dark333333, 0L, dark666666, 0L,
                0L, 0L, ColorKt.Color(4294918208L), defaultColor, 0L, 0L, 0L, 0L, 0L, 0L, darkF0F1F7, defaultColor, 0L, darkF2F2F2, darkF8F9FC, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 1060788860, 65529);
    }

    /**
     * light true selects lightColors and false selects darkColors; content runs inside the
     * MaterialTheme built from that choice.
     */
    public static final void ThemedSurface(boolean light, ComposableLambda content, Composer composer, int changedFlags) {
        Composer composerImpl = composer;
        // The group key is a constant that must stay stable so the composer can match this group
        // across recompositions.
        composerImpl.startRestartGroup(1783173176);
        // changed(light) adds 4 if light differs from the remembered value and 2 if it does not,
        // and 0x30 is always added. For example, unchanged light with changedFlags 0 gives 0x32.
        int dirty = (composerImpl.changed(light) ? 4 : 2) | changedFlags | 0x30;
        // The body is skipped only when the masked bits equal 146 (0x92). The 0x80 bit can come
        // only from changedFlags, so with dirty 0x32 the mask gives 0x12 and the body runs; dirty
        // & 1 is the force flag.
        if (composerImpl.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            composerImpl.startDefaults();
            // Bit 1 of changedFlags is set when updateScope below re-invokes this method; in that
            // case the defaults group is skipped unless defaults were invalidated.
            if ((changedFlags & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
            }
            composerImpl.endDefaults();
            ColorScheme colors;
            if (light) {
                // Each branch has its own replace-group key, so the composer keeps their slots
                // apart.
                composerImpl.startReplaceGroup(-62514041);
                composerImpl.endReplaceGroup();
                colors = lightColors;
            } else {
                composerImpl.startReplaceGroup(-62513016);
                composerImpl.endReplaceGroup();
                colors = darkColors;
            }
            // Null shapes with default mask 2 leave the shapes to MaterialTheme; 3456 passes this
            // call's changed bits.
            MaterialThemeKt.MaterialTheme(colors, null, AppTypography.defaultTypography, (Function2) content, composerImpl, 3456, 2);
        } else {
            // Nothing changed, so the group's previous output is kept.
            composerImpl.skipToGroupEnd();
        }
        // Re-invokes this composable when its scope is invalidated
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The re-invocation sets bit 1, which the defaults check above reads.
            scope.updateScope((c, f) -> { ThemedSurface(light, content, c, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)); return Unit.INSTANCE; });
        }
    }

    public static final boolean hasCustomColor(Composer composer) {
        // True only when what TimeMillis.background takes from the current scheme differs from
        // TimeMillis.DEFAULT; 6 is the flags argument given to getColorScheme.
        return !TimeMillis.same(TimeMillis.background(MaterialTheme.INSTANCE.getColorScheme(composer, 6)), TimeMillis.DEFAULT);
    }
}
