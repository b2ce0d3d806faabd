/*
 * Context-ready listener that does one of two setup jobs for an activity, chosen by index. Index 0
 * injects MainActivity's fields from its activity component, and any other index prepares the
 * activity's compat delegate.
 */
package app.ads;

import app.activity.ContextSource;
import app.analytics.UserPropertyHelper;
import app.contextaware.ContextReadyListener;
import app.inject.DependencyProvider;
import app.util.CompatActivity;
import app.util.CompatDelegate;
import com.talvono.ai.MainActivity;
import com.talvono.ai.core.data.util.ConnectivityNetworkMonitor;

public final class OnCreateCallback implements ContextReadyListener {

    public final int index;

    public final CompatActivity host;

    public OnCreateCallback(CompatActivity activity, int index) {
        this.index = index;
        this.host = activity;
    }

    @Override
    public final void onContextReady(ContextSource owner) {
        switch (index) {
            case 0:
                // Index 0 assumes a MainActivity host; any other host makes this cast throw
                // ClassCastException.
                MainActivity activity = (MainActivity) host;
                // The injected flag makes injection run once even if the listener fires again. It
                // fills the same three fields as ActivityComponent.injectMainActivity, from the
                // same providers.
                if (!activity.injected) {
                    activity.injected = true;
                    ActivityComponent component = (ActivityComponent) (MainActivityInjector) activity.generatedComponent();
                    activity.lazyStats = DependencyProvider.lazy(component.viewModelComponent);
                    SingletonComponent singletonComponent = component.singletonComponent;
                    activity.dataUtil = (ConnectivityNetworkMonitor) singletonComponent.networkMonitorProvider.get();
                    activity.cdHelper = (UserPropertyHelper) singletonComponent.userPropertyHelperProvider.get();
                }
                break;
            default:
                CompatActivity componentActivity = host;
                CompatDelegate appCompatDelegate = componentActivity.getDelegate();
                // The view factory is installed before the delegate's onCreate runs.
                appCompatDelegate.installViewFactory();
                componentActivity.getSavedStateRegistry().a("androidx:appcompat");
                appCompatDelegate.onCreate();
                break;
        }
    }
}
