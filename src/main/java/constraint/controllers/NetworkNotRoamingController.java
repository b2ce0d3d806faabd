/*
 * Tracks specs that require a NOT_ROAMING network and treats the constraint as met only when the
 * state is known and not roaming.
 */
package constraint.controllers;

import androidx.work.NetworkType;
import androidx.work.n_2;

import binding.WorkSpec;

import tracking.ConstraintState;

import support.ConstraintTracker;

public final class NetworkNotRoamingController extends ConstraintController {
    static {
        n_2.h("NetworkNotRoamingCtrlr");
    }

    @Override
    public final boolean isStateUnsatisfied(Object state) {
        ConstraintState networkState = (ConstraintState) state;
        // An unknown state reports not met even when isNotRoaming is set.
        return !networkState.isKnown || !networkState.isNotRoaming;
    }

    @Override
    public final boolean meetsConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
    }

    public NetworkNotRoamingController(ConstraintTracker tracker) {
        super(tracker);
    }
}
