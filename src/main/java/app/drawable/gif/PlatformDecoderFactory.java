/*
 * Chooses the image decoder by platform level: dc.a_2 on Android P (API 28) or later, otherwise
 * dc.c_2.
 */
package app.drawable.gif;

import ac.g_2;

import android.os.Build;

public final class PlatformDecoderFactory implements tc.b_2 {

    @Override
    public final g_2 a() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new dc.a_2();
        } else {
            return new dc.c_2();
        }
    }
}
