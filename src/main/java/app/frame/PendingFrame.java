/*
 * BaseEntry subclass that adds a mutable start time in nanoseconds.
 */
package app.frame;

import l6.BaseEntry;

public final class PendingFrame extends BaseEntry {
    public long startNanos;

    public PendingFrame(int initialCapacity) {
        super(initialCapacity);
    }
}
