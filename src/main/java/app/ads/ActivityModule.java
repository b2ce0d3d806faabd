/*
 * Keeps a single reference to the MainActivity passed at construction.
 */
package app.ads;

import com.talvono.ai.MainActivity;

public final class ActivityModule {

    public final MainActivity activity;

    public ActivityModule(MainActivity activity) {
        this.activity = activity;
    }

}
