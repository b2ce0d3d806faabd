/*
 * Suspend lambda that decodes one region with the decoder it receives, using label e to track the
 * step. On the first run it rethrows a failed result, sets e to 1 and calls decodeRegion with g,
 * passing on the suspension marker if the call suspends. On resume with e at 1 it rethrows a
 * failure or returns the decoded value, and any other label throws IllegalStateException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package me.saket.telephoto.subsamplingimage.internal

import decoding.RegionDecoder
import decoding.RegionRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

@DebugMetadata(
    c = "me.saket.telephoto.subsamplingimage.internal.PooledImageRegionDecoder\$decodeRegion\$2",
    f = "PooledImageRegionDecoder.kt",
    l = [24],
    m = "invokeSuspend"
)
internal class `PooledImageRegionDecoder$decodeRegion$2`(
    region: RegionRequest,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<RegionDecoder, Continuation<Any?>, Any?> {
    var e: Int = 0
    var f: Any? = null
    val g: RegionRequest = region

    override fun invoke(decoder: RegionDecoder, completion: Continuation<Any?>): Any? {
        return (create(decoder, completion) as `PooledImageRegionDecoder$decodeRegion$2`).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = `PooledImageRegionDecoder$decodeRegion$2`(g, completion as Continuation<Any?>)
        // The decoder passed to invoke is kept in f and cast back to RegionDecoder on the first
        // run.
        lambda.f = value
        return lambda
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val label = this.e
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
            return result.getOrNull()
        }
        result.throwOnFailure()
        val decoder = this.f as RegionDecoder
        // Set before the call so that a resume lands in the e == 1 branch instead of decoding
        // again.
        this.e = 1
        val decoded = decoder.decodeRegion(g, this)
        if (decoded === suspended) {
            return suspended
        }
        return decoded
    }
}
