/*
 * Fills a lazy list with one item per PermissionItem in items, each drawn by a ComposableSlot that
 * indexes the same array.
 */
package app.ui.compose2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

class LazyRowContent : Function1<LazyListScope, Unit> {
    val kind: Int
    val items: Array<PermissionItem>

    constructor(items: Array<PermissionItem>, kind: Int) {
        this.kind = kind
        this.items = items
    }

    override fun invoke(scope: LazyListScope) {
        // Both branches are the same except that kind is passed on to ArrayIndexLambda and
        // ComposableSlot. Neither gives a key function, and both use the same composable lambda
        // key.
        when (kind) {
            0 -> scope.items(
                items.size,
                null,
                ArrayIndexLambda(items, 0),
                composableLambdaInstance(-1781742563, true, ComposableSlot(items, 0))
                    as @Composable LazyItemScope.(Int) -> Unit
            )

            else -> scope.items(
                items.size,
                null,
                ArrayIndexLambda(items, 1),
                composableLambdaInstance(-1781742563, true, ComposableSlot(items, 1))
                    as @Composable LazyItemScope.(Int) -> Unit
            )
        }
    }
}
