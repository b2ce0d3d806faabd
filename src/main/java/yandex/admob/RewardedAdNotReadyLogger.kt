/*
 * A singleton callback that writes a debug message, under the adapter's tag, saying a rewarded ad
 * was requested before loading finished, and returns Log.d's result.
 */
package yandex.admob

import android.util.Log

object RewardedAdNotReadyLogger : Function0<Any?> {
    override fun invoke(): Any? =
        Log.d(
            "Yandex AdMob Adapter",
            "Tried to show a Yandex Mobile Ads SDK rewarded ad " +
                    "before it finished loading. Please try again.",
        )
}
