/*
 * Recomposition callback that calls FoundationComposables.image again with the painter, text,
 * modifier, alignment, content scale, width and default mask captured at construction. The
 * composer comes from the first argument. The Integer second argument is only null-checked and
 * otherwise dropped.
 */
package app.db.query;

import functions.Function2;
import lang.Unit;
import layout.ContentScale;
import modifier.Alignment;
import modifier.Modifier2;
import painter.Painter;
import runtime.Composer;
import runtime.RuntimeHelpers;

public final class ComposeBlockInvoker implements Function2 {
    /**
     * Change mask captured from the original call. It is reused on every invoke instead of a mask
     * taken from the caller.
     */
    public final int $$changed;
    public final float $boxWidth;
    public final int $$default;
    public final Painter $drawable;
    public final String $text;
    public final Modifier2 $modifier;
    public final ContentScale $horizontalArrangement;
    public final Alignment $verticalAlignment;

    public ComposeBlockInvoker(Painter drawable, String text, Modifier2 modifier,
                               Alignment verticalAlignment, ContentScale horizontalArrangement,
                               float boxWidth, int changed, int defaultInt) {
        $drawable = drawable;
        $text = text;
        $modifier = modifier;
        $verticalAlignment = verticalAlignment;
        $horizontalArrangement = horizontalArrangement;
        $boxWidth = boxWidth;
        $$changed = changed;
        $$default = defaultInt;
    }

    /**
     * Throws NullPointerException if either argument is null or ClassCastException if either has
     * the wrong type, before any composition happens.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // Bit 1 is ORed into the captured mask before updateChangedFlags, so the result never
        // depends on the incoming Integer.
        int changed = RuntimeHelpers.updateChangedFlags($$changed | 1);
        FoundationComposables.image($drawable, $text, $modifier, $verticalAlignment, $horizontalArrangement, $boxWidth, composer, changed, $$default);
        return Unit.INSTANCE;
    }
}
