/*
 * Invokable action that either navigates right away during monkey runs or runs the view model's
 * showAppOpen inside viewModelScope, passing the navigation callback on.
 */
package com.talvono.ai.feature.splash

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ShowAppOpenAction(
    private val viewModel: SplashViewModel,
    private val context: Context,
    private val onNavigateToConversation: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (ActivityManager.isUserAMonkey()) {
            // モンキーテストでは広告を出さずそのまま次画面へ進む。
            Log.e("AdManager", "showAppOpen.ActivityManager.isUserAMonkey()")
            onNavigateToConversation()
        } else {
            // The launch is tied to viewModelScope, so it is cancelled if the view model is
            // cleared before showAppOpen finishes.
            viewModel.viewModelScope.launch { with(viewModel) { this@launch.showAppOpen(context, onNavigateToConversation) } }
        }
    }
}
