package app.listener

import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/**
 * Logs a failed consent update; ads then stay off until a later update succeeds.
 */
class ConsentErrorListener(private val kind: Int) : ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(formError: FormError) {
        Log.e("UmpManager", "requestConsentInfoUpdate failed($kind):${formError.errorCode}:${formError.message}")
    }
}
