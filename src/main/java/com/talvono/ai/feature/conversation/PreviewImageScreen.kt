/*
 * A full-screen image pager with close, download and share buttons, arranged for D-pad focus
 * navigation. ConversationTopBar takes the image paths and start index from PreviewImageViewModel
 * and hands them to ChatTabs. ChatTabs builds a Scaffold with a close button on top, a page
 * counter with download and share buttons at the bottom, and the pager between them. Tapping
 * download sets a flag. On Android 10 and above the flag composes RealSaveImage directly, and on
 * older versions it first goes through the storage permission check. The save runs once, shows a
 * snackbar, then reports false so the flag clears and the button can be used again.
 */
package com.talvono.ai.feature.conversation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import chat.ConfirmDialog
import com.talvono.ai.R
import com.talvono.ai.feature.conversation.utils.saveImageToGallery
import com.talvono.ai.feature.conversation.utils.shareImage
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import androidx.compose.foundation.pager.HorizontalPager
import widget.BaseIconButton
import widget.focusBackground

/**
 * Wraps the launch so callers need not opt into the experimental Accompanist permissions API
 * themselves.
 */
@OptIn(ExperimentalPermissionsApi::class)
fun requestImageSavePermission(permissionState: PermissionState) {
    permissionState.launchPermissionRequest()
}

suspend fun launchShareImage(context: Context, imageFileName: String) {
    shareImage(context, imageFileName)
}

/**
 * showSnackbar suspends until the snackbar is dismissed, so the callback runs only after the user
 * has seen the outcome.
 */
suspend fun realSaveImage(
    context: Context,
    imageFileName: String,
    snackbarHostState: SnackbarHostState,
    onShouldShowPermissionDialogChange: (Boolean) -> Unit
) {
    val result = saveImageToGallery(context, imageFileName)
    if (result) {
        snackbarHostState.showSnackbar(context.getString(R.string.feature_conversation_save_success))
    } else {
        snackbarHostState.showSnackbar(context.getString(R.string.feature_conversation_save_fail))
    }
    // Always reports false. Callers store this value in their download flag, so the save
    // composable leaves composition and a later tap can start a new save.
    return onShouldShowPermissionDialogChange(false)
}

/**
 * Shared by the close, download and share buttons, so all three draw and highlight focus the same
 * way.
 */
@Composable
fun FocusBackgroundButton(
    icon: Int,
    onClick: () -> Unit,
    modifier: Modifier
){
    // Highlights the button while it holds focus
    BaseIconButton(
        onClick,
        modifier.focusBackground(Color.White.copy(alpha = 0.2f), Color.Transparent),
        false,
        0L
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null
        )
    }
}

/**
 * Despite its name, this is the bottom bar: download on the left, the page title in the middle,
 * share on the right. navigationBarsPadding keeps the buttons above the system navigation bar.
 */
@Composable
fun ConversationHeader(
    title: String,
    imagePath: String,
    snackbarHostState: SnackbarHostState,
    closeFocusRequester: FocusRequester,
    downloadFocusRequester: FocusRequester,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 4.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ){
        DownloadImageAction(imagePath, snackbarHostState, closeFocusRequester, downloadFocusRequester)
        Text(text = title, color = Color.White, style = MaterialTheme.typography.labelMedium)
        ShareImageAction(imagePath, closeFocusRequester)
    }
}

/**
 * The save path for devices below Android 10, which need WRITE_EXTERNAL_STORAGE. Here, downloaded
 * is a local flag that shows the denial dialog, separate from the caller's flag of the same name.
 * The permission result callback raises it only when the user denies.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CheckPermissionAndSaveImage(
     fileName: String,
     onResult: (Boolean) -> Unit,
     snackbarHostState: SnackbarHostState
){
    val context = LocalContext.current
    val downloaded = remember {
        mutableStateOf(false)
    }
    val permissionState = rememberPermissionState("android.permission.WRITE_EXTERNAL_STORAGE") { granted ->
        downloaded.value = !granted
    }
    // After the user grants the request, recomposition takes this branch and the save starts with
    // no second tap.
    if (permissionState.status.isGranted){
       RealSaveImage(fileName, onResult, snackbarHostState)
    }else{
        // Keyed on the permission state, so the system prompt is launched once per state object,
        // not on every recomposition.
        LaunchedEffect(key1 = permissionState) {
            permissionState.launchPermissionRequest()
        }
    }
    if (downloaded.value){
        // Both callbacks close the dialog and report false so the caller drops its download flag.
        // The second also opens this app's system settings page, where the permission can be
        // granted by hand.
        ConfirmDialog(
            R.string.feature_conversation_storage_permission_title,
            R.string.feature_conversation_storage_permission_content,
            {
                downloaded.value = false
                onResult(false)
            },
            {
                downloaded.value = false
                onResult(false)
                context.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null)
                    )
                )
            }
        )
    }
}

@Composable
fun FileListSheet(
    images: List<String>,
    pagerState: PagerState,
    modifier: Modifier
) {
    // The page count comes from the pagerState built in ChatTabs, so page always indexes within
    // images.
    HorizontalPager(
        pagerState,
        modifier
    ) { page ->
        PreviewImage(images[page])
    }
}

/**
 * images reads a snapshot list, so this recomposes once the ViewModel's load fills it. Until then,
 * or when no position was passed, nothing is drawn.
 */
