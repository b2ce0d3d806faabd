/*
 * Serves as a zero-argument function whose result is picked by the kind fixed at construction:
 * invoke switches over kinds 0 to 28 and falls back to new j_2(0L) for any other value. Many cases
 * construct a new object on every call, such as a SnapshotStateSet, a main-thread Handler or a
 * BackgroundTheme. Kinds 11, 12 and 13 instead return Boolean.TRUE and the INSTANCE fields of
 * DefaultModel and EmptyModel. Kind 21 probes the window extensions and picks a layout backend,
 * returning null whenever that probe yields none.
 */
package app.di.provider;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.runtime.f_2;
import androidx.compose.runtime.snapshots.SnapshotStateSet;
import androidx.window.extensions.layout.WindowLayoutComponent;

import app.net.model.DefaultModel;
import app.net.model.EmptyModel;
import app.theme.BackgroundTheme;

import as.h0_2;

import br.c0_2;
import br.k0_2;

import co.a_2;

import com.talvono.ai.feature.conversation.ui.userinput.InputSelector;
import com.talvono.ai.feature.history.EditState;
import com.tencent.mmkv.MMKV;

import d2.i0_2;
import d2.n0_2;

import i1.g2_2;
import i1.s_2;

import jr.d_2;

import k3.r_2;

import kotlin.KotlinNothingValueException;

import ma.e_2;
import ma.g_2;

import nn.q_2;

import p0.o_2;

import r3.j_2;

public final class DefaultProviderLambda implements a_2 {
    public final int kind;

    public DefaultProviderLambda(int i) {
        this.kind = i;
    }

    /**
     * The database argument is not stored; an object built this way always has kind 10, whose
     * invoke returns q_2.a.
     */
    public DefaultProviderLambda(androidx.room.a_2 database) {
        this.kind = 10;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        oa.a_2 adapter = null;
        switch (i) {
            case 0:
                d_2 dispatcher = k0_2.a;
                return c0_2.b(jr.c_2.d);
            case 1:
                return f_2.j(InputSelector.NONE);
            case 2:
                return f_2.j(new r_2(null, 0L, 7));
            case 3:
                // With nextInt's usual exclusive bound the sum lies in 65536 to Integer.MAX_VALUE:
                // the largest draw, 2147418111, plus 65536 is 2147483647, so the addition cannot
                // overflow.
                return Integer.valueOf(ho.c_2.c.a().nextInt(2147418112) + 65536);
            case 4:
                return f_2.j(EditState.Normal);
            case 5:
                return new SnapshotStateSet<>();
            case 6:
                // Kinds 6, 7, 15 to 19 and 26 share this body but stay separate cases, so editing
                // one leaves the others unchanged.
                return f_2.j(Boolean.FALSE);
            case 7:
                return f_2.j(Boolean.FALSE);
            case 8:
                return new androidx.compose.foundation.lazy.b_2(0, 0);
            case 9:
                // Kind 9 never yields a value: after s_2.b receives the message,
                // KotlinNothingValueException is thrown.
                s_2.b("Unexpected call to default provider");
                throw new KotlinNothingValueException();
            case 10:
                return q_2.a;
            case 11:
                return Boolean.TRUE;
            case 12:
                return DefaultModel.INSTANCE;
            case 13:
                return EmptyModel.INSTANCE;
            case 14:
                return new androidx.compose.foundation.lazy.staggeredgrid.d_2(new int[]{0}, new int[]{0});
            case 15:
                return f_2.j(Boolean.FALSE);
            case 16:
                return f_2.j(Boolean.FALSE);
            case 17:
                return f_2.j(Boolean.FALSE);
            case 18:
                return f_2.j(Boolean.FALSE);
            case 19:
                return f_2.j(Boolean.FALSE);
            case 20:
                return new coil3.network.okhttp.internal.a_2(new h0_2());
            case 21:
                // Any Throwable from the probe is swallowed and leaves adapter null, the same
                // result as a null class loader or a null component.
                try {
                    ClassLoader classLoader = g_2.class.getClassLoader();
                    e_2 provider = classLoader != null ? new e_2(classLoader, new ja.a_2(classLoader, 1)) : null;
                    if (provider != null) {
                        WindowLayoutComponent component = provider.a();
                        if (component != null) {
                            // A second ja.a_2 is built here for the chosen backend, separate from
                            // the one handed to e_2.
                            ja.a_2 consumerAdapter = new ja.a_2(classLoader, 1);
                            // The backend is chosen by the extensions vendor API level.
                            int vendorApiLevel = ka.e_2.a();
                            // Thresholds are tested from the highest down and the first match
                            // wins: level 7 fails the 9 test and picks oa.c_2, level 2 picks
                            // oa.b_2, level 1 picks the extensions a_2, and 0 or a negative level
                            // gets an oa.a_2 built without the component.
                            if (vendorApiLevel >= 9) {
                                adapter = new oa.d_2(component, consumerAdapter);
                            } else if (vendorApiLevel >= 6) {
                                adapter = new oa.c_2(component, consumerAdapter);
                            } else if (vendorApiLevel >= 2) {
                                adapter = new oa.b_2(component, consumerAdapter);
                            } else if (vendorApiLevel == 1) {
                                adapter = new androidx.window.layout.adapter.extensions.a_2(component, consumerAdapter);
                            } else {
                                adapter = new oa.a_2();
                            }
                        }
                    }
                } catch (Throwable unused) {
                }
                return adapter;
            case 22:
                return new Handler(Looper.getMainLooper());
            case 23:
                return new BackgroundTheme();
            case 24:
                // Kinds 24 and 25 differ only in the id passed to MMKV.j.
                return MMKV.j("config_preferences");
            case 25:
                return MMKV.j("ad_config_limit");
            case 26:
                return f_2.j(Boolean.FALSE);
            case 27:
                return new n0_2(i0_2.c(1308617531));
            case 28:
                g2_2 local = o_2.a;
                return null;
            default:
                return new j_2(0L);
        }
    }
}
