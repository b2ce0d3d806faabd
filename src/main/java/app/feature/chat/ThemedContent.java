/*
 * When invoked, forwards the stored helper, duration, radius and both callbacks to
 * FeedbackComposables.FeedbackBottomSheet and ignores the second argument. flags is passed with
 * bit 0 set through i1.j_2.y, so flags 6 becomes 7 and flags 7 stays 7.
 */
package app.feature.chat;

import app.analytics.UserPropertyHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ThemedContent implements Function2 {

    public final UserPropertyHelper helper;

    public final long duration;

    public final float radius;

    public final Function0 onClose;

    public final Function0 onSubmit;

    public final int flags;

    public ThemedContent(UserPropertyHelper helper, long duration, float radius, Function0 onClose, Function0 onSubmit, int flags) {
        this.helper = helper;
        this.duration = duration;
        this.radius = radius;
        this.onClose = onClose;
        this.onSubmit = onSubmit;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        i1.m composer = (i1.m) p1;
        FeedbackComposables.FeedbackBottomSheet(this.helper, this.duration, this.radius, this.onClose, this.onSubmit, composer, i1.j_2.y(this.flags | 1));
        return Unit.INSTANCE;
    }

}
