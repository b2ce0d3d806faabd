/*
 * Contract for building a delegatable node from an interaction source. Implementations must also
 * supply hashCode.
 */
package app.db.query;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.ui.node.DelegatableNode;

public interface OverscrollEffectFactory {
    DelegatableNode createEffect(InteractionSource interactionSource);

    @Override
    int hashCode();
}
