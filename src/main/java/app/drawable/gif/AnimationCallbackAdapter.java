/*
 * Bridges the platform Animatable2 animation callbacks to two optional zero-argument functions:
 * onAnimationStart runs the start function and onAnimationEnd runs the end one, each skipped when
 * null, and the drawable argument is ignored.
 */
package app.drawable.gif;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import co.a_2;

public final class AnimationCallbackAdapter extends Animatable2.AnimationCallback {
    public final a_2 onStartCallback;
    public final a_2 onEndCallback;

    public AnimationCallbackAdapter(a_2 onStartCallback, a_2 onEndCallback) {
        this.onStartCallback = onStartCallback;
        this.onEndCallback = onEndCallback;
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        a_2 callback = onStartCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        a_2 callback = onEndCallback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
