/*
 * Maps one incoming value into the state holder property, with index choosing the branch. Most
 * branches cast the value and store it. Some convert it first: a Boolean becomes an InputSelector,
 * a String becomes a k3.r_2, and a focus state becomes its b() result. Branches 0 and 24 instead
 * call a function stored in the property. property is nullable, but every branch except 22 and 23
 * dereferences it with !!, so a null there throws.
 */
package app.actions

import androidx.compose.ui.focus.FocusStateImpl
import com.talvono.ai.feature.conversation.ui.userinput.AIImageType
import com.talvono.ai.feature.conversation.ui.userinput.InputSelector
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutTranslateType

// Writes the argument, or a value derived from it, into [property]; [index] selects the variant.
class StateSetterLambda(
    val property: i1.u0_2<Any?>?,
    val index: Int
) : Function1<Any?, Any> {

    /**
     * A value of the wrong type for the chosen index throws ClassCastException. Every branch
     * except 0 and 23 returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any {
        when (index) {
            0 -> {
                // The property is only read here: its stored function is applied, and the numeric
                // result is returned as a Float.
                val number = value as Float
                return ((property!!.getValue() as Function1<Any?, Any?>).invoke(number) as Number).toFloat()
            }
            1 -> {
                property!!.setValue(value as k3.r_2)
                return Unit
            }
            2 -> {
                property!!.setValue(value as Boolean)
                return Unit
            }
            3 -> {
                property!!.setValue(value as u2.o_2)
                return Unit
            }
            4 -> {
                // The value stored is a c2.b_2 built from K(0L), not the object itself.
                val position = (value as u2.o_2).K(0L)
                property!!.setValue(c2.b_2(position))
                return Unit
            }
            5 -> {
                property!!.setValue(value as AIImageType)
                return Unit
            }
            6 -> {
                property!!.setValue(value as String)
                return Unit
            }
            7 -> {
                property!!.setValue(value as String)
                return Unit
            }
            8 -> {
                property!!.setValue(value as String)
                return Unit
            }
            9 -> {
                // Branches 9 and 10 reset to NONE only on false. A true value leaves the property
                // unchanged.
                if (!(value as Boolean)) {
                    property!!.setValue(ShortcutTranslateType.NONE)
                }
                return Unit
            }
            10 -> {
                if (!(value as Boolean)) {
                    property!!.setValue(ShortcutTranslateType.NONE)
                }
                return Unit
            }
            11 -> {
                property!!.setValue(value as k3.r_2)
                return Unit
            }
            12 -> {
                // true gives VOICE and false gives NONE. Branch 17 uses GROUP in place of VOICE.
                property!!.setValue(if (value as Boolean) InputSelector.VOICE else InputSelector.NONE)
                return Unit
            }
            13 -> {
                property!!.setValue(value as k3.r_2)
                return Unit
            }
            14 -> {
                // The string is wrapped with the arguments 0L and 6 before it is stored.
                property!!.setValue(k3.r_2(value as String, 0L, 6))
                return Unit
            }
            15 -> {
                property!!.setValue(value as k3.r_2)
                return Unit
            }
            16 -> {
                property!!.setValue(if (value as Boolean) InputSelector.VOICE else InputSelector.NONE)
                return Unit
            }
            17 -> {
                property!!.setValue(if (value as Boolean) InputSelector.GROUP else InputSelector.NONE)
                return Unit
            }
            18 -> {
                // Stores whether b.f exceeds 2. For example, 3 stores true and 2 stores false.
                property!!.setValue((value as f3.p0_2).b.f > 2)
                return Unit
            }
            19 -> {
                property!!.setValue((value as FocusStateImpl).b())
                return Unit
            }
            20 -> {
                // This branch only ever writes true, and only when the value is false.
                if (!(value as Boolean)) {
                    property!!.setValue(true)
                }
                return Unit
            }
            21 -> {
                val state = value as y0.o_2
                // Stores b when c is set, and a otherwise.
                property!!.setValue(if (state.c) state.b else state.a)
                return Unit
            }
            22 -> {
                val list = value as List<*>
                // This is the only branch that tolerates a null property: the write is skipped.
                property?.setValue(list)
                return Unit
            }
            23 -> {
                // Nothing is written. A new object wrapping property, which may be null, is
                // returned.
                return p0.w0_2(property, 0)
            }
            // The stored function is invoked with the value, and the property itself is not
            // changed.
            24 -> {
                (property!!.getValue() as Function1<Any?, Any?>).invoke(value as c2.b_2)
                return Unit
            }
            25 -> {
                property!!.setValue(value as u2.o_2)
                return Unit
            }
            26 -> {
                property!!.setValue(value as u2.o_2)
                return Unit
            }
            27 -> {
                property!!.setValue(value as u2.o_2)
                return Unit
            }
            28 -> {
                property!!.setValue(value as z0.r_2)
                return Unit
            }
            else -> {
                // Any index above 28 is handled here as a String write.
                property!!.setValue(value as String)
                return Unit
            }
        }
    }
}
