package app.theme;

import androidx.compose.material3.Typography;

import androidx.compose.ui.unit.TextUnitKt;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

public abstract class AppTypography {

    /**
     * Eight styles, all in the default family: the first four use bold weight at sizes 32, 28,
     * 24 and 16, the rest use normal weight. The sixth gets its line height as 1.5em
     * rather than a whole number.
     */
    public static final Typography defaultTypography = TextStyles.typography(TextStyles.of(TextUnitKt.getSp(32), FontWeight.Companion.getBold(), FontFamily.Companion.getDefault(), TextUnitKt.getSp(0), TextUnitKt.getSp(40)), TextStyles.of(TextUnitKt.getSp(28), FontWeight.Companion.getBold(), FontFamily.Companion.getDefault(), TextUnitKt.getSp(0), TextUnitKt.getSp(35)), TextStyles.of(TextUnitKt.getSp(24), FontWeight.Companion.getBold(), FontFamily.Companion.getDefault(), TextUnitKt.getSp(0), TextUnitKt.getSp(30)), TextStyles.of(TextUnitKt.getSp(16), FontWeight.Companion.getBold(), FontFamily.Companion.getDefault(), TextUnitKt.getSp(0.5d), TextUnitKt.getSp(20)), TextStyles.of(TextUnitKt.getSp(14), FontWeight.Companion.getNormal(), FontFamily.Companion.getDefault(), TextUnitKt.getSp(0.5d), TextUnitKt.getSp(18)), TextStyles.of(TextUnitKt.getSp(16), FontWeight.Companion.getNormal(), FontFamily.Companion.getDefault(), TextUnitKt.getSp(0.5d), TextUnitKt.getEm(1.5f)), TextStyles.of(TextUnitKt.getSp(14), FontWeight.Companion.getNormal(), FontFamily.Companion.getDefault(), TextUnitKt.getSp(0.5d), TextUnitKt.getSp(18)), TextStyles.of(TextUnitKt.getSp(12), FontWeight.Companion.getNormal(), FontFamily.Companion.getDefault(), TextUnitKt.getSp(0.5d), TextUnitKt.getSp(15)));
}
