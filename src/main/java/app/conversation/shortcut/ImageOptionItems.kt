package app.conversation.shortcut

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talvono.ai.feature.conversation.model.ImageLightEffectType
import com.talvono.ai.feature.conversation.model.ImageStyleType

// One tile per image style; a tile is selected when its localized title equals [selected], and a
// click hands that title on.
fun LazyListScope.styleOptionItems(selected: String, onSelect: (String) -> Unit) {
    items(ImageStyleType.entries) { item ->
        val title = stringResource(item.titleRes)
        SelectableImageTile(Modifier.width(100.dp).aspectRatio(0.76f), item.titleRes, item.imageRes, selected == title) { onSelect(title) }
    }
}

// One tile per light effect, matched and reported by localized title like the styles.
fun LazyListScope.lightEffectOptionItems(selected: String, onSelect: (String) -> Unit) {
    items(ImageLightEffectType.entries) { item ->
        val title = stringResource(item.titleRes)
        SelectableImageTile(Modifier.width(100.dp).aspectRatio(1.3f), item.titleRes, item.imageRes, selected == title) { onSelect(title) }
    }
}
