package com.talvono.ai.feature.conversation.ui.message

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import com.talvono.ai.core.database.model.MessageEntity

/** The web results an answer was built from: each title opens its link, its snippet below. */
@Composable
fun SearchMessage(entity: MessageEntity, modifier: Modifier) {
    val results = entity.modelMessage?.searchResult?.searchResults ?: return
    val uriHandler = LocalUriHandler.current
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        results.forEach { info ->
            Column(modifier = Modifier.clickable { uriHandler.openUri(info.link) }) {
                Text(text = info.title, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleSmall)
                Text(text = info.snippet, style = MaterialTheme.typography.bodySmall, maxLines = 2)
            }
        }
    }
}
