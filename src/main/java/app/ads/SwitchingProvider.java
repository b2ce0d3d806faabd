/*
 * View-model factory used by ViewModelComponent. Each instance is fixed to one index and, on every
 * get, builds a new view model of the matching class from singleton providers, adding the
 * saved-state handle and context where needed. ViewModelComponent creates ten of these with
 * indices 0 to 9, and its class-name map pairs each one with the key of the class built here, so
 * an index and its key must stay in step.
 */
package app.ads;

import app.ads3.AdConfigManager;
import app.ads3.AdManager;
import ads.AppOpenAdManager;
import app.ads3.UmpConsentManager;
import app.analytics.UserPropertyHelper;
import app.di.provider.AdConfigStore;
import app.di.provider.UserDataRepository;
import com.squareup.moshi.Moshi;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import com.talvono.ai.core.data.repository.AiRepositoryImpl;
import com.talvono.ai.core.data.repository.CommonRepositoryImpl;
import com.talvono.ai.core.data.repository.ConversationRepositoryImpl;
import com.talvono.ai.core.data.repository.DefaultMessageRepository;
import com.talvono.ai.core.domain.GetBalanceUseCase;
import com.talvono.ai.core.network.utils.GaidFetcher;

/**
 * Provider that creates the view model selected by its index.
 */
public final class SwitchingProvider implements Provider {

    /**
     * This is the same instance that viewModelComponent holds, because ViewModelComponent passes
     * its own singletonComponent in. Both routes used in case 1 therefore reach the same
     * providers.
     */
    public final SingletonComponent singletonComponent;

    public final ViewModelComponent viewModelComponent;

    public final int switchId;

    public SwitchingProvider(SingletonComponent singletonComponent, ViewModelComponent viewModelComponent, int index) {
        this.singletonComponent = singletonComponent;
        this.viewModelComponent = viewModelComponent;
        this.switchId = index;
    }

    @Override
    public final Object get() {
        // Nothing is cached here: two get calls on the same instance build two separate view
        // models.
        switch (switchId) {
            case 0:
                return new com.talvono.ai.third.ad.AdViewModel((AiRepositoryImpl) singletonComponent.aiRepositoryProvider.get(), (UserDataRepository) singletonComponent.userDataRepositoryProvider.get(), (AdConfigManager) singletonComponent.adConfigManagerProvider.get(), (AdManager) singletonComponent.adManagerProvider.get(), (UmpConsentManager) singletonComponent.consentManagerProvider.get());

            case 1:
                // Takes the owning ViewModelComponent's saved-state handle, and builds a new
                // GetBalanceUseCase on each call from the AI and user-data repositories.
                return new com.talvono.ai.feature.conversation.ConversationViewModel(viewModelComponent.savedStateHandle, singletonComponent.contextModule.context, (AiRepositoryImpl) singletonComponent.aiRepositoryProvider.get(), (Moshi) singletonComponent.conversationDispatcherProvider.get(), (DefaultMessageRepository) singletonComponent.messageRepositoryProvider.get(), (ConversationRepositoryImpl) singletonComponent.conversationRepositoryProvider.get(), new GetBalanceUseCase((AiRepositoryImpl) viewModelComponent.singletonComponent.aiRepositoryProvider.get(), (UserDataRepository) viewModelComponent.singletonComponent.userDataRepositoryProvider.get()), (UserPropertyHelper) singletonComponent.userPropertyHelperProvider.get());

            case 2:
                // Index 2 builds the debug-info view model, which ViewModelComponent stores in its
                // adTrackingViewModelProvider field under the DEBUG_INFO key.
                return new debuginfo.DebugInfoViewModel((AdConfigManager) singletonComponent.adConfigManagerProvider.get(), (AdManager) singletonComponent.adManagerProvider.get(), (GaidFetcher) singletonComponent.gaidFetcherProvider.get(), (CoroutineDispatcher) singletonComponent.adTrackingDispatcherProvider.get());

            case 3:
                return new com.talvono.ai.feature.history.HistoryViewModel(singletonComponent.contextModule.context, (AiRepositoryImpl) singletonComponent.aiRepositoryProvider.get(), (ConversationRepositoryImpl) singletonComponent.conversationRepositoryProvider.get());

            case 4:
                return new com.talvono.ai.feature.settings.library.LicensesViewModel(singletonComponent.contextModule.context);

            case 5:
                return new UserDataViewModel((UserDataRepository) singletonComponent.userDataRepositoryProvider.get(), (UmpConsentManager) singletonComponent.consentManagerProvider.get());

            case 6:
                // Like case 1, this reads the saved-state handle, so both depend on the handle
                // given when the ViewModelComponent was built.
                return new com.talvono.ai.feature.conversation.PreviewImageViewModel(viewModelComponent.savedStateHandle, (DefaultMessageRepository) singletonComponent.messageRepositoryProvider.get());

            case 7:
                return new app.settingsui.SettingsViewModel(singletonComponent.contextModule.context, (UserDataRepository) singletonComponent.userDataRepositoryProvider.get(), (UmpConsentManager) singletonComponent.consentManagerProvider.get(), (UserPropertyHelper) singletonComponent.userPropertyHelperProvider.get());

            case 8:
                // The splash view model gets the splashAdLoaderProvider result, cast to
                // AppOpenAdManager.
                return new com.talvono.ai.feature.splash.SplashViewModel(singletonComponent.contextModule.context, (UserDataRepository) singletonComponent.userDataRepositoryProvider.get(), (AdConfigManager) singletonComponent.adConfigManagerProvider.get(), (AppOpenAdManager) singletonComponent.splashAdLoaderProvider.get(), (UmpConsentManager) singletonComponent.consentManagerProvider.get());

            case 9:
                // The only view model here that uses the common repository and the ad config
                // store.
                return new com.talvono.ai.third.update.UpdateViewModel(singletonComponent.contextModule.context, (CommonRepositoryImpl) singletonComponent.commonRepositoryProvider.get(), (AdConfigStore) singletonComponent.adConfigStoreProvider.get());

            default:
                // Any index outside 0 to 9 fails on the first get, not at construction, with the
                // index as the error message.
                throw new AssertionError(switchId);
        }
    }
}
