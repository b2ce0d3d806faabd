package app.ui.conversation

import androidx.compose.runtime.Composable
import com.talvono.ai.feature.conversation.ConversationRoute as FeatureConversationRoute

/** The navigation graph's entry to the conversation screen; the view models come from Hilt. */
@Composable
fun ConversationRoute(
    navigateToHistory: () -> Unit,
    navigateToSettings: () -> Unit,
    navigateToPreviewImage: (String, Int) -> Unit,
    onCloseSplashScreen: () -> Unit,
    navigateTo: (String) -> Unit = {},
) = FeatureConversationRoute(navigateToHistory, navigateToSettings, navigateToPreviewImage, onCloseSplashScreen,
    navigateTo = navigateTo)
