/*
 * Runs one of two actions on the captured node, chosen by id. Id 0 refreshes the indication
 * factory stored on the node from LocalIndication and tears down the previous indication when the
 * factory changes. Any other id invokes node.x and returns true.
 */
package app.db.query

import androidx.compose.foundation.a_2
import checks.failPrecondition
import node.currentValueOf

class ClickableIndicationAction(
    val node: a_2,
    val id: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (id) {
            0 -> {
                // The value provided through LocalIndication must be an IndicationNodeFactory;
                // anything else goes to failPrecondition with the provided instance in the
                // message.
                val providedIndication = currentValueOf(node, LocalIndication)
                val nodeFactory = providedIndication as? IndicationNodeFactory
                if (nodeFactory == null) {
                    failPrecondition(
                        "clickable only supports IndicationNodeFactory instances provided to LocalIndication, " +
                                "but Indication was provided instead. Either migrate the Indication implementation to " +
                                "implement IndicationNodeFactory, or use the other clickable overload that takes an " +
                                "Indication parameter, and explicitly pass LocalIndication.current there. The Indication " +
                                "instance provided here was: $providedIndication"
                    )
                }

                // The previous factory is kept so it can still be compared after node.z is
                // overwritten.
                val currentFactory = node.z
                node.z = nodeFactory

                // Nothing is torn down on the first assignment, when no previous factory exists,
                // or when the same factory is provided again.
                if (currentFactory != null && nodeFactory != currentFactory) {
                    val oldIndication = node.B

                    if (oldIndication != null || !node.I) {
                        oldIndication?.let { node.R0(it) }
                        node.B = null
                        node.a1()
                    }
                }
                return Unit
            }
            else -> {
                node.x.invoke()
                return true
            }
        }
    }
}
