/*
 * Continuation for the create call of the PooledImageRegionDecoder factory. It keeps the factory
 * in l; on resume it stores the result in k, flags m and calls l.create again with itself. Fields
 * d through j are not touched in invokeSuspend.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.saket.telephoto.subsamplingimage.internal

import decoding.DecoderParams
import imaging.DecoderContext
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(
    c = "me.saket.telephoto.subsamplingimage.internal.PooledImageRegionDecoder\$Companion\$Factory\$1",
    f = "PooledImageRegionDecoder.kt",
    l = [38, 40],
    m = "create"
)
internal class `PooledImageRegionDecoder$Companion$Factory$1$create$1`(
    factory: `PooledImageRegionDecoder$Companion$Factory$1`,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var d: DecoderContext? = null
    var e: DecoderParams? = null
    var f: List<*>? = null
    var g: List<*>? = null
    var h: List<*>? = null
    var i: Int = 0
    var j: Int = 0
    var k: Result<Any?> = Result.success(null)
    var m: Int = 0
    val l: `PooledImageRegionDecoder$Companion$Factory$1` = factory

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.k = result
        // Sets only the top bit, so m = 2 becomes Int.MIN_VALUE + 2.
        this.m = this.m or Int.MIN_VALUE
        return l.create(null, this)
    }
}
