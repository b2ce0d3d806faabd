package com.talvono.ai.feature.conversation

import com.talvono.ai.R
import error.codes.ErrorMessages
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Answer errors as the screen shows them: out of points, a stream error code, mapped through ErrorMessages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationAnswerErrorTest : ConversationJobsBase(startPoints = 0) {

    @Test
    fun outOfPointsShowsThePointsLimitMessage() {
        showScreen()
        ask("Why is the sky blue?")
        waitForText(context.getString(ErrorMessages.getErrorMessageRes("ACCOUNT_E0001")))
        screenshot("jobs-points-limit")
    }
}
