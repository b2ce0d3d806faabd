/*
 * Function object that forwards each invocation to the view model's setAgree.
 */
package com.talvono.ai.feature.splash

class SplashRouteAgreeReference(
    private val receiver: SplashViewModel,
) : () -> Unit {
    override fun invoke() = receiver.setAgree()
}
