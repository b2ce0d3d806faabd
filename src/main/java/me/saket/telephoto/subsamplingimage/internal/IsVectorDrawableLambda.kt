/*
 * Suspend lambda that tells whether a resource image is a vector drawable by checking the file
 * name held in its resource value. invoke runs a fresh copy from create, which passes context e
 * and resource f on with the new completion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package me.saket.telephoto.subsamplingimage.internal

import android.content.Context
import android.util.TypedValue
import imagesource.ResourceImage
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(
    c = "me.saket.telephoto.subsamplingimage.internal.ImageChecksKt\$isVectorDrawable\$2",
    f = "imageChecks.kt",
    l = [],
    m = "invokeSuspend"
)
internal class `ImageChecksKt$isVectorDrawable$2`(
    context: Context,
    resource: ResourceImage,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    val e: Context = context
    val f: ResourceImage = resource

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as `ImageChecksKt$isVectorDrawable$2`).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return `ImageChecksKt$isVectorDrawable$2`(e, f, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        val value = TypedValue()
        // Passing true for resolveRefs follows resource references to the final value; an unknown
        // id makes getValue throw Resources.NotFoundException.
        e.resources.getValue(f.resourceId, value, true)
        val string: CharSequence = value.string
        // A value string of res/drawable/icon.xml gives true; res/drawable/photo.png gives false.
        return string.endsWith(".xml")
    }
}
