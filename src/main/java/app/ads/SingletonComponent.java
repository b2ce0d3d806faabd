/*
 * Application-wide component that owns one provider per app-level dependency and is the root of
 * the chain down to the retained, activity and view-model components. Each provider is created
 * with this component and a number. The other components and SwitchingProvider read the providers
 * directly through these public fields and cast their untyped results. retainedComponentBuilder
 * starts the retained level below it.
 */
package app.ads;

import app.appcontext.AppContextModule;
import app.modules.AppModule;
import app.support.ScopedProviders;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import javax.inject.Provider;

/**
 * Singleton dependency component providing application-wide dependencies.
 */
public final class SingletonComponent implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {

    public final SingletonComponent selfRef = this;

    public final AppModule appModule;

    /**
     * Its context field is passed to the conversation, history, licenses, settings, splash and
     * update view models.
     */
    public final AppContextModule contextModule;

    /**
     * All providers are raw Provider, so each get returns Object and callers cast it. A cast that
     * does not match what the provider builds fails at runtime with ClassCastException.
     */
    public final Provider rootDependencyProvider;

    public final Provider rootProvider;

    public final Provider auxiliaryRootDependencyProvider;

    public final Provider auxiliaryRootProvider;

    public final Provider adConfigNestedDependencyProvider;

    public final Provider adConfigDependencyProvider;

    public final Provider userDataNestedDependencyProvider;

    public final Provider userDataDependencyProvider;

    /**
     * Read by the ad, conversation, user data, settings and splash view models.
     */
    public final Provider userDataRepositoryProvider;

    public final Provider commonSourceInputProvider;

    public final Provider conversationDispatcherProvider;

    public final Provider commonSourceDispatcherInputProvider;

    public final Provider adTrackingDispatcherProvider;

    public final Provider commonSourceProvider;

    public final Provider commonRepositoryInputProvider;

    public final Provider commonRepositoryProvider;

    public final Provider adConfigStoreProvider;

    public final Provider adConfigManagerProvider;

    /**
     * Read when MainActivity is injected, and by the conversation and settings view models.
     */
    public final Provider userPropertyHelperProvider;

    public final Provider splashAdLoaderProvider;

    /**
     * Read when MainActivity is injected, cast to ConnectivityNetworkMonitor.
     */
    public final Provider networkMonitorProvider;

    public final Provider aiServiceInputProvider;

    public final Provider aiServiceConfigProvider;

    public final Provider gaidFetcherProvider;

    public final Provider aiServiceExtraProvider;

    public final Provider aiServiceProvider;

    /**
     * Read by the ad, conversation and history view models, and again for the GetBalanceUseCase
     * built with each conversation view model.
     */
    public final Provider aiRepositoryProvider;

    public final Provider adManagerProvider;

    /**
     * Cast to UmpConsentManager for the ad, user data, settings and splash view models.
     */
    public final Provider consentManagerProvider;

    public final Provider messageStoreProvider;

    public final Provider messageRepositoryProvider;

    public final Provider conversationRepositoryProvider;

    public SingletonComponent(AppContextModule contextModule, AppModule appModule) {

        // The two modules are assigned before any provider is created, so they are already set
        // whenever a provider is handed this component.
        this.appModule = appModule;
        this.contextModule = contextModule;
        // Each of the 32 providers gets this component and a distinct number from 0 to 31, not in
        // field order.
        this.rootDependencyProvider = ScopedProviders.create(this, 1);
        this.rootProvider = ScopedProviders.create(this, 0);
        this.auxiliaryRootDependencyProvider = ScopedProviders.create(this, 3);
        this.auxiliaryRootProvider = ScopedProviders.create(this, 2);
        this.adConfigNestedDependencyProvider = ScopedProviders.create(this, 6);
        this.adConfigDependencyProvider = ScopedProviders.create(this, 5);
        this.userDataNestedDependencyProvider = ScopedProviders.create(this, 9);
        this.userDataDependencyProvider = ScopedProviders.create(this, 8);
        this.userDataRepositoryProvider = ScopedProviders.create(this, 7);
        this.commonSourceInputProvider = ScopedProviders.create(this, 12);
        this.conversationDispatcherProvider = ScopedProviders.create(this, 14);
        this.commonSourceDispatcherInputProvider = ScopedProviders.create(this, 13);
        this.adTrackingDispatcherProvider = ScopedProviders.create(this, 15);
        this.commonSourceProvider = ScopedProviders.create(this, 11);
        this.commonRepositoryInputProvider = ScopedProviders.create(this, 16);
        this.commonRepositoryProvider = ScopedProviders.create(this, 10);
        this.adConfigStoreProvider = ScopedProviders.create(this, 17);
        this.adConfigManagerProvider = ScopedProviders.create(this, 4);
        this.userPropertyHelperProvider = ScopedProviders.create(this, 19);
        this.splashAdLoaderProvider = ScopedProviders.create(this, 18);
        this.networkMonitorProvider = ScopedProviders.create(this, 20);
        this.aiServiceInputProvider = ScopedProviders.create(this, 23);
        this.aiServiceConfigProvider = ScopedProviders.create(this, 24);
        this.gaidFetcherProvider = ScopedProviders.create(this, 25);
        this.aiServiceExtraProvider = ScopedProviders.create(this, 26);
        this.aiServiceProvider = ScopedProviders.create(this, 22);
        this.aiRepositoryProvider = ScopedProviders.create(this, 21);
        this.adManagerProvider = ScopedProviders.create(this, 27);
        this.consentManagerProvider = ScopedProviders.create(this, 28);
        this.messageStoreProvider = ScopedProviders.create(this, 30);
        this.messageRepositoryProvider = ScopedProviders.create(this, 29);
        this.conversationRepositoryProvider = ScopedProviders.create(this, 31);

    }

    /** Hilt's retained-component manager builds each activity's retained component here. */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Returns a new builder per call, bound to this component, so every retained component it
        // builds shares the same singleton providers.
        return new RetainedComponentBuilder(this);
    }
}
