/*
 * Zero-argument callback that returns one of MainActivity's view-model objects, chosen by index.
 * Indices 0 and 3 give the default factory, 1 and 4 give the view-model store, and 2 or any other
 * value gives the default creation extras.
 */
package app.ads;

import app.fn.NoArgFunction;
import com.talvono.ai.MainActivity;

public final class ViewModelStoreProvider implements NoArgFunction {

    public final int index;

    public final MainActivity activity;

    public ViewModelStoreProvider(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            case 2:
                return activity.getDefaultViewModelCreationExtras();
            case 3:
                return activity.getDefaultViewModelProviderFactory();
            case 4:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
