/*
 * Lifecycle hooks whose defaults do nothing; awaitIdle returns Unit at once, without suspending.
 */
package app.imageconfig;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface ImageLifecycle {
    default Object awaitIdle(Continuation continuation) {
        return Unit.INSTANCE;
    }

    default void reset() {
    }

    default void start() {
    }
}
