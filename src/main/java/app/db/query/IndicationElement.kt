/*
 * Describes a modifier node built from a click callback and an optional interaction source. create
 * builds a fresh EdgeEffectNode, and update pushes the same values into an existing node through
 * e1.
 */
package app.db.query

import interaction.MutableInteractionSource
import node.ModifierNodeElement

internal class IndicationElement(
    val onClick: () -> Any?,
    val indicationInteractionSource: MutableInteractionSource?,
) : ModifierNodeElement<EdgeEffectNode>() {
    override fun create(): EdgeEffectNode =
        EdgeEffectNode(onClick,
            indicationInteractionSource)

    override fun update(node: EdgeEffectNode) {
        // w is read before e1 runs, so the check reflects the node's state before this update.
        // When w was false, S0 is then called on node.A.
        val wasPreviouslyDisabled = !node.w

        node.e1(
            indicationInteractionSource,
            null,
            false,
            true,
            null,
            null,
            onClick,
        )

        if (wasPreviouslyDisabled) {
            node.A?.S0()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || other !is IndicationElement) return false

        // The click callback is compared by identity.
        if (indicationInteractionSource != other.indicationInteractionSource || onClick !== other.onClick) return false

        return true
    }

    override fun hashCode(): Int {
        // The constant false and true terms are identical for every instance, so only the source
        // and callback vary the hash. A null source contributes 0.
        var result = (indicationInteractionSource?.hashCode() ?: 0) * 961
        result = (result + false.hashCode()) * 31
        result = (result + true.hashCode()) * 29791
        result = (onClick.hashCode() + result) * 923521
        return true.hashCode() + result
    }
}
