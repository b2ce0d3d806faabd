package com.talvono.ai.third.ad

import org.junit.Test

/** Settings' "get more" entry opens the explanation page, whose button gets points. */
class ExplanationPointsTest : PointsJobs() {
    @Test
    fun theExplanationPageGetsPointsForARewardedAd() {
        tapDescription("Settings")
        waitFor("How to get more points")
        tap("How to get more points")
        waitFor("Get up to 100 points")
        // the page fades in over the settings
        compose.mainClock.advanceTimeBy(1_000)
        tap("Get up to 100 points")
        // the page has no balance of its own: it is still shown when the reward comes
        rewarded("Watch an ad to get points, up to 100 points a day.", "explanation")
    }
}
