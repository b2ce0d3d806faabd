package com.talvono.ai.feature.splash

import kotlinx.coroutines.flow.first

/** ユーザーデータストアを同期する: returns once the stored user data has been read. */
internal suspend fun SplashViewModel.loadSplashUiState() {
    // The caller stays suspended until sync returns.
    userDataRepository.userDataStream.first()
}
