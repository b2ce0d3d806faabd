package app.ads;

import androidx.lifecycle.r0_2;
import app.di.ViewModelProvidersEntry;
import app.generated.ComponentMarker;

/**
 * ViewModel-scoped dependency component holding one provider per view model.
 */
public final class ViewModelComponent implements ViewModelProvidersEntry, ComponentMarker {

    public final SingletonComponent singletonComponent;

    public final r0_2 savedStateHandle;

    public final SwitchingProvider adViewModelProvider;

    public final SwitchingProvider conversationViewModelProvider;

    public final SwitchingProvider adTrackingViewModelProvider;

    public final SwitchingProvider historyViewModelProvider;

    public final SwitchingProvider libraryViewModelProvider;

    public final SwitchingProvider userDataViewModelProvider;

    public final SwitchingProvider previewImageViewModelProvider;

    public final SwitchingProvider settingsViewModelProvider;

    public final SwitchingProvider splashViewModelProvider;

    public final SwitchingProvider updateViewModelProvider;

    /**
     * All ten providers share this component's savedStateHandle. Cases 1 and 6 read that handle
     * each time get() is called.
     */
    public ViewModelComponent(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent, r0_2 savedStateHandle) {
        this.singletonComponent = singletonComponent;
        this.savedStateHandle = savedStateHandle;
        // The index passed here selects the case in SwitchingProvider.get(). Indices 0 to 9 are
        // each used once, in the same order as the keys in ActivityComponent.getViewModelKeys.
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

}
