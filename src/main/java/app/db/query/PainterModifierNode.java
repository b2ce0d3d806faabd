/*
 * Delegating modifier node that holds an alpha, a brush and a shape. It delegates drawing to a
 * cache-draw node built around a MultiLambda bound to this node. It reports itself as not opaque,
 * opts out of automatic invalidation, and sets its semantics from the stored shape.
 */
package app.db.query;

import drawcache.CacheDrawScope;
import graphics.Brush;
import graphics.Shape;
import node.DelegatingNode;
import node.SemanticsModifierNode;
import semantics.SemanticsScope;

public final class PainterModifierNode extends DelegatingNode implements SemanticsModifierNode {
    public final androidx.compose.ui.draw.a_2 drawModifier;
    public Brush painter;
    public float alpha;
    public Shape colorFilter;
    public BorderCache lastResult;

    public PainterModifierNode(float alpha, Brush painter, Shape colorFilter) {
        this.alpha = alpha;
        this.painter = painter;
        this.colorFilter = colorFilter;

        // The lambda receives this node, so it reads the current alpha, brush and shape, not
        // copies taken at construction.
        MultiLambda drawLambda = new MultiLambda(this, 0);
        androidx.compose.ui.draw.a_2 modifier = new androidx.compose.ui.draw.a_2(new CacheDrawScope(), drawLambda);
        // Registered as a delegate before the field is assigned. The field only keeps a reference
        // to the same node.
        addDelegate(modifier);
        this.drawModifier = modifier;
    }

    /**
     * Returns false, so changes to the fields do not invalidate drawing by themselves.
     */
    @Override
    public final boolean getShouldAutoInvalidate() {
        return false;
    }

    @Override
    public final boolean isOpaque() {
        return false;
    }

    @Override
    public final void applySemantics(SemanticsScope semanticsScope) {
        // The Shape held in colorFilter is what gets passed to the semantics helper.
        androidx.compose.ui.semantics.f_2.g(semanticsScope, colorFilter);
    }
}
