/*
 * Provides a static composition local whose default comes from DefaultValueFactory index 0. It
 * also builds an overscroll modifier from an interaction source and effect factory, or the empty
 * modifier when the factory is null.
 */
package app.db.query;

import interaction.InteractionSource;
import modifier.Modifier2;
import modifier.ModifierCompanion;
import runtime.StaticCompositionLocal;

public abstract class OverscrollModifiers {
    public static final StaticCompositionLocal defaultProvider;

    static {
        // Index 0 makes the local's default DefaultIndication.INSTANCE.
        DefaultValueFactory factory = new DefaultValueFactory(0);
        defaultProvider = new StaticCompositionLocal(factory);
    }

    public static final Modifier2 createOverscrollModifier(InteractionSource state, OverscrollEffectFactory factory) {
        // A null factory yields ModifierCompanion.EMPTY, so no node is created.
        if (factory != null) {
            return new MutableBooleanState(state, factory);
        } else {
            return ModifierCompanion.EMPTY;
        }
    }
}