@Composable
fun ConversationTopBar(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: PreviewImageViewModel = hiltViewModel()
) {
    val images = viewModel.images
    val initialIndex = viewModel.initialIndex
    if (images.isEmpty() || initialIndex == null) {
        return
    }
    ChatTabs(images, initialIndex, onBackClick, modifier)
}

@Composable
fun ChatTabs(
    images: List<String>,
    initialIndex: Int,
    onBackClick: () -> Unit,
    modifier: Modifier
) {
    val snackbarHostState = remember { SnackbarHostState() }
    val size = images.size
    // The page-count lambda returns the size read in this composition, which equals images.size.
    val pagerState = rememberPagerState(initialPage = initialIndex) { size }
    val closeFocusRequester = remember { FocusRequester() }
    val downloadFocusRequester = remember { FocusRequester() }
    // The bottom bar reads pagerState.currentPage, so the counter and the path passed to download
    // and share follow the visible page. On the second of three images, for example, the counter
    // shows "2/3".
    Scaffold(
        modifier = modifier,
        topBar = {
            CloseImageAction(onBackClick, closeFocusRequester, downloadFocusRequester)
        },
        bottomBar = {
            ConversationHeader(
                "${pagerState.currentPage + 1}/$size",
                images[pagerState.currentPage],
                snackbarHostState,
                closeFocusRequester,
                downloadFocusRequester
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = Color.Black,
        contentColor = MaterialTheme.colorScheme.onSurface
    ) { padding ->
        FileListSheet(images, pagerState, Modifier.padding(padding))
    }
}

/**
 * The Unit key runs the save once each time this enters composition. The caller removes it after
 * onResult(false), so the next download tap composes it again and starts a fresh save.
 */
@Composable
fun RealSaveImage(
    fileName: String,
    onResult: (Boolean) -> Unit,
    snackbarHostState: SnackbarHostState
){
    val context = LocalContext.current
    LaunchedEffect(key1 = Unit) {
        realSaveImage(context, fileName, snackbarHostState, onResult)
    }
}

@Composable
fun DownloadImageAction(
    imagePath: String,
    snackbarHostState: SnackbarHostState,
    closeFocusRequester: FocusRequester,
    downloadFocusRequester: FocusRequester,
    modifier: Modifier = Modifier
) {
    // True from the tap until a save or the denial dialog reports back. Tapping again while it is
    // true changes nothing, so a second save is not started.
    val downloaded = remember {
        mutableStateOf(false)
    }
    // Remembered, so the button keeps the same click lambda across recompositions.
    val clickAction = remember {
        {
            downloaded.value = true
        }
    }
    // Only the download button has a focus requester in this row. Pressing up from it, or from
    // share, moves focus to the close button.
    FocusBackgroundButton(
        icon = R.drawable.feature_conversation_ic_download,
        onClick = clickAction,
        modifier = modifier
            .focusRequester(downloadFocusRequester)
            .focusProperties { up = closeFocusRequester }
    )

    if (downloaded.value){
        // Android 10 and above can save without the storage permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            // The callback stores the reported value, which is always false from realSaveImage,
            // and so ends the download.
            RealSaveImage(imagePath,{
                downloaded.value = it
            },snackbarHostState)
        }else{
            CheckPermissionAndSaveImage(imagePath,{
                downloaded.value = it
            },snackbarHostState)
        }
    }
}

@Composable
fun ShareImageAction(
    imagePath: String,
    closeFocusRequester: FocusRequester,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The click handler comes from an overload taking the scope, context and path, so sharing runs
    // in a coroutine tied to this composition.
    FocusBackgroundButton(
        icon = R.drawable.feature_conversation_ic_share,
        onClick = ShareImageAction(scope, context, imagePath),
        modifier = modifier.focusProperties { up = closeFocusRequester }
    )
}

/**
 * The top bar holds only the close button. statusBarsPadding keeps it below the status bar, and
 * pressing down moves focus to the download button.
 */
@Composable
fun CloseImageAction(
    onClose: () -> Unit,
    closeFocusRequester: FocusRequester,
    downloadFocusRequester: FocusRequester,
    modifier: Modifier = Modifier
){
    Row(
        modifier = modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 4.dp, vertical = 8.dp)
    ) {
        FocusBackgroundButton(
            icon = R.drawable.feature_conversation_ic_close,
            onClick = onClose,
            modifier = Modifier
                .focusRequester(closeFocusRequester)
                .focusProperties { down = downloadFocusRequester }
        )
    }
}
