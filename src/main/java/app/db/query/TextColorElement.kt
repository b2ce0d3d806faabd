/*
 * Copies color, shadow, thickness and style into a TextColorNode, creating the node in a() and
 * refreshing it in b(). equals and hashCode leave out onChange, which is also never copied into
 * the node, so elements that differ only in onChange compare equal.
 */
package app.db.query

import d2.m0_2
import d2.n_2

// Modifier element that creates and updates a TextColorNode.
internal class TextColorElement(
    val color: Long = d2.r_2.h,
    val shadow: n_2? = null,
    val thickness: Float,
    val style: m0_2,
    val onChange: Function1<*, *>
) : w2.e0_2<TextColorNode>() {
    override fun a(): TextColorNode {
        val node = TextColorNode()
        node.color = color
        node.shadow = shadow
        node.thickness = thickness
        node.style = style
        node.lastSize = 9205357640488583168L
        return node
    }

    override fun b(node: TextColorNode) {
        node.color = color
        node.shadow = shadow
        node.thickness = thickness
        // Only a changed style is assigned and triggers w2.g_2.m, while w2.g_2.k runs on every
        // update.
        if (node.style != style) {
            node.style = style
            w2.g_2.m(node)
        }
        w2.g_2.k(node)
    }

    override fun hashCode(): Int {
        var result = color.hashCode()
        // A null shadow contributes 0, since Kotlin's hashCode on a nullable receiver returns 0
        // for null.
        result = 31 * result + shadow.hashCode()
        result = 31 * result + thickness.hashCode()
        result = 31 * result + style.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        val otherModifierElement = other as? TextColorElement ?: return false
        return (color == otherModifierElement.color &&
                shadow == otherModifierElement.shadow &&
                thickness == otherModifierElement.thickness &&
                style == otherModifierElement.style)
    }
}
