package app.theme;

import app.ui.screen.TypeScale;

import app.converter.LabelComparator;

import i9.TextUnits;

import j3.FontFamilies;
import j3.Weight;

public abstract class AppTypography {

    /**
     * Eight styles, all in the default family: the first four use HEADLINE weight at sizes 32, 28,
     * 24 and 16, the rest use BODY. The sixth gets its line height from fromFloat(1.5f, ...)
     * rather than a whole number.
     */
    public static final TypeScale defaultTypography = new TypeScale(new LabelComparator(0, TextUnits.fromInt(32), Weight.HEADLINE, null, FontFamilies.DEFAULT, TextUnits.fromInt(0), 0, TextUnits.fromInt(40), 16645977), new LabelComparator(0, TextUnits.fromInt(28), Weight.HEADLINE, null, FontFamilies.DEFAULT, TextUnits.fromInt(0), 0, TextUnits.fromInt(35), 16645977), new LabelComparator(0, TextUnits.fromInt(24), Weight.HEADLINE, null, FontFamilies.DEFAULT, TextUnits.fromInt(0), 0, TextUnits.fromInt(30), 16645977), new LabelComparator(0, TextUnits.fromInt(16), Weight.HEADLINE, null, FontFamilies.DEFAULT, TextUnits.fromDouble(0.5d), 0, TextUnits.fromInt(20), 16645977), new LabelComparator(0, TextUnits.fromInt(14), Weight.BODY, null, FontFamilies.DEFAULT, TextUnits.fromDouble(0.5d), 0, TextUnits.fromInt(18), 16645977), new LabelComparator(0, TextUnits.fromInt(16), Weight.BODY, null, FontFamilies.DEFAULT, TextUnits.fromDouble(0.5d), 0, TextUnits.fromFloat(1.5f, 8589934592L), 16645977), new LabelComparator(0, TextUnits.fromInt(14), Weight.BODY, null, FontFamilies.DEFAULT, TextUnits.fromDouble(0.5d), 0, TextUnits.fromInt(18), 16645977), new LabelComparator(0, TextUnits.fromInt(12), Weight.BODY, null, FontFamilies.DEFAULT, TextUnits.fromDouble(0.5d), 0, TextUnits.fromInt(15), 16645977), 6671);
}
