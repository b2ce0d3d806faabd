/*
 * Renders the non-text parts of chat messages in Compose: a scrollable strip of weather locations,
 * image grids, a document chip and several loading animations. Images flow from ImageMessage to
 * ImageColumn or ImageRow, then to RatioImage or ImageWithPlaceholder, and reach Coil's
 * AsyncImage. RatioImage first loads the picture once to learn its pixel size. While that size is
 * unknown it shows ModelOutputStatus with a percentage taken from the shared imageProgress flow;
 * once the size is known it hands over to SizedImage. TextDotLoading pairs a status label with
 * BouncingDots, and the button and spinner composables animate independently.
 */
package com.talvono.ai.feature.conversation.ui.message

import android.util.Size
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.talvono.ai.R
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import com.talvono.ai.core.database.model.MediaFile
import com.talvono.ai.core.database.model.MessageEntity
import com.talvono.ai.core.database.model.WeatherLocation
import progress.imageProgress

@Composable
fun MessageWeatherLocation(
    entity: MessageEntity,
    modifier: Modifier,
    onItemClick: (String, WeatherLocation) -> Unit
) {
    // Both the location list and the question template must be present; if either is missing
    // nothing is composed, and this return happens before any remembered state is created.
    val list = entity.modelMessage?.weatherLocations?.list ?: return
    val questionTemplate = entity.modelMessage?.weatherLocations?.questionTemplate ?: return

    val lazyListState = rememberLazyListState()
    val indicatorCornerRadius = 4.dp
    // Every location cell is treated as 68dp wide for placing the highlight, whatever width the
    // Text actually takes.
    val itemWidthPx = with(LocalDensity.current) { 68.dp.toPx() }
    val currentIndexState = remember { mutableIntStateOf(0) }
    // Kept as a state holder read inside drawBehind, so updating it only redraws the background
    // and does not recompose the row.
    val indicatorOffset = remember { mutableFloatStateOf(0f) }
    val spacing = 12.dp
    // Twice the item spacing, in pixels, gives the highlight's left start when nothing is
    // scrolled.
    val contentPaddingPx = with(LocalDensity.current) { (2 * spacing).toPx() }
    val onLocationClick: (WeatherLocation) -> Unit = remember {
        { location -> onItemClick(questionTemplate, location) }
    }

    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(max = 244.dp)
            .clip(RoundedCornerShape(spacing))
            .background(MaterialTheme.colorScheme.surfaceContainerLowest)
            .padding(vertical = spacing)
            .drawBehind {
                // highlight behind the selected location
                drawRoundRect(
                    color = Color.White,
                    topLeft = Offset(indicatorOffset.floatValue, 0f),
                    size = androidx.compose.ui.geometry.Size(itemWidthPx, size.height),
                    cornerRadius = CornerRadius(indicatorCornerRadius.toPx())
                )
            },
        state = lazyListState,
        horizontalArrangement = Arrangement.spacedBy(spacing)
    ) {
        // The index is captured per item, so a tap moves the highlight to that position and then
        // reports the tapped location along with the template.
        itemsIndexed(list) { index, location ->
            Text(
                text = location.administrativeArea,
                modifier = Modifier.clickable {
                    currentIndexState.intValue = index
                    onLocationClick(location)
                }
            )
        }
    }

    // Keyed on the list state, so the collector starts once and keeps running while this
    // composable stays in the tree.
    LaunchedEffect(lazyListState) {
        // snapshotFlow emits when the offset within the first visible item or the selected index
        // changes. The pixel sizes are read at emission time.
        snapshotFlow { lazyListState.firstVisibleItemScrollOffset to currentIndexState.intValue }.collect { (scrollOffset, index) ->
            indicatorOffset.floatValue =
                contentPaddingPx + index * itemWidthPx - scrollOffset
        }
    }
}

@Composable
fun SizedImage(
    size: Size,
    aspectRatioImageWidth: Dp,
    aspectRatioImageHeight: Dp,
    localPath: String?,
    onClicked: () -> Unit
) {
    // Pixel counts are turned into Dp only to compare and divide them, so the ratio is unaffected;
    // for example 1200x800 gives a 1.5 aspect ratio at full width.
    val imageWidth = size.width.dp
    val imageHeight = size.height.dp
    // landscape images fill the width, portrait ones get a capped height, square ones a fixed size
    val sizeModifier =
        if (imageWidth > imageHeight) {
            Modifier.fillMaxWidth().aspectRatio(imageWidth / imageHeight)
        } else if (imageWidth < imageHeight) {
            // A portrait image is pinned to the given width, and its height may not exceed the
            // given maximum; ContentScale.Crop trims whatever does not fit.
            Modifier.width(aspectRatioImageWidth).heightIn(max = aspectRatioImageHeight)
        } else {
            Modifier.size(aspectRatioImageWidth)
        }
    AsyncImage(
        model = localPath,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        placeholder = painterResource(R.drawable.feature_conversation_bg_placeholder),
        error = painterResource(R.drawable.feature_conversation_bg_error),
        modifier =
        sizeModifier
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClicked)
    )
}

