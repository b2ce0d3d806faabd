/*
 * Mutable record of a frame's start time and duration in nanoseconds, plus a snapshot.
 */
package app.jank;

public final class FrameSample {
    public long frameStartNanos;
    public long durationNanos;
    public FrameSnapshot snapshot;
}
