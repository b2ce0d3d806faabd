/*
 * Builds an animated-visibility composable that shows the reward toast with a localized points
 * message and the given points count.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talvono.ai.R
import com.talvono.ai.core.designsystem.component.RewardToastContent

fun rewardPointsContent(
    points: Int
): @Composable AnimatedVisibilityScope.() -> Unit = {
    RewardToastContent(
        stringResource(R.string.third_ad_get_points_reward),
        points
    )
}
