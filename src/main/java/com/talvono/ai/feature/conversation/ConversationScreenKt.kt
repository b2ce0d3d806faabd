package com.talvono.ai.feature.conversation

import app.analytics.UserPropertyHelper
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import chat.BalanceDialog
import chat.ConfirmDialog
import chat.ConversationUiState
import chat.GetBalanceUiState
import com.talvono.ai.R
import com.talvono.ai.core.database.model.WeatherLocationChoice
import com.talvono.ai.core.designsystem.component.RewardToast
import com.talvono.ai.third.ad.AdViewModel
import com.talvono.ai.third.update.UpdateViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import app.feature.chat.FeedbackDialog
import instruction.InstructionInfoUiState
import kotlinx.coroutines.launch
import loading.LoadingDialog
import pager.ImagePager
import recharge.BalanceUiState
import recharge.PreRechargeUiState
import recharge.RechargeUiState
import update.AgreementUiState
import update.UpdateUiState
import widget.BaseIconButton
import widget.RechargeDialog
import widget.focusBackground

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
    // A denied request sets the flag that opens the explanation dialog below; a granted one leaves
    // it false, and the new granted status makes the next recomposition go straight to
    // RealSaveImage.
    val permissionState = rememberPermissionState("android.permission.WRITE_EXTERNAL_STORAGE") { granted ->
        downloaded.value = !granted
    }
    if (permissionState.status.isGranted){
       RealSaveImage(fileName, onResult, snackbarHostState)
    }else{
        // Keyed on the permission state object, so the system prompt is launched once while this
        // stays in composition, not on every recomposition.
        LaunchedEffect(key1 = permissionState) {
            permissionState.launchPermissionRequest()
        }
    }
    if (downloaded.value){
        // Both buttons report false, so the caller drops this composable and a later download
        // click asks again from scratch.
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
                // Opens this app's details page in system settings, where storage access can be
                // granted by hand.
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
fun ConversationRoute(
    onBack: () -> Unit,
    gotoSplash: () -> Unit,
    onNavigate: (String, String) -> Unit,
    onCloseSplashScreen: () -> Unit,
    modifier: Modifier = Modifier,
    conversationViewModel: ConversationViewModel = hiltViewModel(),
    adViewModel: AdViewModel = hiltViewModel()
){
    val title by conversationViewModel.title.collectAsStateWithLifecycle()
    val conversationUiState by conversationViewModel.conversationUiState.collectAsStateWithLifecycle()
    val messagePagingData = conversationViewModel.messagePagingData.collectAsLazyPagingItems()
    val getBalanceUiState by conversationViewModel.getBalanceUiState.collectAsStateWithLifecycle()
    val preRechargeUiState by adViewModel.preRechargeUiState.collectAsStateWithLifecycle()
    val rechargeUiState by adViewModel.rechargeUiState.collectAsStateWithLifecycle()
    val balanceUiState by adViewModel.balanceUiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The update view model is shared with the hosting activity
    val updateViewModel: UpdateViewModel = hiltViewModel(context as ComponentActivity)
    val updateUiState by updateViewModel.updateUiState.collectAsStateWithLifecycle()
    val agreementUiState by updateViewModel.agreementUiState.collectAsStateWithLifecycle()
    val shouldCheckUpdate by updateViewModel.shouldCheckUpdate.collectAsStateWithLifecycle()

    // Both run once each time the route enters composition.
    LaunchedEffect(Unit) {
        onCloseSplashScreen()
    }
    LaunchedEffect(Unit) {
        conversationViewModel.refreshBalance()
    }
    ConversationScreen(
        title = title,
        viewModel = conversationViewModel,
        adViewModel = adViewModel,
        analyticsHelper = conversationViewModel.analyticsHelper,
        conversationUiState = conversationUiState,
        messagePagingData = messagePagingData,
        instructionInfoUiState = conversationViewModel.instructionInfoUiState.value,
        onNewConversationClick = {
            conversationViewModel.newConversation(context, title)
        },
        onBack = onBack,
        gotoSplash = gotoSplash,
        onNavigate = onNavigate,
        onSendMessage = conversationViewModel::sendMessage,
        onReAnswer = conversationViewModel::reAnswer,
        onSendChoice = conversationViewModel::sendChoice,
        onStopAnswer = conversationViewModel::stopAnswer,
        onSendFeedback = conversationViewModel::sendFeedback,
        modifier = modifier,
        fileList = conversationViewModel.fileList,
        addFile = conversationViewModel::addFile,
        removeFile = conversationViewModel::removeFile,
        removeAllFile = conversationViewModel::removeAllFile,
        getConversationUiState = { conversationUiState },
        preRechargeUiState = preRechargeUiState,
        rechargeUiState = rechargeUiState,
        balanceUiState = balanceUiState,
        getBalanceUiState = getBalanceUiState,
        resetGetBalanceUiState = conversationViewModel::resetGetBalanceUiState,
        updateViewModel = updateViewModel,
        updateUiState = updateUiState,
        agreementUiState = agreementUiState,
        shouldCheckUpdate = shouldCheckUpdate,
        resetInstructionInfoUiState = conversationViewModel::resetInstructionInfoUiState,
        resetConversationUiState = conversationViewModel::resetConversationUiState,
        resetPreRechargeUiState = adViewModel::resetPreRechargeUiState,
        resetRechargeUiState = adViewModel::resetRechargeUiState
    )
}

@Composable
fun ConversationScreen(
    title: String,
    viewModel: ConversationViewModel,
    adViewModel: AdViewModel,
    analyticsHelper: UserPropertyHelper,
    conversationUiState: ConversationUiState,
    messagePagingData: LazyPagingItems<*>,
    instructionInfoUiState: InstructionInfoUiState,
    onNewConversationClick: () -> Unit,
    onBack: () -> Unit,
    gotoSplash: () -> Unit,
    onNavigate: (String, String) -> Unit,
    onSendMessage: (String, List<Uri>) -> Unit,
    onReAnswer: (String, String) -> Unit,
    onSendChoice: (String, WeatherLocationChoice) -> Unit,
    onStopAnswer: () -> Unit,
    onSendFeedback: (String, Int?, String) -> Unit,
    modifier: Modifier,
    fileList: List<Uri>,
    addFile: (Uri) -> Unit,
    removeFile: (Uri) -> Unit,
    removeAllFile: () -> Unit,
    getConversationUiState: () -> ConversationUiState,
    preRechargeUiState: PreRechargeUiState,
    rechargeUiState: RechargeUiState,
    balanceUiState: BalanceUiState,
    getBalanceUiState: GetBalanceUiState,
    resetGetBalanceUiState: () -> Unit,
    updateViewModel: UpdateViewModel,
    updateUiState: UpdateUiState,
    agreementUiState: AgreementUiState,
    shouldCheckUpdate: Boolean,
    resetInstructionInfoUiState: () -> Unit,
    resetConversationUiState: () -> Unit,
    resetPreRechargeUiState: () -> Unit,
    resetRechargeUiState: () -> Unit,
) {
    val snackbarHostState = remember { SnackbarHostState() }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // The dialog, loading and pending-reward flags survive configuration changes; the toast, its
    // amount and the feedback target are plain remember and reset.
    val showRechargeDialog = rememberSaveable { mutableStateOf(false) }
    val isLoading = rememberSaveable { mutableStateOf(false) }
    val showRewardToast = remember { mutableStateOf(false) }
    val rewardAmount = remember { mutableIntStateOf(0) }
    val isRewardPending = rememberSaveable { mutableStateOf(false) }
    val feedbackMessageId = remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current

    LaunchedEffect(Unit) {
        viewModel.loadConversation(context)
    }
    // Each effect is keyed on its state, so it restarts only when a value not equal to the
    // previous one arrives; the reset callbacks let the handlers clear what they have consumed.
    LaunchedEffect(shouldCheckUpdate) {
        handleUpdateCheck(shouldCheckUpdate, snackbarHostState, context, updateViewModel)
    }
    LaunchedEffect(instructionInfoUiState) {
        handleInstructionInfoUiState(instructionInfoUiState, context, resetInstructionInfoUiState)
    }
    LaunchedEffect(conversationUiState) {
        handleConversationUiState(conversationUiState, context, resetConversationUiState)
    }
    LaunchedEffect(preRechargeUiState) {
        handlePreRechargeUiState(
            preRechargeUiState,
            adViewModel,
            context,
            resetPreRechargeUiState,
            isRewardPending,
            isLoading,
            showRewardToast
        )
    }
    LaunchedEffect(rechargeUiState) {
        handleRechargeUiState(rechargeUiState, context, resetRechargeUiState, rewardAmount)
    }

    // Rebuilt whenever preRechargeUiState changes, so a recharge always sends the current
    // pre-recharge state. isLoading is raised here and handed to handlePreRechargeUiState above.
    val onRecharge: (Boolean) -> Unit = remember(preRechargeUiState) {
        { fromBalanceDialog ->
            isLoading.value = true
            adViewModel.preRecharge(context, preRechargeUiState, fromBalanceDialog)
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
    ) {
        // Fills the width and keeps the aspect ratio, so a tall screen shows surface color below
        // the image.
        Image(
            painter = painterResource(
                id = if (isSystemInDarkTheme()) {
                    R.mipmap.feature_conversation_conversation_dark_background
                } else {
                    R.mipmap.feature_conversation_conversation_light_background
                }
            ),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Scaffold(
            modifier = Modifier.navigationBarsPadding(),
            topBar = {
                ConversationTopAppBar(
                    analyticsHelper,
                    balanceUiState,
                    onNewConversationClick,
                    onBack,
                    gotoSplash,
                    showRechargeDialog,
                    onStopAnswer
                )
            },
            snackbarHost = { SnackbarHost(snackbarHostState) },
            containerColor = Color.Transparent,
            contentColor = MaterialTheme.colorScheme.onSurface,
            contentWindowInsets = WindowInsets.systemBars
                .union(WindowInsets.displayCutout)
                .exclude(WindowInsets.navigationBars)
                .exclude(WindowInsets.ime)
        ) { padding ->
            ConversationScreenContent(
                padding,
                updateUiState,
                updateViewModel,
                context,
                agreementUiState,
                title,
                analyticsHelper,
                viewModel,
                onSendMessage,
                onRecharge,
                messagePagingData,
                listState,
                onNavigate,
                onReAnswer,
                onSendChoice,
                getConversationUiState,
                conversationUiState,
                fileList,
                removeAllFile,
                onStopAnswer,
                scope,
                addFile,
                removeFile,
                feedbackMessageId
            )
        }
    }

    // Both buttons clear the state, which closes the dialog; confirming also starts a recharge
    // flagged as coming from the balance dialog.
    if (getBalanceUiState is GetBalanceUiState.Success) {
        BalanceDialog(
            {
                resetGetBalanceUiState()
            },
            {
                resetGetBalanceUiState()
                onRecharge(true)
            },
            getBalanceUiState.balance
        )
    }

    if (showRechargeDialog.value) {
        RechargeDialog(
            {
                showRechargeDialog.value = false
            },
            {
                // The recharge click is logged only on this path, not on the balance dialog path.
                analyticsHelper.logRechargeClick()
                showRechargeDialog.value = false
                onRecharge(false)
            }
        )
    }

    // Shown while a message id is set; submitting and dismissing both clear it.
    feedbackMessageId.value?.let { messageId ->
        FeedbackDialog(
            messageId,
            { id, rating, content ->
                onSendFeedback(id, rating, content)
                feedbackMessageId.value = null
            },
            {
                feedbackMessageId.value = null
            }
        )
    }

    if (isLoading.value) {
        LoadingDialog()
    }

    // Hidden when the amount is still zero, even if the flag is set.
    RewardToast(
        showRewardToast.value && rewardAmount.intValue != 0,
        rewardAmount.intValue,
        0L,
        {
            showRewardToast.value = false
        }
    )

    // Back moves the task to the background instead of finishing the activity
    val backPressEnabled = remember { mutableStateOf(true) }
    // Disabling the handler on a press changes this key, so the effect runs and turns the handler
    // back on for the next press after the task returns to the foreground.
    LaunchedEffect(backPressEnabled.value) {
        backPressEnabled.value = true
    }
    BackHandler(backPressEnabled.value) {
        backPressEnabled.value = false
        (context as ComponentActivity).moveTaskToBack(true)
    }
}

@Composable
fun FileListSheet(
    images: List<String>,
    pagerState: PagerState,
    modifier: Modifier
) {
    ImagePager(
        pagerState,
        modifier,
        null,
        null,
        0.dp,
        null,
        null,
        false,
        null,
        null,
        null
    ) { page ->
        PreviewImage(images[page])
    }
}

@Composable
fun ConversationTopBar(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: PreviewImageViewModel = hiltViewModel()
) {
    val images = viewModel.images
    val initialIndex = viewModel.initialIndex
    // Nothing is drawn without images or a start index; this also keeps the pager and the
    // images[currentPage] lookup below from running on an empty list.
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
    // The initial page applies only when the state is first created; later changes to initialIndex
    // do not move the pager.
    val pagerState = rememberPagerState(initialPage = initialIndex) { size }
    val closeFocusRequester = remember { FocusRequester() }
    val downloadFocusRequester = remember { FocusRequester() }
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

@Composable
fun RealSaveImage(
    fileName: String,
    onResult: (Boolean) -> Unit,
    snackbarHostState: SnackbarHostState
){
    val context = LocalContext.current
    // Keyed on Unit, so the save runs once per entry into composition, not on recomposition.
    LaunchedEffect(key1 = Unit) {
        RealSaveImageEffect(context, fileName, snackbarHostState, onResult)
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
    val downloaded = remember {
        mutableStateOf(false)
    }
    // Remembered so the button gets the same lambda on every recomposition.
    val clickAction = remember {
        {
            downloaded.value = true
        }
    }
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
            // The result is written back into the flag: false removes the save from composition so
            // the next click starts a new save, while true keeps it in place and further clicks
            // start nothing new.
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
    FocusBackgroundButton(
        icon = R.drawable.feature_conversation_ic_share,
        onClick = {
            scope.launch {
                // Runs in the composition scope, so leaving the screen cancels a share still in
                // progress.
                shareImage(context, imagePath)
            }
        },
        modifier = modifier.focusProperties { up = closeFocusRequester }
    )
}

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
