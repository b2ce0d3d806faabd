/*
 * Matches a set of work specs against one constraint and reports to a single callback whether that
 * constraint holds for them. track picks the IDs whose specs need the constraint. It then either
 * leaves the shared tracker or joins its listener set, and the first listener to join loads the
 * initial state and starts the tracker. The state seen on joining is cached in lastState and
 * pushed through notifyCallback, which calls onConstraintsMet or onConstraintsNotMet on the
 * callback's listener. Subclasses decide which specs count and how a state is judged.
 */
package constraint.controllers;

import binding.WorkSpec;

import androidx.work.n_2;

import java.util.ArrayList;
import java.util.List;

import tracking.ConstraintCallback;
import tracking.ConstraintTrackerImpl;

import support.ConstraintTracker;

public abstract class ConstraintController {
    public final ConstraintTracker tracker;
    public Object lastState;
    /**
     * IDs of the last tracked specs that need this constraint; each track call clears and rebuilds
     * it, and notifyCallback reads it.
     */
    public final ArrayList matchingIds = new ArrayList();
    public AdViewModel callback;

    public abstract boolean isStateUnsatisfied(Object obj);

    public abstract boolean meetsConstraint(WorkSpec workSpec);

    public ConstraintController(ConstraintTracker tracker) {
        this.tracker = tracker;
    }

    public final void track(Iterable workSpecs) {
        this.matchingIds.clear();
        for (Object obj : workSpecs) {
            if (this.meetsConstraint((WorkSpec) obj)) {
                this.matchingIds.add(((WorkSpec) obj).id);
            }
        }
        // With no matching spec the controller leaves the tracker; lastState keeps its old value,
        // but the final notifyCallback returns at once because matchingIds is empty.
        if (this.matchingIds.isEmpty()) {
            this.tracker.untrack(this);
        } else {
            ConstraintTracker tracker = this.tracker;
            synchronized (tracker.lock) {
                // When add reports the controller already present, the state is not reloaded,
                // tracking is not restarted and lastState is not refreshed.
                if (tracker.listeners.add(this)) {
                    // The first listener reads the initial state and starts tracking.
                    if (tracker.listeners.size() == 1) {
                        tracker.currentState = tracker.getInitialState();
                        n_2 logger = n_2.e();
                        String.format("%s: initial state = %s", tracker.getClass().getSimpleName(), tracker.currentState);
                        logger.b();
                        tracker.startTracking();
                    }
                    this.lastState = tracker.currentState;
                    this.notifyCallback(this.callback, this.lastState);
                }
            }
        }
        this.notifyCallback(this.callback, this.lastState);
    }

    public final void notifyCallback(AdViewModel callback, Object state) {
        // Nothing is reported when there are no matching IDs or no callback.
        if (this.matchingIds.isEmpty() || callback == null) {
            return;
        }
        // A null state, as before the tracker is first joined, counts as not met: with lastState
        // null and IDs [a, b], onConstraintsNotMet([a, b]) is sent.
        if (state != null && !this.isStateUnsatisfied(state)) {
            ArrayList workSpecIds = this.matchingIds;
            // The callback must be a ConstraintTrackerImpl or the cast throws; its lock guards the
            // listener in both branches.
            ConstraintTrackerImpl adViewModel = (ConstraintTrackerImpl) callback;
            synchronized (adViewModel.lock) {
                List<String> matchingIds = new ArrayList();
                for (Object next : workSpecIds) {
                    // Only IDs accepted by the callback's matches are reported as met, while the
                    // not-met branch passes every ID.
                    if (adViewModel.matches((String) next)) {
                        n_2.e().b();
                        matchingIds.add((String) next);
                    }
                }
                ConstraintCallback workConstraintsCallback = adViewModel.listener;
                if (workConstraintsCallback != null) {
                    workConstraintsCallback.onConstraintsMet(matchingIds);
                }
            }
            return;
        }
        ArrayList workSpecIds2 = this.matchingIds;
        ConstraintTrackerImpl adViewModel1 = (ConstraintTrackerImpl) callback;
        synchronized (adViewModel1.lock) {
            ConstraintCallback workConstraintsCallback1 = adViewModel1.listener;
            if (workConstraintsCallback1 != null) {
                workConstraintsCallback1.onConstraintsNotMet(workSpecIds2);
            }
        }
    }
}
