/*
 * One controller class serves five constraints, chosen by kind: 0 battery not low, 1 storage not
 * low, 2 connected network, 3 unmetered network, and any other value charging.
 */
package constraint.controllers;

import android.os.Build;

import androidx.work.NetworkType;

import binding.WorkSpec;

import tracking.ConstraintState;

import support.ConstraintTracker;

public final class NetworkConstraintController extends ConstraintController {
    public final int kind;

    @Override
    public final boolean isStateUnsatisfied(Object state) {
        // Kinds 2 and 3 expect a ConstraintState, and an unknown network state counts as
        // unsatisfied; every other kind expects a Boolean that is true when the condition holds.
        switch (kind) {
            case 2:
                {
                    ConstraintState networkState = (ConstraintState) state;
                    return !networkState.isKnown || !networkState.isConnected;
                }
            case 3:
                {
                    ConstraintState networkState = (ConstraintState) state;
                    return !networkState.isKnown || networkState.isMetered;
                }
            default:
                return !((Boolean) state).booleanValue();
        }
    }

    @Override
    public final boolean meetsConstraint(WorkSpec workSpec) {
        switch (kind) {
            case 0:
                return workSpec.constraints.requiresBatteryNotLow;
            case 1:
                return workSpec.constraints.requiresStorageNotLow;
            case 2:
                return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
            case 3:
                {
                    NetworkType requiredNetworkType = workSpec.constraints.requiredNetworkType;
                    // On API 30 and above a spec asking for TEMPORARILY_UNMETERED is also tracked
                    // as unmetered; below that only UNMETERED matches.
                    return requiredNetworkType == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= 30 && requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED);
                }
            default:
                return workSpec.constraints.requiresCharging;
        }
    }

    public NetworkConstraintController(ConstraintTracker tracker, int kind) {
        super(tracker);
        this.kind = kind;
    }
}
