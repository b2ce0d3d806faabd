/*
 * Supplies the pieces of the history screen: a top bar whose action button toggles edit mode, an
 * edit menu with select-all and delete controls, a delete confirmation dialog, and a card that
 * layers a red delete button under a draggable foreground. None of these functions hold state of
 * their own. EditState, the AnchoredDraggableState and every click callback come from the caller.
 * Whether EditState is Normal or some other value decides which icons and checkboxes show and
 * whether swiping is allowed.
 */
package feature.history.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.talvono.ai.R
import com.talvono.ai.feature.history.EditState
import com.talvono.ai.feature.history.common.DragAnchors
import kotlin.math.roundToInt

/**
 * Despite the name, this draws no dialog: it is a red box with a centered 64 dp delete button that
 * responds only while visible is true.
 */
@Composable
internal fun RemoveItemDialog(
    modifier: Modifier,
    visible: Boolean,
    onRemove: () -> Unit
    ) {
    Box(
        modifier = modifier.background(Color.Red),
        contentAlignment = Alignment.Center
    ) {
        IconButton(
            onClick = onRemove,
            modifier = Modifier.width(64.dp).fillMaxHeight(),
            enabled = visible
        ) {
            Icon(Icons.Filled.Delete, contentDescription = null, tint = Color.White)
        }
    }
}

/**
 * Tapping outside or pressing back runs negativeClickBlock, the same as Cancel, so only OK reaches
 * positiveClickBlock.
 */
@Composable
internal fun ConfirmCancelDialog(
    negativeClickBlock: () -> Unit,
    positiveClickBlock: () -> Unit
    ) {
    AlertDialog(
        onDismissRequest = { negativeClickBlock() },
        confirmButton = {
            TextButton(onClick = positiveClickBlock) {
                Text(text = stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = negativeClickBlock) {
                Text(text = stringResource(android.R.string.cancel))
            }
        },
        title = { Text(text = "Delete") },
        text = { Text(text = "Delete the selected conversations?") }
    )
}

@Composable
internal fun EditTopBarMenu(
    editState: EditState,
    onSelectAllClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.clickable { onSelectAllClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Checked only in SelectAll; any other EditState shows it unchecked. The checkbox and
            // the surrounding row both call onSelectAllClick.
            Checkbox(
                checked = editState == EditState.SelectAll,
                onCheckedChange = { onSelectAllClick() }
            )
            // The label uses the deselect-all string in SelectAll and the select-all string in
            // every other state.
            Text(
                text = stringResource(
                    when (editState) {
                        EditState.SelectAll -> R.string.feature_history_deselect_all
                        else -> R.string.feature_history_select_all
                    }
                ),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Left,
                style = MaterialTheme.typography.bodyLarge
            )
        }
        // The delete icon calls onDeleteClick with no selection check of its own.
        Image(
            painter = painterResource(R.drawable.feature_history_menu_delete),
            contentDescription = null,
            modifier = Modifier
                .size(28.dp)
                .clickable { onDeleteClick() }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun HistoryTopBar(
    editState: EditState,
    onBackClick: () -> Unit,
    onEditClick: () -> Unit,
) {
    TopAppBar(
        title = { Text(text = "History") },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        actions = {
            IconButton(onClick = onEditClick) {
                // Shows Edit in Normal mode and Close in any other state, while the same
                // onEditClick fires in both cases.
                Icon(
                    if (editState == EditState.Normal) Icons.Filled.Edit else Icons.Filled.Close,
                    contentDescription = null
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            scrolledContainerColor = MaterialTheme.colorScheme.surface
        )
    )
}

/**
 * Stacks removeDialogContent and a horizontally draggable foreground holding confirmButtonContent
 * inside one padded Box.
 */
@Composable
internal fun SwipeItemCard(
    selected: Boolean,
    editState: EditState,
    state: AnchoredDraggableState<DragAnchors>,
    removeDialogContent: @Composable BoxScope.() -> Unit,
    confirmButtonContent: @Composable BoxScope.() -> Unit,

) {
    Surface(modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp)) {
        Box {
            // Drawn first, so it lies beneath the foreground and shows only where the drag has
            // moved the foreground aside.
            removeDialogContent()
            // The foreground follows the drag offset and uncovers the content behind it
            Box(
                modifier = Modifier
                    .offset { IntOffset(state.requireOffset().roundToInt(), 0) }
                    .anchoredDraggable(
                        state = state,
                        orientation = Orientation.Horizontal,
                        enabled = editState == EditState.Normal
                    )
            ) {
                confirmButtonContent()
            }
        }
    }
}
