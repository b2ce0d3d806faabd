/*
 * Continuation for canBeSubSampled: on resume it keeps the result in d, flags e and calls
 * canBeSubSampled again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.saket.telephoto.subsamplingimage.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(
    c = "me.saket.telephoto.subsamplingimage.internal.ImageChecksKt",
    f = "imageChecks.kt",
    l = [16, 19],
    m = "canBeSubSampled"
)
internal class `ImageChecksKt$canBeSubSampled$1`(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var d: Result<Any?> = Result.success(null)
    var e: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.d = result
        // Sets only the top bit, so e = 1 becomes Int.MIN_VALUE + 1.
        this.e = this.e or Int.MIN_VALUE
        return ImageChecksKt.canBeSubSampled(null, null, this)
    }
}
