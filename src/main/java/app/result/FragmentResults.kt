package app.result

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Fragment results sent to whoever listens on the fragment's manager. */
object FragmentResults {
    /**
     * Sends [result] from [fragment]. The request key is named after the result's one key:
     * "x_result_key" goes out under "x_result_request_key".
     */
    @JvmStatic
    fun sendReturnValue(fragment: Fragment, result: Bundle) {
        val key = result.keySet().single()
        fragment.parentFragmentManager.setFragmentResult(key.removeSuffix("_key") + "_request_key", result)
    }
}
