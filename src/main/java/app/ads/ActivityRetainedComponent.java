/*
 * Retained-lifecycle component that sits between SingletonComponent and the per-activity
 * ActivityComponent. It builds activity components bound to itself and its singleton parent, and
 * it serves one retained lifecycle object for its whole lifetime.
 */
package app.ads;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Activity-retained dependency component holding the retained lifecycle provider.
 */
public final class ActivityRetainedComponent implements ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent, dagger.hilt.android.components.ActivityRetainedComponent {

    public final ActivityRetainedComponent selfRef = this;

    public final SingletonComponent singletonComponent;

    public final Provider viewModelProvider;

    public ActivityRetainedComponent(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        // ScopedProvider returns a new RetainedLifecycleImpl on every get. Wrapping it in
        // DoubleCheck.provider keeps the first one, so repeated getActivityRetainedLifecycle calls
        // return the same instance.
        this.viewModelProvider = DoubleCheck.provider(new ScopedProvider());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // Each call returns a fresh builder, and both parents are passed so the built component
        // can reach the singleton providers directly.
        return new ActivityComponentBuilderImpl(singletonComponent, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) viewModelProvider.get();
    }
}
