package app.ads;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import javax.inject.Provider;

/** Provides a new retained lifecycle holder on each call. */
public final class ScopedProvider implements Provider {

    /**
     * Holds no state. Every call returns a distinct holder.
     */
    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
