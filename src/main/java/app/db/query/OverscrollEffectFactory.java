package app.db.query;

import interaction.InteractionSource;
import node.DelegatableNode;

public interface OverscrollEffectFactory {
    DelegatableNode createEffect(InteractionSource interactionSource);

    /**
     * Object already supplies hashCode, so this places no extra duty on implementers.
     */
    @Override
    int hashCode();
}
