/*
 * Tracks specs that require a METERED network and treats the constraint as met only when the
 * network state is known and metered.
 */
package constraint.controllers;

import androidx.work.NetworkType;
import androidx.work.n_2;

import binding.WorkSpec;

import tracking.ConstraintState;

import support.ConstraintTracker;

public final class NetworkMeteredController extends ConstraintController {
    static {
        n_2.h("NetworkMeteredCtrlr");
    }

    @Override
    public final boolean isStateUnsatisfied(Object state) {
        ConstraintState networkState = (ConstraintState) state;
        // An unknown state reports not met even when isMetered is set.
        return !networkState.isKnown || !networkState.isMetered;
    }

    @Override
    public final boolean meetsConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
    }

    public NetworkMeteredController(ConstraintTracker tracker) {
        super(tracker);
    }
}
