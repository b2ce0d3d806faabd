/*
 * Per-frame timing record that adds a total duration and an overrun, both in nanoseconds, to
 * FrameDataBase. Both fields take part in equality, hashing and the printed form.
 */
package app.jank;

import java.util.ArrayList;

import id.TextUtil;

public final class FrameData extends FrameDataBase {
    public long frameDurationTotalNanos;
    public long frameOverrunNanos;

    @Override // app.jank.FrameDataBase
    public final boolean equals(Object obj) {
        // The base fields must match first; an object that is a FrameDataBase but not a FrameData
        // is never equal, even if its base fields match.
        if (!(obj instanceof FrameData) || !super.equals(obj)) {
            return false;
        }
        FrameData frameData = (FrameData) obj;
        return this.frameDurationTotalNanos == frameData.frameDurationTotalNanos && this.frameOverrunNanos == frameData.frameOverrunNanos;
    }

    @Override // app.jank.FrameDataBase
    public final int hashCode() {
        // This works out to 31 * (total hash + base hash) + overrun hash. For non-negative values
        // below 2^32, Long.hashCode is the value itself, so base 1, total 2 and overrun 3 give 31
        // * 3 + 3 = 96.
        return Long.hashCode(this.frameOverrunNanos) + (Long.hashCode(this.frameDurationTotalNanos) * 31 + super.hashCode() * 31);
    }

    @Override // app.jank.FrameDataBase
    public final String toString() {
        StringBuilder sb = new StringBuilder("FrameData(frameStartNanos=");
        sb.append(this.frameStartNanos);
        sb.append(", frameDurationUiNanos=");
        sb.append(this.frameDurationUiNanos);
        sb.append(", frameDurationCpuNanos=");
        sb.append(this.frameDurationCpuNanos);
        sb.append(", frameDurationTotalNanos=");
        sb.append(this.frameDurationTotalNanos);
        sb.append(", frameOverrunNanos=");
        sb.append(this.frameOverrunNanos);
        sb.append(", isJank=");
        sb.append(this.isJank);
        sb.append(", states=");
        // TextUtil.appendAndClose adds the states list and the closing parenthesis.
        return TextUtil.appendAndClose(sb, this.states, ')');
    }

    /**
     * The states list goes to the base class as given.
     */
    public FrameData(ArrayList states) {
        super(states);
    }
}
