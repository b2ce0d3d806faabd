/*
 * Suspend lambda that opens the image source with the context and answers whether it can be
 * subsampled. invoke builds a fresh copy through create, which carries source and context over
 * with the new completion, and runs invokeSuspend on it at once. The answer is true only when the
 * format is not excluded and the bytes at offset 0 match neither header.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package me.saket.telephoto.subsamplingimage.internal

import android.content.Context
import decoding.ImageFormats
import imagesource.ImageSource
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(
    c = "me.saket.telephoto.subsamplingimage.internal.ImageChecksKt\$canBeSubSampled\$2",
    f = "imageChecks.kt",
    l = [],
    m = "invokeSuspend"
)
internal class `ImageChecksKt$canBeSubSampled$2`(
    context: Context,
    completion: Continuation<Any?>?,
    source: ImageSource
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    val e: ImageSource = source
    val f: Context = context

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as `ImageChecksKt$canBeSubSampled$2`).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val e = this.e
        // The constructor takes context, completion and source in that order, so f goes first and
        // e last.
        return `ImageChecksKt$canBeSubSampled$2`(f, completion as Continuation<Any?>, e)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        val byteSource = this.e.open(f)
        // use closes byteSource even when a check throws.
        val canBeSubSampled: Boolean = byteSource.use {
            !ImageFormats.isExcludedFormat(it) &&
                !it.matchesAt(0L, ImageFormats.PRIMARY_HEADER) &&
                !it.matchesAt(0L, ImageFormats.SECONDARY_HEADER)
        }
        return canBeSubSampled
    }
}
