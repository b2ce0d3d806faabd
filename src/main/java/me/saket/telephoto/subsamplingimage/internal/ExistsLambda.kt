/*
 * Suspend lambda that answers whether the image source can be opened and read. invoke runs a fresh
 * copy made by create with the same source and context. invokeSuspend returns false when open
 * throws FileNotFoundException or when the one-byte read returns -1L, while any other exception
 * goes up to the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package me.saket.telephoto.subsamplingimage.internal

import android.content.Context
import bytestream.ReadBuffer
import imagesource.ImageSource
import java.io.FileNotFoundException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(
    c = "me.saket.telephoto.subsamplingimage.internal.ImageChecksKt\$exists\$2",
    f = "imageChecks.kt",
    l = [],
    m = "invokeSuspend"
)
internal class `ImageChecksKt$exists$2`(
    context: Context,
    completion: Continuation<Any?>?,
    source: ImageSource
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    val e: ImageSource = source
    val f: Context = context

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as `ImageChecksKt$exists$2`).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val e = this.e
        return `ImageChecksKt$exists$2`(f, completion as Continuation<Any?>, e)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        var exists = false
        try {
            // Reading a single byte is enough to tell whether the source is there.
            val opened = this.e.open(f)
            try {
                // Any result other than -1L counts as the source existing, so a read that returns
                // -1L leaves exists false.
                if (opened.read(ReadBuffer(), 1L) != -1L) {
                    exists = true
                }
            } finally {
                // Closed in finally so the source is released even when read throws.
                opened.close()
            }
        } catch (ignored: FileNotFoundException) {
        }
        return exists
    }
}
