/*
 * Acts as a one-argument function whose result depends on kind: kinds 0 and 1 cast the input to
 * Resources and return enabled, and any other kind stores enabled in a SemanticsScope and returns
 * Unit.
 */
package app.ads

import android.content.res.Resources
import com.talvono.ai.feature.conversation.ui.userinput.UserInputFieldsKt
import semantics.SemanticsScope

class SemanticsLambda(
    val enabled: Boolean,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val resources = input as Resources
                enabled
            }

            1 -> {
                val resources = input as Resources
                enabled
            }

            else -> {
                // A null input or one of the wrong type throws at this cast, as in the branches
                // above.
                val semanticsScope = input as SemanticsScope
                semanticsScope.set(UserInputFieldsKt.semanticsKey, enabled)
                Unit
            }
        }
    }

}
