/*
 * Implements three callback interfaces with one class, using a kind fixed at construction. apply
 * ignores kind and always wraps its argument in a new EventCollector. Most invoke branches, and
 * kind 3 in onFinished, only call getClass on the cast argument. That throws NullPointerException
 * for null and ClassCastException for the wrong type and otherwise does nothing. Kind 2 is the
 * only branch with an effect: it reports a release-timeout error to the listener. Static helpers
 * expose platform media-metrics types.
 */
package metrics;

import analytics.AdViewModel;
import analytics.EventCollector;

import android.graphics.drawable.AnimatedImageDrawable;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoTimeoutException;

import events.EventSource;
import events.FinishedEvent;
import events.ListenerEvent;

import playback.PlayerCore;

import player.EventFlags;
import player.TransitionValues;

import providers.ProviderRegistrar;

public final class MetricsAdapter implements ProviderRegistrar, ListenerEvent, FinishedEvent {
    public final int kind;

    public MetricsAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * The core is not stored; it only selects kind 3.
     */
    public MetricsAdapter(PlayerCore core) {
        this(3);
    }

    @Override
    public Object apply(Object obj) {
        return new EventCollector((EventSource) obj);
    }

    @Override
    public void onFinished(Object player, EventFlags event) {
        // Only kind 3 checks the player argument; every other kind returns without touching it.
        switch (kind) {
            case 3:
                ((TransitionValues) player).getClass();
                return;
            default:
                return;
        }
    }

    @Override
    public void invoke(Object obj) {
        // Kind 6 checks for a TransitionValues; kind 2 sends an error; every other kind, listed or
        // default, makes the same AdViewModel check.
        switch (kind) {
            case 6:
                ((TransitionValues) obj).getClass();
                return;
            case 8:
                ((AdViewModel) obj).getClass();
                return;
            case 9:
                ((AdViewModel) obj).getClass();
                return;
            case 10:
                ((AdViewModel) obj).getClass();
                return;
            case 11:
                ((AdViewModel) obj).getClass();
                return;
            case 12:
                ((AdViewModel) obj).getClass();
                return;
            case 13:
                ((AdViewModel) obj).getClass();
                return;
            case 14:
                ((AdViewModel) obj).getClass();
                return;
            case 15:
                ((AdViewModel) obj).getClass();
                return;
            case 16:
                ((AdViewModel) obj).getClass();
                return;
            case 17:
                ((AdViewModel) obj).getClass();
                return;
            case 18:
                ((AdViewModel) obj).getClass();
                return;
            case 19:
                ((AdViewModel) obj).getClass();
                return;
            case 20:
                ((AdViewModel) obj).getClass();
                return;
            case 21:
                ((AdViewModel) obj).getClass();
                return;
            case 22:
                ((AdViewModel) obj).getClass();
                return;
            case 23:
                ((AdViewModel) obj).getClass();
                return;
            case 25:
                ((AdViewModel) obj).getClass();
                return;
            case 26:
                ((AdViewModel) obj).getClass();
                return;
            case 27:
                ((AdViewModel) obj).getClass();
                return;
            case 28:
                ((AdViewModel) obj).getClass();
                return;
            case 2: {
                TransitionValues transitionValues = (TransitionValues) obj;
                // In media3, type 2 is the unexpected-error type and 1003 is the timeout error
                // code; the timeout exception becomes the cause.
                ExoTimeoutException exoTimeoutException = new ExoTimeoutException("Player release timed out.");
                transitionValues.onPlayerError(new ExoPlaybackException(2, exoTimeoutException, 1003));
                return;
            }
            default:
                ((AdViewModel) obj).getClass();
                return;
        }
    }

    /**
     * Plain instanceof test, so null gives false.
     */
    public static boolean isAnimatedDrawable(Object obj) {
        return obj instanceof AnimatedImageDrawable;
    }

    /**
     * Returns the platform constant meaning no log session.
     */
    public static LogSessionId noSessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }

    /**
     * Unchecked cast: other objects throw ClassCastException, while null passes through.
     */
    public static MediaMetricsManager asMetricsManager(Object obj) {
        return (MediaMetricsManager) obj;
    }
}