@Composable
fun ImageWithPlaceholder(
    file: MediaFile,
    onClicked: () -> Unit,
    modifier: Modifier
) {
    // Starts on the local copy; onError switches to the remote path only while the local one is
    // still in use, so a failing remote load does not switch again.
    var localPath by remember { mutableStateOf(file.localPath) }
    AsyncImage(
        model = localPath,
        contentDescription = null,
        placeholder = painterResource(R.drawable.feature_conversation_bg_placeholder),
        error = painterResource(R.drawable.feature_conversation_bg_error),
        onError = { if (localPath == file.localPath) localPath = file.remotePath },
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClicked),
        contentScale = ContentScale.Crop
    )
}

@Composable
fun RatioImage(
    file: MediaFile,
    onClicked: () -> Unit
) {
    val ctx = LocalContext.current
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // For example a 400dp wide screen gives a 168dp image width, and so a 268.8dp height cap.
    val aspectRatioImageWidth = remember(screenWidth) { screenWidth * 0.42f }
    // upper bound for the height of portrait images in SizedImage
    val aspectRatioImageHeight = remember(aspectRatioImageWidth) { 1.6f * aspectRatioImageWidth }
    // Stays null until the decode below succeeds, and the placeholder branch is shown until then.
    var sizeInt by remember { mutableStateOf<android.util.Size?>(null) }
    var localPath by remember { mutableStateOf(file.localPath) }
    val progressMap by imageProgress.collectAsStateWithLifecycle()
    // Looks up the current path in the progress map; the result is null if there is no path or no
    // entry, and ModelOutputStatus then hides the percentage.
    val progress by remember { derivedStateOf { localPath?.let { progressMap[it] } } }
    // Reruns whenever localPath changes; the image loader call suspends until the load finishes.
    LaunchedEffect(localPath) {
        localPath = file.localPath
        // The picture's own size picks its layout (RatioImageLoad.kt holds this load in decompiled form).
        SingletonImageLoader.get(ctx).execute(ImageRequest.Builder(ctx).data(localPath).build()).image?.let { sizeInt = android.util.Size(it.width, it.height) }
    }
    val sizeValue = sizeInt
    // The local copy is needed because sizeInt is a delegated property and cannot be smart-cast
    // across the check.
    if (sizeValue != null) {
        SizedImage(
            size = sizeValue,
            aspectRatioImageWidth = aspectRatioImageWidth,
            aspectRatioImageHeight = aspectRatioImageHeight,
            localPath = localPath,
            onClicked = onClicked
        )
    } else {
        ModelOutputStatus(
            maxWidth = aspectRatioImageWidth,
            progress = progress,
            onClicked = onClicked
        )
    }
}

/**
 * Aligns the single image to the start for model messages and to the end for the user's own.
 */
@Composable
fun ImageColumn(
    list: List<MediaFile>,
    chatIsCreator: Boolean,
    onItemClick: () -> Unit,
    modifier: Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = if (chatIsCreator) Arrangement.Start else Arrangement.End
    ) {
        // Shows only the first file, so the list must not be empty; ImageMessage makes sure of
        // this before calling.
        RatioImage(file = list.first(), onClicked = onItemClick)
    }
}

@Composable
fun ImageRow(
    list: List<MediaFile>,
    onItemClick: (Int) -> Unit,
    modifier: Modifier
) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = modifier) {
        list.forEachIndexed { index, file ->
            ImageWithPlaceholder(
                file = file,
                onClicked = { onItemClick(index) },
                modifier = Modifier.weight(1f).aspectRatio(1f)
            )
        }
    }
}

@Composable
fun ImageMessage(
    entity: MessageEntity,
    onItemClick: (MessageEntity, Int) -> Unit
) {
    // The first two files only decide the layout, and both composables are passed the full
    // imageFileContent list: one file gives a column, two or more give a row.
    val imageList = entity.imageFileContent.take(2)
    if (imageList.isEmpty()) return
    if (imageList.size == 1) {
        ImageColumn(
            list = entity.imageFileContent,
            chatIsCreator = entity.isModelMessage,
            onItemClick = { onItemClick(entity, 0) },
            modifier = Modifier.fillMaxWidth()
        )
    } else {
        ImageRow(
            list = entity.imageFileContent,
            onItemClick = { index -> onItemClick(entity, index) },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
fun DocumentMessage(
    modifier: Modifier,
    entity: MessageEntity
) {
    // Only the first attached file is shown; with no files the message composes nothing.
    val file = entity.fileContent.firstOrNull() ?: return
    val ctx = LocalContext.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End
    ) {
        Surface(
            // Opens the stored file in an app the user picks; a file no longer there gets a toast.
            modifier = Modifier.clickable {
                val local = File(file.documentPath.localPath)
                if (local.exists()) {
                    // The authority must match a FileProvider declared for this package, and
                    // getUriForFile throws if the file lies outside that provider's configured
                    // paths.
                    val uri = FileProvider.getUriForFile(ctx, ctx.packageName + ".fileprovider", local)
                    // The read-permission flag lets the chosen app open the content URI without
                    // access to the app's private storage.
                    val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, file.mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    ctx.startActivity(Intent.createChooser(view, "Open with"))
                } else {
                    Toast.makeText(ctx, R.string.feature_conversation_free_message_limit2, Toast.LENGTH_SHORT).show()
                }
            },
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.surfaceContainer
        ) {
            Text(text = file.name)
        }
    }
}

@Composable
fun RotatingIndicator(
    modifier: Modifier
) {
    // Arc colour follows the system dark mode setting, not the app's MaterialTheme.
    val color = if (isSystemInDarkTheme()) Color.White else Color(0xFF333333)
    val infiniteTransition = rememberInfiniteTransition()
    // Linear easing over 2000ms gives one full turn every two seconds at a steady 0.18 degrees per
    // millisecond.
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000, easing = LinearEasing)
        )
    )

    Canvas(modifier = modifier) {
        rotate(angle) {
            // A 270-degree arc leaves a 90-degree gap, and the rotation makes it look like a
            // spinner.
            drawArc(
                color = color,
                startAngle = 0f,
                sweepAngle = 270f,
                useCenter = false,
                style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round)
            )
        }
    }
}

