/*
 * Routes many unrelated callback interfaces to one stored target object, with an integer kind tag
 * that only the invoke method consults. Each interface method casts target, and usually its
 * argument, to the type it needs and forwards the call to that object or to a static helper. An
 * instance therefore works only for the methods that match the type of target it was built with.
 * Both fields are set once by the constructors and never change.
 */
package dispatch;

import analytics.AdViewModel;
import analytics.DatabaseHolder;
import analytics.MessageAnswerFlowCollector;

import android.graphics.drawable.Drawable;
import android.view.Display;

import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.b_2;

import codec.Callback;
import codec.Scorer;
import codec.TypeResolver;

import com.yandex.div.core.view2.divs.widgets.DivPagerView;
import com.yandex.div.internal.widget.indicator.PagerIndicatorView;

import events.ListenerEvent;

import java.io.IOException;

import loading.LoadData;
import loading.LoadInfo;

import media.MediaUpdate;

import playback.PlaybackCounters;
import playback.PlayerSession;

import player.PlayerSettings;
import player.TransitionValues;

import yads.ao0;
import yads.as_2;
import yads.cw0;
import yads.f73;
import yads.ig0;
import yads.iz;
import yads.jk1;
import yads.km1;
import yads.km_2;
import yads.kz;
import yads.ne2;
import yads.nf1;
import yads.nx0;
import yads.pj3;
import yads.pk0;
import yads.pp2;
import yads.q20;
import yads.qh3;
import yads.qp_2;
import yads.rv2;
import yads.ta0;
import yads.tx0;
import yads.u31;
import yads.us1;
import yads.uu0;
import yads.vh3;
import yads.wk1;
import yads.xk1;
import yads.xn0;
import yads.xy0;
import yads.yj2;
import yads.yk3;
import yads.zc0;
import yads.zj2;

public final class DispatchAdapter implements DivPagerView.OnItemsUpdatedCallback, ListenerEvent, Scorer, nf1, zj2, yk3, pp2, ta0, kz, qp_2, xy0, u31, qh3, wk1, as_2, iz {
    /**
     * Chooses the branch taken in invoke; every other method ignores it.
     */
    public final int kind;
    /**
     * Cast to a different type in each method, so calling a method that does not match the stored
     * object throws ClassCastException at call time rather than at construction.
     */
    public final Object target;

    public DispatchAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The collector argument is accepted but not stored.
     */
    public DispatchAdapter(MessageAnswerFlowCollector collector, Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public long a(long j) {
        return ((cw0) target).a(j);
    }

    @Override
    public void accept(Object bytes) {
        zc0.a((Exception) target, (pk0) bytes);
    }

    @Override
    public int a(Object obj) {
        return xk1.a((nx0) target, (jk1) obj);
    }

    @Override
    public Object apply(Object obj) {
        return ((tx0) target).a((f73) obj);
    }

    /**
     * Returns 1 only when the callback's type equals the media's m field or its alternative type
     * from TypeResolver, and the callback also supports the media with the false flag; otherwise
     * returns 0.
     */
    @Override
    public int score(Object obj) {
        b_2 media = (b_2) target;
        Callback callback = (Callback) obj;
        String str = callback.type;
        // Short-circuits: on a type mismatch supports is never called, so a callback with a
        // different type scores 0 even if it could handle the media.
        if (!str.equals(media.m) && !str.equals(TypeResolver.alternativeType(media))) {
            return 0;
        }
        if (callback.supports(media, false)) {
            return 1;
        }
        return 0;
    }

    public void updateDisplay(Display display) {
        ((vh3) target).a(display);
    }

    public void refreshIndicator() {
        PagerIndicatorView.a((PagerIndicatorView) target);
    }

    @Override
    public void e() {
        rv2.a((km_2) target);
    }

    /**
     * Keeps only data, with kind 8, so invoke later copies data.kind onto the DatabaseHolder;
     * info, error and flag are dropped.
     */
    public DispatchAdapter(MessageAnswerFlowCollector collector, LoadInfo info, LoadData data, IOException error, boolean flag) {
        this(data, 8);
    }

    @Override
    public void a(long a, long b, long c) {
        ((yj2) target).a(a, b, c);
    }

    @Override
    public void a(Drawable drawable) {
        uu0.a((uu0) target, drawable);
    }

    @Override
    public void invoke(Object bytes) {
        // Kinds 23 to 26, 12 and default pass an ne2 argument to a helper; kinds 1 to 4 notify a
        // TransitionValues listener; kinds 6 to 8 update a DatabaseHolder. Unlisted kinds such as
        // 5, 9 or 13 fall to default, which needs target to be a pj3.
        switch (this.kind) {
            case 23:
                ((xn0) this.target).a((ne2) bytes);
                return;
            case 24:
                xn0.a((us1) this.target, (ne2) bytes);
                return;
            case 25:
                xn0.a((ig0) this.target, (ne2) bytes);
                return;
            case 26:
                xn0.a((q20) this.target, (ne2) bytes);
                return;
            case 1:
                PlayerSettings settings = (PlayerSettings) this.target;
                ((TransitionValues) bytes).onSettingsChanged(settings);
                return;
            case 2:
                MediaUpdate update = (MediaUpdate) this.target;
                ((TransitionValues) bytes).onMediaUpdate(update);
                return;
            case 3:
                PlayerSession session = (PlayerSession) this.target;
                ((TransitionValues) bytes).onSettingsChanged(session.state.settings);
                return;
            case 4:
                Metadata metadata = (Metadata) this.target;
                ((TransitionValues) bytes).onMetadata(metadata);
                return;
            case 6:
                PlaybackException playbackException = (PlaybackException) this.target;
                ((DatabaseHolder) (AdViewModel) bytes).error = playbackException;
                return;
            case 7:
                PlaybackCounters counters = (PlaybackCounters) this.target;
                DatabaseHolder databaseHolder = (DatabaseHolder) (AdViewModel) bytes;
                // Adds to the running totals rather than replacing them: for example, 3 dropped on
                // a total of 10 gives 13.
                databaseHolder.droppedTotal += counters.dropped;
                databaseHolder.skippedTotal += counters.skipped;
                return;
            case 8:
                LoadData loadData = (LoadData) this.target;
                DatabaseHolder databaseHolder2 = (DatabaseHolder) (AdViewModel) bytes;
                // Throws NullPointerException for a null argument before any field is written.
                databaseHolder2.getClass();
                databaseHolder2.lastKind = loadData.kind;
                return;
            case 12:
                ao0.a((km1) this.target, (ne2) bytes);
                return;
            default:
                xn0.a((pj3) this.target, (ne2) bytes);
        }
    }
}
