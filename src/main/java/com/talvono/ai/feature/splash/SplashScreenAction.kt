/*
 * Chooses between a first splash start and a repeat, keyed on a Compose MutableState flag.
 */
package com.talvono.ai.feature.splash

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 初回だけ App Open を開始してタイムアウト待ちを仕掛け、2 回目以降は onAlreadyShown を呼ぶ。 */
internal fun CoroutineScope.splashScreenAction(
    onAppOpenStarted: () -> Unit,
    onAlreadyShown: () -> Unit,
    shown: MutableState<Boolean>,
    onTimeout: () -> Unit,
) {
    if (!shown.value) {
        // 7 秒待ってから onTimeout を呼ぶ。
        shown.value = true
        launch {
            withContext(Dispatchers.IO) {
                delay(7000L)
            }
            onTimeout()
        }
        // Runs at once, while the timeout coroutine is still waiting.
        onAppOpenStarted()
    } else {
        onAlreadyShown()
    }
}
