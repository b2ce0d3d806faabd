/*
 * Function with no arguments that returns a_2.a each time it is called.
 */
package me.saket.telephoto.subsamplingimage.internal

import kotlin.jvm.internal.Lambda

internal object `ImageRegionDecoderKt$LocalImageRegionDecoderFactory$1` : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return a_2.a
    }
}
