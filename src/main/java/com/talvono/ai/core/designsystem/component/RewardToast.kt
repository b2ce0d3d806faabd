/*
 * Shows a centered reward badge for a limited time. RewardToast fades RewardToastContent in while
 * shouldShow is true, waits durationMillis in a LaunchedEffect, then calls onHide. The caller owns
 * the flag and is expected to set it false in onHide, which starts the fade-out.
 * RewardToastContent draws a title framed by small star images above a row holding a score icon
 * and the points text.
 */
package com.talvono.ai.core.designsystem.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.talvono.ai.R
import kotlinx.coroutines.delay

@Composable
fun RewardToastContent(
    title: String,
    points: Int,
) {
    // The full-size Box lets the badge center itself in whatever space the caller provides. The
    // Column's half-transparent black background with 8dp corners forms the visible card.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.align(Alignment.Center)
                .background(Color.Black.copy(alpha = 0.5f), shape = RoundedCornerShape(8.dp))
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With Alignment.Top, the different top paddings (6dp for the left star, 13dp plus 3dp
            // for the top star, 21dp for the right star) place the stars at staggered heights
            // around the title.
            Row(
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.core_designsystem_reward_ic_left_star),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 6.dp).size(18.dp),
                )
                Column(
                    modifier = Modifier.padding(top = 13.dp),
                    horizontalAlignment = Alignment.End
                ) {
                    Image(
                        painter = painterResource(R.drawable.core_designsystem_reward_ic_top_star),
                        contentDescription = null,
                        modifier = Modifier.padding(top = 3.dp).size(10.dp),
                    )
                    // The fixed 115dp width with centered alignment makes longer titles wrap
                    // inside the card instead of widening it.
                    Text(
                        text = title,
                        modifier = Modifier.width(115.dp),
                        color = Color.White,
                        style = MaterialTheme.typography.titleMedium,
                        textAlign = TextAlign.Center,
                    )
                }
                Image(
                    painter = painterResource(R.drawable.core_designsystem_reward_ic_right_star),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 21.dp).size(9.dp),
                )
            }
            Row(
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(R.mipmap.core_designsystem_reward_ic_score),
                    contentDescription = null,
                    modifier = Modifier.size(34.dp),
                )
                // For points = 20 this shows "+ 20" in a yellow-orange tint next to the score
                // icon.
                Text(
                    text = "+ $points",
                    color = Color(0xFFFFCA38),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

@Composable
fun RewardToast(
    shouldShow: Boolean,
    points: Int,
    durationMillis: Long = 3000L,
    onHide: () -> Unit
) {
    // The effect is keyed on shouldShow, so it restarts whenever the flag changes. If the flag
    // turns false before the delay ends, the coroutine is cancelled and onHide is not called. With
    // the default, onHide runs 3000 ms after the toast appears.
    LaunchedEffect(shouldShow) {
        if (shouldShow) {
            delay(durationMillis)
            onHide()
        }
    }

    // The fade-out only starts once shouldShow becomes false. That change has to come from the
    // caller, usually inside onHide.
    AnimatedVisibility(
        visible = shouldShow,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The title is always the same string resource, so callers control only the points shown.
        RewardToastContent(
            title = stringResource(R.string.third_ad_get_points_reward),
            points = points,
        )
    }
}
