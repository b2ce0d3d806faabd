package error.codes

import com.talvono.ai.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// AiApplication, which the manifest names, is not in the build yet.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ErrorMessagesTest {
    @Test
    fun codesMapToTheirTextAndUnknownOnesToTheGenericText() {
        assertEquals(R.string.core_common_sse_sys_e0001, ErrorMessages.getErrorMessageRes("SYS_E0001"))
        assertEquals(R.string.core_common_sse_sys_e00010, ErrorMessages.getErrorMessageRes("SYS_E00010"))
        assertEquals(R.string.core_common_sse_weather_e0004, ErrorMessages.getErrorMessageRes("WEATHER_E0004"))
        assertEquals(R.string.core_common_local_error_e0005, ErrorMessages.getErrorMessageRes("LOCAL_E0005"))
        // A touch-screen phone gets the account text without the keypad wording.
        assertEquals(R.string.core_common_sse_account_e0001, ErrorMessages.getErrorMessageRes("ACCOUNT_E0001"))
        for (unknown in listOf("SYS_E0010", "sys_e0001", "NOPE")) {
            assertEquals(R.string.core_common_error_message, ErrorMessages.getErrorMessageRes(unknown))
        }
    }
}
