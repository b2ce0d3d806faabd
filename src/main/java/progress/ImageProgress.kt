package progress

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

private val progressByPath = MutableStateFlow<Map<String, Int>>(emptyMap())

/** Percent done of each model image being produced, by its local path. */
val imageProgress: StateFlow<Map<String, Int>> = progressByPath.asStateFlow()

/** Records [percent] for the image at [path]; reaching 100 removes the entry. */
fun updateImageProgress(path: String, percent: Int) {
    progressByPath.update { if (percent >= 100) it - path else it + (path to percent) }
}
