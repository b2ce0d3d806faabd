package app.analytics

import firebase.FirebaseProvider

class UserPropertyHelper {
    /**
     * Passes null as the value for the given property name.
     */
    fun clearUserProperty(name: String) {
        FirebaseProvider.getInstance().delegate.zzh(name, null)
    }
}
