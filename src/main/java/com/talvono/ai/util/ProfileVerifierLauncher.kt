package com.talvono.ai.util

import androidx.profileinstaller.ProfileVerifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.launch

class ProfileVerifierLauncher(val scope: CoroutineScope) {
    /**
     * Runs in the given scope, so cancelling that scope also abandons the wait for the status.
     */
    fun launch() {
        scope.launch {
            // Waits for the profile compilation status and reads its result code
            val status = ProfileVerifier.getCompilationStatusAsync().await()
            val resultCode = status.profileInstallResultCode
        }
    }
}
