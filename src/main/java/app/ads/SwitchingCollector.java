/*
 * Flow stage that collects an upstream stream through a FlowTransformCollector wrapped around the
 * downstream collector, with the transform variant picked from switchId. The result follows the
 * coroutine protocol. When upstream suspends, the suspension marker passes through untouched. When
 * collection finishes without suspending, Unit is returned.
 */
package app.ads;

import app.core.UnitValue;
import app.coroutine.SuspendContinuation;
import app.flow.Stream;
import app.flow.StreamCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SwitchingCollector implements Stream {

    public final int switchId;

    public final Stream upstream;

    public SwitchingCollector(Stream upstream, int switchId) {
        this.switchId = switchId;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(StreamCollector collector, SuspendContinuation completion) {

        // switchId values 0 to 7 map to transform ids 0, 1, 4, 5, 6, 7, 8 and 11; any other value,
        // negative ones included, uses 12. For example, switchId 3 wraps the collector with
        // transform 5.
        switch (switchId) {
            case 0: {
                // A new wrapping collector is created on every collect call, so repeated
                // collections never share one.
                Object result = upstream.collect(new FlowTransformCollector(collector, 0), completion);
                // Returning COROUTINE_SUSPENDED unchanged lets completion resume the caller later.
                // Any other upstream result is replaced by Unit, because collect only signals that
                // it has finished.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? UnitValue.INSTANCE : result;
            }
            case 1: {
                Object result = upstream.collect(new FlowTransformCollector(collector, 1), completion);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? UnitValue.INSTANCE : result;
            }
            case 2: {
                Object result = upstream.collect(new FlowTransformCollector(collector, 4), completion);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? UnitValue.INSTANCE : result;
            }
            case 3: {
                Object result = upstream.collect(new FlowTransformCollector(collector, 5), completion);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? UnitValue.INSTANCE : result;
            }
            case 4: {
                Object result = upstream.collect(new FlowTransformCollector(collector, 6), completion);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? UnitValue.INSTANCE : result;
            }
            case 5: {
                Object result = upstream.collect(new FlowTransformCollector(collector, 7), completion);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? UnitValue.INSTANCE : result;
            }
            case 6: {
                Object result = upstream.collect(new FlowTransformCollector(collector, 8), completion);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? UnitValue.INSTANCE : result;
            }
            case 7: {
                Object result = upstream.collect(new FlowTransformCollector(collector, 11), completion);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? UnitValue.INSTANCE : result;
            }
            default: {
                Object result = upstream.collect(new FlowTransformCollector(collector, 12), completion);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? UnitValue.INSTANCE : result;
            }
        }

    }

}
