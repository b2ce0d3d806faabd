/*
 * Supplies the animation spec for Dp values of a Boolean transition: a spring with default
 * settings except for the Dp visibility threshold. The segment is ignored, so both directions of
 * the transition animate with the same spring.
 */
package com.talvono.ai.feature.conversation.ui.message

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp

object JumpToBottomAnimateDpSpec : Function3<Transition.Segment<Boolean>, Composer, Int, FiniteAnimationSpec<Dp>> {
    override fun invoke(
        segment: Transition.Segment<Boolean>,
        composer: Composer,
        changedFlags: Int
    ): FiniteAnimationSpec<Dp> {
        composer.startReplaceGroup(-575880366)
        val result = spring(
            visibilityThreshold = Dp.VisibilityThreshold
        )
        composer.endReplaceGroup()
        return result
    }
}
