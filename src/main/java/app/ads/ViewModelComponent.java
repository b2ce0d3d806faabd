/*
 * Per-view-model component that gives Hilt's view-model factory a provider for each injectable
 * view model, keyed by class name. Its constructor creates ten SwitchingProvider instances
 * numbered 0 to 9. Each is bound to the singleton component, and to this component for the
 * saved-state handle. getHiltViewModelMap publishes them under the class-name constants, which
 * ActivityComponent.getViewModelKeys also uses. No view model uses assisted injection.
 */
package app.ads;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import java.util.Map;
import javax.inject.Provider;

/**
 * ViewModel-scoped dependency component holding one provider per view model.
 */
public final class ViewModelComponent implements ViewModelFactoriesEntryPoint, GeneratedComponent, dagger.hilt.android.components.ViewModelComponent {

    public final SingletonComponent singletonComponent;

    /**
     * Handle for this view model's saved state, read by the conversation and preview image view
     * models when they are built.
     */
    public final SavedStateHandle savedStateHandle;

    public final SwitchingProvider adViewModelProvider;

    public final SwitchingProvider conversationViewModelProvider;

    /**
     * Holds index 2, which builds the debug-info view model and is published under the DEBUG_INFO
     * key.
     */
    public final SwitchingProvider adTrackingViewModelProvider;

    public final SwitchingProvider historyViewModelProvider;

    public final SwitchingProvider libraryViewModelProvider;

    public final SwitchingProvider userDataViewModelProvider;

    public final SwitchingProvider previewImageViewModelProvider;

    public final SwitchingProvider settingsViewModelProvider;

    public final SwitchingProvider splashViewModelProvider;

    public final SwitchingProvider updateViewModelProvider;

    public ViewModelComponent(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent, SavedStateHandle savedStateHandle) {
        this.singletonComponent = singletonComponent;
        this.savedStateHandle = savedStateHandle;
        // Each number must match the SwitchingProvider case that builds the class this field is
        // published under: 0 ad, 1 conversation, 2 debug info, 3 history, 4 licenses, 5 user data,
        // 6 preview image, 7 settings, 8 splash, 9 update.
        this.adViewModelProvider = new SwitchingProvider(singletonComponent, this, 0);
        this.conversationViewModelProvider = new SwitchingProvider(singletonComponent, this, 1);
        this.adTrackingViewModelProvider = new SwitchingProvider(singletonComponent, this, 2);
        this.historyViewModelProvider = new SwitchingProvider(singletonComponent, this, 3);
        this.libraryViewModelProvider = new SwitchingProvider(singletonComponent, this, 4);
        this.userDataViewModelProvider = new SwitchingProvider(singletonComponent, this, 5);
        this.previewImageViewModelProvider = new SwitchingProvider(singletonComponent, this, 6);
        this.settingsViewModelProvider = new SwitchingProvider(singletonComponent, this, 7);
        this.splashViewModelProvider = new SwitchingProvider(singletonComponent, this, 8);
        this.updateViewModelProvider = new SwitchingProvider(singletonComponent, this, 9);
    }

    /**
     * Each key is a fully qualified class name and must match the real class exactly, because the
     * lazy class-key maps compare these strings with the requested class's name. A misspelt key
     * leaves that view model without a provider.
     */
    static final String AD = "com.talvono.ai.third.ad.AdViewModel";
    static final String CONVERSATION = "com.talvono.ai.feature.conversation.ConversationViewModel";
    static final String DEBUG_INFO = "debuginfo.DebugInfoViewModel";
    static final String HISTORY = "com.talvono.ai.feature.history.HistoryViewModel";
    static final String LICENSES = "com.talvono.ai.feature.settings.library.LicensesViewModel";
    static final String USER_DATA = "app.ads.UserDataViewModel";
    static final String PREVIEW_IMAGE = "com.talvono.ai.feature.conversation.PreviewImageViewModel";
    static final String SETTINGS = "app.settingsui.SettingsViewModel";
    static final String SPLASH = "com.talvono.ai.feature.splash.SplashViewModel";
    static final String UPDATE = "com.talvono.ai.third.update.UpdateViewModel";

    /** Each view model's provider under its class name, as Hilt's view-model factory looks them up. */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // The expected size of 10 matches the ten entries. ImmutableMap.Builder throws on build if
        // the same key is put twice.
        ImmutableMap.Builder<String, Provider<ViewModel>> builder = ImmutableMap.builderWithExpectedSize(10);
        builder.put(AD, (Provider) adViewModelProvider);
        builder.put(CONVERSATION, (Provider) conversationViewModelProvider);
        builder.put(DEBUG_INFO, (Provider) adTrackingViewModelProvider);
        builder.put(HISTORY, (Provider) historyViewModelProvider);
        builder.put(LICENSES, (Provider) libraryViewModelProvider);
        builder.put(USER_DATA, (Provider) userDataViewModelProvider);
        builder.put(PREVIEW_IMAGE, (Provider) previewImageViewModelProvider);
        builder.put(SETTINGS, (Provider) settingsViewModelProvider);
        builder.put(SPLASH, (Provider) splashViewModelProvider);
        builder.put(UPDATE, (Provider) updateViewModelProvider);
        // Returns a new map on every call. Lookups by Class succeed only for classes whose names
        // equal one of the ten keys.
        return LazyClassKeyMap.of(builder.build());
    }

    /** No view model here is built with an assisted factory. */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return ImmutableMap.of();
    }
}
