// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform).
// No consent server is asked: an update finds consent required until the consent form has been
// shown once; "showing" the form records the user's consent (status OBTAINED) and dismisses it.
// Once the device has been asked (as in a consent region) a privacy-options entry is REQUIRED,
// NOT_REQUIRED before; "showing" the privacy-options form asks for consent again, as the real
// form lets the user change it, and dismisses it.
// The status is kept in the app's own preferences, so it lasts across starts as the real one
// does. Callbacks arrive on the main thread, as from the real SDK.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final String PREFS = "standin_ump_consent";
    private static final String KEY_STATUS = "consent_status";
    /** The main thread's handler, taken at each use: the main looper can be replaced (a new test). */
    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new StoredConsentInformation(context.getApplicationContext());
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        showForm(activity, listener, false);
    }

    public static void showPrivacyOptionsForm(Activity activity,
                                              ConsentForm.OnConsentFormDismissedListener listener) {
        showForm(activity, listener, true);
    }

    private static void showForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener,
                                 boolean always) {
        StoredConsentInformation info = new StoredConsentInformation(activity.getApplicationContext());
        main().post(() -> {
            if (always || info.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                info.store(ConsentInformation.ConsentStatus.OBTAINED);
            }
            listener.onConsentFormDismissed(null);
        });
    }

    private static final class StoredConsentInformation implements ConsentInformation {
        private final SharedPreferences prefs;

        StoredConsentInformation(Context context) {
            this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        void store(int status) {
            prefs.edit().putInt(KEY_STATUS, status).commit();
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            main().post(() -> {
                if (getConsentStatus() != ConsentStatus.OBTAINED) {
                    store(ConsentStatus.REQUIRED);
                }
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public int getConsentStatus() {
            return prefs.getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return getConsentStatus() == ConsentStatus.OBTAINED
                    ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }

        @Override
        public boolean canRequestAds() {
            int status = getConsentStatus();
            return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
        }
    }
}
