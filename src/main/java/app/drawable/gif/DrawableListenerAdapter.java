/*
 * Adapts the ba.c_2 hooks to two optional zero-argument functions: b runs the start function and a
 * runs the end one, each only when non-null, ignoring the drawable passed in.
 */
package app.drawable.gif;

import android.graphics.drawable.Drawable;

import co.a_2;

public final class DrawableListenerAdapter extends ba.c_2 {
    public final a_2 onStartCallback;
    public final a_2 onEndCallback;

    public DrawableListenerAdapter(a_2 onStartCallback, a_2 onEndCallback) {
        this.onStartCallback = onStartCallback;
        this.onEndCallback = onEndCallback;
    }

    @Override
    public final void b(Drawable drawable) {
        a_2 callback = onStartCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public final void a(Drawable drawable) {
        a_2 callback = onEndCallback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
