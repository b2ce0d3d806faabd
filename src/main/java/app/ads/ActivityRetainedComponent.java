package app.ads;

import app.components.ActivityBuilderEntry;
import app.components.RetainedLifecycleEntry;
import app.generated.ComponentMarker;
import app.inject.DependencyProvider;
import app.inject.Provider;

/**
 * Activity-retained dependency component holding the retained lifecycle provider.
 */
public final class ActivityRetainedComponent implements ActivityBuilderEntry, RetainedLifecycleEntry, ComponentMarker {

    public final ActivityRetainedComponent selfRef = this;

    public final SingletonComponent singletonComponent;

    public final Provider viewModelProvider;

    public ActivityRetainedComponent(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        // ScopedProvider creates a fresh holder on each call. Whether a holder is reused is
        // decided by the DependencyProvider.scoped wrapper, not by ScopedProvider.
        this.viewModelProvider = DependencyProvider.scoped(new ScopedProvider());
    }
}
