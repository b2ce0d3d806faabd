package debug

import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

/** Copies the shown value (index tells the four debug values apart) to the clipboard. */
class ValueClickAction(
    private val clipboard: ClipboardManager,
    private val value: State<Any?>,
    val index: Int,
) : () -> Unit {
    override fun invoke() {
        clipboard.setText(AnnotatedString(value.value?.toString().orEmpty()))
    }
}
