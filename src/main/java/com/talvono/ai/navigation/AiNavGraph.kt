/*
 * Registers the app's navigation destinations on a NavGraphBuilder and wires each screen's
 * callbacks to one shared NavHostController. AiNavGraph is itself a function of NavGraphBuilder,
 * so it can be passed wherever a graph-building lambda is expected. Its invoke adds the
 * conversation, history, settings, explanation, splash and image-preview screens, plus the routes
 * from settingsRoute. Screens never hold the controller; they get lambdas that call navigate with
 * route strings, and those strings must match the patterns registered here.
 */
package com.talvono.ai.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.navigation.SettingsScreen
import app.navigation.settingsRoute
import app.settingsui.EXPLANATION_ROUTE
import app.settingsui.ExplanationRoute
import app.ui.conversation.ConversationRoute
import com.talvono.ai.feature.conversation.ConversationTopBar as PreviewImageRoute
import com.talvono.ai.feature.history.HistoryRoute
import com.talvono.ai.feature.splash.SplashRoute
import app.ui.conversation.navigateToConversation
import app.util.safePopBackStack

/**
 * onCloseSplashScreen goes to both the splash and conversation screens, so either one can close
 * the splash screen.
 */
class AiNavGraph(
    private val navController: NavHostController,
    private val onCloseSplashScreen: () -> Unit
) : (NavGraphBuilder) -> Unit {

    override fun invoke(builder: NavGraphBuilder) {
        val navigateToHistory = { navController.navigate("history_route") }
        val navigateToSettings = { navController.navigate("settings_route") }
        // The string fills the pattern registered for the preview route. For example, messageId
        // "m1" and position 2 give
        // "preview_image_route?previewImageMessageId=m1&previewImagePosition=2", and the position
        // is then parsed as an Int by its IntType argument.
        val navigateToPreviewImage = { messageId: String, position: Int ->
            navController.navigate("preview_image_route?previewImageMessageId=$messageId&previewImagePosition=$position")
        }
        // This uses plain popBackStack, unlike the safePopBackStack handlers below, and it is used
        // only by the licenses and debug routes that settingsRoute adds.
        val popBackStack: () -> Unit = { navController.popBackStack() }

        builder.composable(
            route = "conversation_route?conversation_id={conversation_id}",
            arguments = listOf(navArgument("conversation_id") { type = NavType.StringType })
        ) {
            ConversationRoute(
                navigateToHistory = navigateToHistory,
                navigateToSettings = navigateToSettings,
                navigateToPreviewImage = navigateToPreviewImage,
                onCloseSplashScreen = onCloseSplashScreen,
                navigateTo = { navController.navigate(it) }
            )
        }
        builder.composable("history_route") {
            HistoryRoute(
                onConversationClick = { navController.navigateToConversation(it.conversationId) },
                onBackClick = navController::safePopBackStack
            )
        }
        builder.composable("settings_route") {
            SettingsScreen(
                onBack = navController::safePopBackStack,
                navigateToLicenses = { navController.navigate("licenses_route") },
                navigateToDebugInfo = { navController.navigate("debug_info_route") },
                navigate = { navController.navigate(it) }
            )
        }
        // The "get more points" explanation page, opened from the "get more" entries of settings and
        // of the conversation's recharge dialog.
        builder.composable(EXPLANATION_ROUTE) {
            ExplanationRoute(onBack = navController::safePopBackStack)
        }
        builder.composable("splash_route") {
            SplashRoute(
                onNavigateToConversation = { navController.navigateToConversation() },
                onCloseSplashScreen = onCloseSplashScreen
            )
        }
        builder.composable(
            route = "preview_image_route?previewImageMessageId" +
                    "={previewImageMessageId}&previewImagePosition={previewImagePosition}",
            arguments = listOf(
                navArgument("previewImageMessageId") { type = NavType.StringType },
                navArgument("previewImagePosition") { type = NavType.IntType }
            )
        ) {
            PreviewImageRoute(
                onBackClick = navController::safePopBackStack
            )
        }
        // licenses_route and debug_info_route
        builder.settingsRoute(popBackStack)
    }
}
