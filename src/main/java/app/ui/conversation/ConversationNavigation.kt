package app.ui.conversation

import androidx.navigation.NavController

/**
 * Opens the conversation screen, a given conversation or a new one; the splash and any earlier
 * conversation screen leave the back stack, so back from a conversation leaves the app.
 */
fun NavController.navigateToConversation(conversationId: String? = null) {
    val route = "conversation_route?conversation_id=${conversationId.orEmpty()}"
    navigate(route) {
        popUpTo(graph.id) { inclusive = true }
        launchSingleTop = true
    }
}