@Composable
fun AnimatedVisibilityButton(
    visible: Boolean,
    onClicked: () -> Unit,
    modifier: Modifier
) {
    // Visibility is an enum with VISIBLE and GONE that drives a spring transition of the vertical
    // offset.
    val transition = updateTransition(targetState = if (visible) Visibility.VISIBLE else Visibility.GONE)
    // The offset springs between -8dp when hidden and 8dp when shown, so on hiding the button
    // leaves as soon as the value crosses zero, about halfway through the motion.
    val offsetY by transition.animateDp(
        transitionSpec = { spring(visibilityThreshold = 0.4.dp) }
    ) { state ->
        if (state == Visibility.GONE) (-8).dp else 8.dp
    }
    // the button is only drawn while its offset is above zero
    if (offsetY > 0.dp) {
        FloatingActionButton(
            onClick = onClicked,
            modifier = modifier
                .size(32.dp)
                .offset(x = 0.dp, y = -offsetY),
            shape = CircleShape,
            containerColor = Color(if (isSystemInDarkTheme()) 0xFF404040 else 0xFFFFFFFE)
        ) {
            Icon(imageVector = Icons.Default.KeyboardArrowDown, contentDescription = null)
        }
    }
}

@Composable
fun ModelOutputStatus(
    maxWidth: Dp,
    progress: Int?,
    onClicked: () -> Unit
) {
    // The placeholder image is a square of maxWidth, with a star icon and an optional percentage
    // centred over it.
    Box {
        Image(
            painter = painterResource(R.mipmap.feature_conversation_bg_model_output_placeholder),
            contentDescription = null,
            modifier = Modifier
                .size(maxWidth)
                .clip(RoundedCornerShape(12.dp))
                .clickable(onClick = onClicked),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Image(
                painter = painterResource(R.drawable.feature_conversation_ic_model_output_star),
                contentDescription = null,
                modifier = Modifier.size(48.dp)
            )
            // A null progress hides the text, while a value such as 42 is shown as 42%.
            progress?.let {
                Text(
                    text = "$progress%",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = Color.White,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

@Composable
fun BouncingDots(modifier: Modifier) {
    // alpha of each dot; the fully opaque one is drawn larger
    val visibleIndexList = listOf(0.2f, 0.4f, 1.0f)
    val infiniteTransition = rememberInfiniteTransition()
    // The float runs from 0 to 3 over 1500ms, and toInt turns it into steps 0, 1 and 2, each
    // lasting about 500ms.
    val index by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 3f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = LinearEasing)
        )
    )
    val spacing = 4.dp
    Row(
        modifier = modifier.padding(start = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(3) { i ->
            val actualIndex = (i - index.toInt() + 3) % 3
            val visibility = visibleIndexList[actualIndex]
            // The fully opaque dot is drawn at 6dp and the others at 4dp, reusing the spacing
            // value as their size.
            val dotSize = if (visibility == 1.0f) 6.dp else spacing
            Box(
                modifier = Modifier
                    .size(dotSize)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.onSurface.copy(alpha = visibility))
            )
        }
    }
}

@Composable
fun TextDotLoading(think: Boolean = true) {
    // Rebuilt when think changes so the first frame already shows the matching string, before the
    // effect runs.
    val statusText = remember(think) { mutableIntStateOf(if (think) R.string.feature_conversation_loading_think else R.string.feature_conversation_loading_upload) }
    LaunchedEffect(key1 = think) {
        statusText.intValue = if (think) R.string.feature_conversation_loading_think else R.string.feature_conversation_loading_upload
        // Gets the same state holder that the Text reads, so any value it writes there changes the
        // label, and it is cancelled when think changes or the composable leaves.
        launchLoadingStatus(think, statusText)
    }

    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(text = stringResource(statusText.intValue))
        BouncingDots(modifier = Modifier.size(28.dp))
    }
}
