/*
 * Stateless modifier element: a() builds a fresh e_2, b() calls V0(null) on the node, and any two
 * instances are equal with hash 0.
 */
package app.db.query

import androidx.compose.foundation.e_2

internal class EmptyModifierElement : w2.e0_2<e_2>() {
    override fun a(): e_2 = e_2()

    override fun b(node: e_2) {
        node.V0(null)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is EmptyModifierElement
    }

    override fun hashCode(): Int {
        return 0
    }
}
