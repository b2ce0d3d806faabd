package app.ads;

import app.checks.CollectionChecks;
import app.conversationui.ConversationScreen;
import app.di.ViewModelCreatorEntry;
import app.di.ViewModelFactoryEntry;
import app.generated.ComponentMarker;
import app.inject.ViewModelKeyMap;
import com.talvono.ai.MainActivity;
import com.google.common.collect.ImmutableMap;
import app.settingsui.SettingsScreen;

public final class ActivityComponent implements MainActivityInjector, ViewModelFactoryEntry, ViewModelCreatorEntry, ComponentMarker {

    public final SingletonComponent singletonComponent;

    public final ActivityRetainedComponent activityRetainedComponent;

    public final MainActivity activity;

    public final ActivityProvider viewModelComponent;

    /**
     * The activity and both parent components are stored before `this` goes to ActivityProvider,
     * so that provider never sees them unset.
     */
    public ActivityComponent(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent, MainActivity activity) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activity = activity;
        this.viewModelComponent = new ActivityProvider(this);
    }

    /**
     * The expected size of 10 equals the number of entries added. The key order follows
     * SwitchingProvider indices 0 to 9, from `b` at 0 to `update.a` at 9.
     */
    public final ViewModelKeyMap getViewModelKeys() {
        // Keys are the class names of the injectable view models.
        CollectionChecks.checkNonNegative(10, "expectedSize");
        com.google.common.collect.q_2 builder = new com.google.common.collect.q_2(10);
        Boolean present = Boolean.TRUE;
        // Every key maps to TRUE.
        builder.b("com.talvono.ai.third.ad.b", present);
        int conversationStability = ConversationScreen.stability;
        builder.b("com.talvono.ai.feature.conversation.e", present);
        builder.b("le.d", present);
        builder.b("com.talvono.ai.feature.history.b", present);
        builder.b("me.d", present);
        builder.b("ad.x", present);
        int previewStability = ConversationScreen.stability;
        builder.b("com.talvono.ai.feature.conversation.g", present);
        int settingsStability = SettingsScreen.stability;
        builder.b("ke.o", present);
        builder.b("com.talvono.ai.feature.splash.d", present);
        builder.b("com.talvono.ai.third.update.a", present);
        ImmutableMap map = builder.a();
        return new ViewModelKeyMap(map);
    }

}
