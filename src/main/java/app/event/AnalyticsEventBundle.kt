package app.event

import android.os.Bundle

/**
 * Parameters of an analytics event.
 */
class AnalyticsEventBundle {
    val bundle = Bundle()

    fun putResult(result: String) {
        bundle.putString("result", result)
    }
}
