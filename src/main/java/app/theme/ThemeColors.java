package app.theme;

import br.RestartLambda;

import app.ui.screen.ColorScheme;
import app.ui.screen.ColorSchemes;
import app.ui.screen.SchemeAccess;
import app.ui.screen.ThemeProvider;

import d2.ColorConverter;
import d2.TimeMillis;

import androidx.compose.runtime.internal.a_2;

import i1.Composer;
import i1.ComposerImpl;
import i1.RecomposeScope;

public abstract class ThemeColors {

    public static final ColorScheme lightColors;

    public static final ColorScheme darkColors;

    static {
        // The light and dark schemes pass identical values in several slots, such as the 0276FE
        // and 8F8F8F colors and the trailing integers.
        long light0276FE = ColorConverter.fromArgb(4278351614L);
        long defaultColor = TimeMillis.DEFAULT;
        long presetColor = TimeMillis.PRESET;
        long light999999 = ColorConverter.fromArgb(4288256409L);
        long light1A1A1A = ColorConverter.fromArgb(4279900698L);
        long light262626 = ColorConverter.fromArgb(4280690214L);
        long light26262B = ColorConverter.fromArgb(4280690219L);
        long light4D4D4D = ColorConverter.fromArgb(4283256141L);
        long light8F8F8F = ColorConverter.fromArgb(4287598479L);
        lightColors = ColorSchemes.lightScheme(light0276FE, defaultColor, 0L, 0L, 0L, 0L, 0L, ColorConverter.fromArgb(4278221567L), defaultColor, 0L, light8F8F8F, 0L, 0L, presetColor, 0L, presetColor, defaultColor, 0L, light999999, 0L, 0L,
                0L, ColorConverter.fromArgb(4294918208L), defaultColor, 0L, 0L, 0L, 0L, light26262B, light4D4D4D, 0L, light262626, light1A1A1A, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 1060788860, 65529);
        long dark0276FE = ColorConverter.fromArgb(4278351614L);
        long dark333333 = ColorConverter.fromArgb(4281545523L);
        long dark666666 = ColorConverter.fromArgb(4284900966L);
        long darkF8F9FC = ColorConverter.fromArgb(4294507004L);
        long darkF2F2F2 = ColorConverter.fromArgb(4294111986L);
        long darkF0F1F7 = ColorConverter.fromArgb(4293980663L);
        long dark8F8F8F = ColorConverter.fromArgb(4287598479L);
        darkColors = ColorSchemes.darkScheme(dark0276FE, defaultColor, 0L, 0L, 0L, 0L, 0L, ColorConverter.fromArgb(4278221567L), defaultColor, 0L, dark8F8F8F, 0L, 0L, defaultColor, 0L, defaultColor, dark333333, 0L, dark666666, 0L,
                0L, 0L, ColorConverter.fromArgb(4294918208L), defaultColor, 0L, 0L, 0L, 0L, darkF0F1F7, defaultColor, 0L, darkF2F2F2, darkF8F9FC, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 1060788860, 65529);
    }

    /**
     * Picks lightColors when light is true, otherwise darkColors, then provides that scheme with
     * the default typography around content.
     */
    public static final void ThemedSurface(boolean light, a_2 content, Composer composer, int changedFlags) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1783173176);
        // The mask equals 146 only when changedFlags carries 0x80, bit 0 is clear and light is
        // unchanged. For example, 2 | 0x80 | 0x30 = 0xB2, and 0xB2 & 0x93 = 0x92 = 146.
        int dirty = (composerImpl.changed(light) ? 4 : 2) | changedFlags | 0x30;
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            composerImpl.startDefaults();
            // With bit 0 set and the defaults still valid, the defaults group is skipped.
            if ((changedFlags & 1) != 0 && !composerImpl.isDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
            }
            composerImpl.endDefaults();
            ColorScheme colors;
            if (light) {
                // Each branch uses a distinct group key, so the light and dark paths keep separate
                // slots.
                composerImpl.startReplaceGroup(-62514041);
                composerImpl.endGroup(false);
                colors = lightColors;
            } else {
                composerImpl.startReplaceGroup(-62513016);
                composerImpl.endGroup(false);
                colors = darkColors;
            }
            ThemeProvider.provide(colors, null, AppTypography.defaultTypography, content, composerImpl, 3456, 2);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // Re-invokes this composable when its scope is invalidated
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Captures the same light, content and flags, so a restart repeats this call.
            scope.updateBlock = new RestartLambda(light, content, changedFlags, 1);
        }
    }

    public static final boolean hasCustomColor(Composer composer) {
        return !TimeMillis.same(SchemeAccess.current(composer).primary, TimeMillis.DEFAULT);
    }
}
