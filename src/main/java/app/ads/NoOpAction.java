/*
 * Dispose handle whose dispose only reads the stored index, so releasing it has no effect.
 */
package app.ads;

import app.uiruntime.DisposeHandle;

public final class NoOpAction implements DisposeHandle {

    public final int index;

    public NoOpAction(int index) {
        this.index = index;
    }

    private void onStart() {
    }

    private void onStop() {
    }

    @Override
    public final void dispose() {
        int index = this.index;
    }

}
