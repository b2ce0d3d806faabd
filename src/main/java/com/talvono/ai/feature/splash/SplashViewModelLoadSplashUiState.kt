package com.talvono.ai.feature.splash

/** ユーザーデータストアを同期する。 */
internal suspend fun SplashViewModel.loadSplashUiState() {
    // The caller stays suspended until sync returns.
    userDataRepository.store.sync()
}
