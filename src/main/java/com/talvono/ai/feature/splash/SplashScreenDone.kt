/*
 * Suspend wrapper that just calls onDone once, without suspending itself.
 */
package com.talvono.ai.feature.splash

internal suspend fun splashScreenDone(onDone:()->Unit) {
    onDone()
}
