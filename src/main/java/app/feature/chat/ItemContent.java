/*
 * Packs one icon-and-label row into a Function2. The two constructors differ only in the order of
 * painter and label, and the one used sets kind. Kind 0 draws FeedbackComposables.LabeledRow and
 * any other kind draws ShortcutComposablesKt.ShortcutItem. Each gets the same stored values and a
 * fixed flags value from i1.j_2.y, and the second invoke argument is ignored.
 */
package app.feature.chat;

import app.conversation.shortcut.ShortcutComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ItemContent implements Function2 {

    public final int kind;

    public final w1.m modifier;

    public final i2.b_2 painter;

    public final String label;

    public final Function0 onClick;

    public ItemContent(w1.m modifier, i2.b_2 painter, String label, Function0 onClick, int changed) {
        this.kind = 0;
        this.modifier = modifier;
        this.painter = painter;
        this.label = label;
        this.onClick = onClick;
    }

    public ItemContent(w1.m modifier, String label, i2.b_2 painter, Function0 onClick, int changed) {
        this.kind = 1;
        this.modifier = modifier;
        this.label = label;
        this.painter = painter;
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0 ->  {
                i1.m composer = (i1.m) p1;
                FeedbackComposables.LabeledRow(i1.j_2.y(71), onClick, composer, painter, label, modifier);
            }
            default ->  {
                i1.m composer = (i1.m) p1;
                ShortcutComposablesKt.ShortcutItem(i1.j_2.y(519), onClick, composer, painter, label, modifier);
            }
        }
        return Unit.INSTANCE;
    }

}
