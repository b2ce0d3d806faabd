/*
 * Per-activity dependency component for MainActivity, built from the singleton and
 * activity-retained components it keeps references to. Hilt's view-model factory asks it which
 * view-model classes are injectable through getViewModelKeys. It also gets a view-model component
 * builder from getViewModelComponentBuilder. The instances themselves come from
 * ViewModelComponent's providers, keyed by the same class-name constants. injectMainActivity fills
 * the activity's injected fields from this component's singleton providers, and it must run before
 * the activity reads them.
 */
package app.ads;

import android.app.Activity;
import app.analytics.UserPropertyHelper;
import com.talvono.ai.MainActivity;
import com.talvono.ai.core.data.util.ConnectivityNetworkMonitor;
import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import java.util.Map;

public final class ActivityComponent implements HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent, dagger.hilt.android.components.ActivityComponent {

    public final SingletonComponent singletonComponent;

    public final ActivityRetainedComponent activityRetainedComponent;

    public final MainActivity activity;

    public final ActivityProvider viewModelComponent;

    public ActivityComponent(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent, MainActivity activity) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activity = activity;
        // Built once here. Both injectMainActivity and OnCreateCallback's context-ready path wrap
        // this same instance for the activity's lazyStats field.
        this.viewModelComponent = new ActivityProvider(this);
    }

    @Override
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        // Keys are the class names of the injectable view models.
        ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(10);
        // Every value is true; the map only marks membership. These ten keys must equal those in
        // ViewModelComponent.getHiltViewModelMap, or a view model would be reported as injectable
        // without a provider, or the reverse.
        Boolean present = Boolean.TRUE;
        builder.put(ViewModelComponent.AD, present);
        builder.put(ViewModelComponent.CONVERSATION, present);
        builder.put(ViewModelComponent.DEBUG_INFO, present);
        builder.put(ViewModelComponent.HISTORY, present);
        builder.put(ViewModelComponent.LICENSES, present);
        builder.put(ViewModelComponent.USER_DATA, present);
        builder.put(ViewModelComponent.PREVIEW_IMAGE, present);
        builder.put(ViewModelComponent.SETTINGS, present);
        builder.put(ViewModelComponent.SPLASH, present);
        builder.put(ViewModelComponent.UPDATE, present);
        ImmutableMap<String, Boolean> map = builder.build();
        // LazyClassKeyMap matches a queried Class by its name, so the view-model classes need not
        // be loaded to build the map.
        return LazyClassKeyMap.of(map);
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        // Returns a new builder on each call, seeded with the singleton and retained parents but
        // not with this activity component.
        return new viewmodel.ViewModelComponentBuilder(singletonComponent, activityRetainedComponent);
    }

    /** Sets MainActivity's injected fields: its JankStats, the network monitor and the analytics helper. */
    public final void injectMainActivity(MainActivity activity) {
        // DoubleCheck.lazy calls viewModelComponent at most once, on the first get, and returns
        // that same value afterwards.
        activity.lazyStats = DoubleCheck.lazy(viewModelComponent);
        // The raw providers return Object, so each cast must match the type the provider builds,
        // or injection fails with ClassCastException.
        activity.dataUtil = (ConnectivityNetworkMonitor) singletonComponent.networkMonitorProvider.get();
        activity.cdHelper = (UserPropertyHelper) singletonComponent.userPropertyHelperProvider.get();
    }

}
