package chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talvono.ai.R

/** The empty chat: a greeting and the server's prompt hints; a tapped hint is sent as the question. */
@Composable
fun ConversationHints(
    modifier: Modifier,
    promptList: List<String>,
    onPromptClick: (String) -> Unit,
) {
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(stringResource(R.string.feature_conversation_hints_title), style = MaterialTheme.typography.headlineSmall)
        promptList.forEach { prompt ->
            SuggestionChip(onClick = { onPromptClick(prompt) }, label = { Text(prompt) })
        }
    }
}
