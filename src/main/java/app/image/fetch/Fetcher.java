/*
 * A single fetch operation in suspend-function form, with a trailing Continuation.
 */
package app.image.fetch;

import kotlin.coroutines.Continuation;

public interface Fetcher {

    Object fetch(Continuation continuation);

}
