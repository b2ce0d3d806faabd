/*
 * Sets the activity's requested orientation and triggers an update check when the context is the
 * update-hosting activity, then refreshes the conversation. Pads always get full sensor rotation.
 * Other devices also get it unless the window width class is compact and the physical diagonal is
 * under 7 inches, in which case the screen is locked to portrait. Chat configuration is fetched
 * only while the attachment list is empty.
 */
package com.talvono.ai.feature.conversation

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowManager
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import androidx.window.layout.WindowMetricsCalculator
import appconfig.deviceType
import app.settingsui.AppUpdateHost as ActivityHost
import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlin.math.sqrt

internal suspend fun CoroutineScope.conversationScreenOrientation(
    context: Context,
    viewModel: ConversationViewModel
) {
    if (context is ActivityHost) {
        context as Activity
        val orientation = if (deviceType == "pad") {
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        } else {
            val bounds = WindowMetricsCalculator.getOrCreate()
                .computeCurrentWindowMetrics(context)
                .bounds
            // Width and height are swapped in landscape, so the size class is always computed from
            // the portrait-oriented width and stays the same across rotations.
            val size = if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Size(bounds.width(), bounds.height())
            } else {
                Size(bounds.height(), bounds.width())
            }
            // System density converts pixels to dp; for example 1080 px wide at density 2.75 is
            // about 393 dp, which falls in the compact width class.
            val density = Resources.getSystem().displayMetrics.density
            val windowSizeClass = WindowSizeClass.compute(
                size.width / density,
                size.height / density
            )
            if (windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT) {
                // Compact width: only unlock rotation on screens of at least 7 inches
                val dm = DisplayMetrics()
                val kWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                @Suppress("DEPRECATION")
                kWindowManager.defaultDisplay.getMetrics(dm)
                // Physical size in inches comes from pixels divided by dpi; for example 1080x2400
                // px at 400 dpi gives 2.7 by 6.0 and a diagonal of about 6.58, so portrait is
                // kept.
                val x = dm.widthPixels / dm.xdpi
                val y = dm.heightPixels / dm.ydpi
                val screenInches1 = sqrt(y * y + x * x)
                if (screenInches1.toDouble().compareTo(7.0) >= 0) {
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            } else {
                ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            }
        }
        context.requestedOrientation = orientation
        context.checkAppUpdate(false)
    }
    // These run for every context, including ones that are not the host activity.
    viewModel.refreshConversation()
    if (viewModel.attachments.isEmpty()) {
        viewModel.getChatConf()
    }
}
