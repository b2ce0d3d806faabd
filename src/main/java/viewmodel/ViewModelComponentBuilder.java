package viewmodel;

import androidx.lifecycle.SavedStateHandle;
import app.ads.ActivityRetainedComponent;
import app.ads.SingletonComponent;
import app.ads.ViewModelComponent;
import dagger.hilt.android.ViewModelLifecycle;

/** Builds one view model's component, with its saved state, for Hilt's view-model factory. */
public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final SingletonComponent singletonComponent;
    private final ActivityRetainedComponent activityRetainedComponent;
    private SavedStateHandle savedStateHandle;

    public ViewModelComponentBuilder(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
    }

    @Override
    public dagger.hilt.android.components.ViewModelComponent build() {
        return new ViewModelComponent(singletonComponent, activityRetainedComponent, savedStateHandle);
    }
}
