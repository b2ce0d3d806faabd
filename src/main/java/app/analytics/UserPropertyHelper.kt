package app.analytics

import app.event.AnalyticsEventBundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class UserPropertyHelper {
    /**
     * Logs an event of the given name with null parameters.
     */
    fun logEvent(name: String) {
        Firebase.analytics.logEvent(name, null)
    }

    fun statistics(name: String, bundle: AnalyticsEventBundle) {
        Firebase.analytics.logEvent(name, bundle.bundle)
    }
}
