package com.talvono.ai.feature.conversation

import android.content.pm.Signature
import android.content.pm.SigningInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import state.UpdateState
import stub.AiStubServer

/** The market's newer version is offered, declined or opened in the market. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationClicksTest : ConversationJobsBase() {

    @Test
    fun theNewVersionDialogIsDeclinedOrOpensTheMarket() {
        server.appVersions[context.packageName] = AiStubServer.AppVersion(1_000_000, "99.0")
        // the market's check sends the app's signing hash
        val signed = Shadow.newInstanceOf(SigningInfo::class.java).also { shadowOf(it).setSignatures(arrayOf(Signature("0a0b0c"))) }
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signingInfo = signed
        showScreen()
        update.checkUpdateFromMarket(true)
        waitFor(hasText("New version available"))
        screenshot("update-dialog")
        compose.onNodeWithText("Not now").performClick()
        idle()
        assertEquals(UpdateState.Idle, update.updateUiState.value)
        compose.onNodeWithText("New version available").assertDoesNotExist()

        update.checkUpdateFromMarket(true)
        waitFor(hasText("Update"))
        compose.onNodeWithText("Update").performClick()
        idle()
        assertEquals("ddumarket://details?id=${context.packageName}", shadowOf(compose.activity).nextStartedActivity.data.toString())
        compose.onNodeWithText("New version available").assertDoesNotExist()
    }
}
