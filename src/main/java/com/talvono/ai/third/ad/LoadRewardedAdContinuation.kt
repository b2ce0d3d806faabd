@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talvono.ai.third.ad

import android.content.Context
import com.google.android.gms.ads.FullScreenContentCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlinx.coroutines.CoroutineScope
import rewarded.RewardedAdLoader

@DebugMetadata(c = "com.talvono.ai.third.ad.AdUtilsKt", f = "AdUtils.kt", l = [55], m = "loadRewardedAd")
internal class LoadRewardedAdContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    /**
     * These fields carry loadRewardedAd's locals across its suspension.
     */
    var scope: CoroutineScope? = null
    var loader: RewardedAdLoader? = null
    var context: Context? = null
    var adUnitId: String? = null
    var callback: FullScreenContentCallback? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells loadRewardedAd this is a resume, so it restores state from this
        // object rather than the null arguments.
        this.label = this.label or Int.MIN_VALUE
        return AdUtilsKt.loadRewardedAd(null, null, null, null, null, null, this)
    }
}
