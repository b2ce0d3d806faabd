/*
 * Builds the main chat screen. ConversationRoute collects the flows of the conversation, ad and
 * update view models into Compose state and passes those values, together with view-model method
 * references, down to ConversationScreen. ConversationScreen keeps its own UI flags for the
 * recharge dialog, loading spinner, reward toast, pending reward and feedback target. Keyed
 * LaunchedEffects pass each newly arrived UI state to a handler along with its reset callback. The
 * layout puts a themed background image under a transparent Scaffold, then draws balance,
 * recharge, feedback and loading dialogs and a reward toast on top, chosen by those states and
 * flags.
 */
package com.talvono.ai.feature.conversation

import app.analytics.UserPropertyHelper
import app.analytics.logRechargeClick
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
import androidx.compose.runtime.MutableState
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
import app.conversation.state.ConversationUiState
import com.talvono.ai.core.database.model.MessageEntity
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
import app.ui.loading.LoadingDialog
import app.settingsui.AnalyticsLambda
import app.settingsui.PositionClickHandler
import ads.AdUiState as BalanceUiState
import ads.PreRechargeState as PreRechargeUiState
import ads.RechargeState as RechargeUiState
import app.agreement.ui.AgreementState as AgreementUiState
import state.UpdateState as UpdateUiState
import widget.BaseIconButton
import widget.RechargeDialog
import widget.focusBackground

/** Sets a dialog or toast flag of the conversation screen. */
fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    // Writing through the MutableState makes every composable that reads this flag recompose.
    state.value = value
}

/**
 * Turns view-model flows into plain values and callbacks, so ConversationScreen gets everything
 * through parameters except the three view models it also receives directly.
 */
@Composable
fun ConversationRoute(
    navigateToHistory: () -> Unit,
    navigateToSettings: () -> Unit,
    navigateToPreviewImage: (String, Int) -> Unit,
    onCloseSplashScreen: () -> Unit,
    modifier: Modifier = Modifier,
    navigateTo: (String) -> Unit = {},
    conversationViewModel: ConversationViewModel = hiltViewModel(),
    adViewModel: AdViewModel = hiltViewModel(),
    // The update view model is shared with the hosting activity
    updateViewModel: UpdateViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
){
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so these
    // values stop updating while the screen is in the background and resume when it returns.
    val title by conversationViewModel.title.collectAsStateWithLifecycle()
    val conversationUiState by conversationViewModel.conversationUiState.collectAsStateWithLifecycle()
    // Paging data is collected as LazyPagingItems rather than a delegated State, and the same
    // object is passed down for the message list to read lazily.
    val messagePagingData = conversationViewModel.messagePagingData.collectAsLazyPagingItems()
    val getBalanceUiState by conversationViewModel.getBalanceUiState.collectAsStateWithLifecycle()
    val preRechargeUiState by adViewModel.preRechargeUiState.collectAsStateWithLifecycle()
    val rechargeUiState by adViewModel.rechargeUiState.collectAsStateWithLifecycle()
    val balanceUiState by adViewModel.balanceUiState.collectAsStateWithLifecycle()
    // Captured by the new-conversation callback below, which passes it to newConversation together
    // with the current title.
    val context = LocalContext.current
    val updateUiState by updateViewModel.updateUiState.collectAsStateWithLifecycle()
    val agreementUiState by updateViewModel.agreementUiState.collectAsStateWithLifecycle()
    val shouldCheckUpdate by updateViewModel.shouldCheckUpdate.collectAsStateWithLifecycle()
    val instructionInfoUiState by conversationViewModel.instructionInfoUiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so it runs once each time the route enters composition and is not repeated on
    // recomposition.
    LaunchedEffect(Unit) {
        onCloseSplashScreen()
    }
    // The balance is refreshed on every entry into the route, not only on first launch.
    LaunchedEffect(Unit) {
        conversationViewModel.refreshBalance()
    }
    // getConversationUiState is a lambda that reads the delegated state when it is called. Callers
    // therefore get the latest value, not the value captured at this composition.
    ConversationScreen(
        title = title,
        viewModel = conversationViewModel,
        adViewModel = adViewModel,
        analyticsHelper = conversationViewModel.analyticsHelper,
        conversationUiState = conversationUiState,
        messagePagingData = messagePagingData,
        instructionInfoUiState = instructionInfoUiState,
        onNewConversationClick = {
            conversationViewModel.newConversation(context, title)
        },
        onBack = navigateToHistory,
        gotoSplash = navigateToSettings,
        onNavigate = navigateToPreviewImage,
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
        resetRechargeUiState = adViewModel::resetRechargeUiState,
        navigateTo = navigateTo
    )
}

/**
 * Hoists every action to callbacks but still receives the view models directly, because some
 * children and effect handlers call them.
 */
@Composable
fun ConversationScreen(
    title: String,
    viewModel: ConversationViewModel,
    adViewModel: AdViewModel,
    analyticsHelper: UserPropertyHelper,
    conversationUiState: ConversationUiState,
    messagePagingData: LazyPagingItems<MessageEntity>,
    instructionInfoUiState: InstructionInfoUiState,
    onNewConversationClick: () -> Unit,
    onBack: () -> Unit,
    gotoSplash: () -> Unit,
    onNavigate: (String, Int) -> Unit,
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
    navigateTo: (String) -> Unit = {},
) {
    // The snackbar host, list position and coroutine scope are remembered, so they survive
    // recomposition but not configuration changes.
    val snackbarHostState = remember { SnackbarHostState() }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // showRechargeDialog, isLoading and isRewardPending use rememberSaveable, so they survive
    // rotation and process recreation. The toast flags and feedbackMessageId below only use
    // remember and reset in those cases.
    val showRechargeDialog = rememberSaveable { mutableStateOf(false) }
    val isLoading = rememberSaveable { mutableStateOf(false) }
    val showRewardToast = remember { mutableStateOf(false) }
    val rewardAmount = remember { mutableIntStateOf(0) }
    val isRewardPending = rememberSaveable { mutableStateOf(false) }
    // null means no feedback dialog is open. A message id opens FeedbackDialog for that message.
    val feedbackMessageId = remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current

    // Runs once. loadConversation finishes before the orientation setup starts, because both calls
    // run one after the other in the same coroutine.
    LaunchedEffect(Unit) {
        viewModel.loadConversation(context)
        conversationScreenOrientation(context, viewModel)
    }
    // A changed key cancels the previous run and starts a new one, so every flip of
    // shouldCheckUpdate triggers a fresh update check.
    LaunchedEffect(shouldCheckUpdate) {
        handleUpdateCheck(shouldCheckUpdate, snackbarHostState, context, updateViewModel)
    }
    // LaunchedEffect compares keys with equals. A new state equal to the previous one does not run
    // the handler again, which is why the reset callback is passed along.
    LaunchedEffect(instructionInfoUiState) {
        handleInstructionInfoUiState(instructionInfoUiState, context, resetInstructionInfoUiState)
    }
    // Same pattern as the instruction effect: it reruns only when conversationUiState changes by
    // equality, and the handler gets resetConversationUiState.
    LaunchedEffect(conversationUiState) {
        handleConversationUiState(conversationUiState, context, resetConversationUiState)
    }
    // The flags are passed as MutableState objects rather than their values, so the handler can
    // set isRewardPending, isLoading and showRewardToast directly.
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
    // rewardAmount is passed as a MutableIntState the handler can write. The toast below stays
    // hidden while the amount is 0, even if showRewardToast is true.
    LaunchedEffect(rechargeUiState) {
        handleRechargeUiState(rechargeUiState, context, resetRechargeUiState, rewardAmount)
    }

    // Rebuilt whenever preRechargeUiState changes, so a recharge always sends the current
    // pre-recharge state. isLoading is raised by the handler and handed to handlePreRechargeUiState above.
    val onRecharge: (Boolean) -> Unit = remember(preRechargeUiState) {
        { fromBalanceDialog ->
            PositionClickHandler(preRechargeUiState, adViewModel, context, isLoading, 1)(if (fromBalanceDialog) "balance_dialog" else "conversation")
        }
    }

    // Box children are drawn in order, so the background image sits behind the Scaffold.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
    ) {
        // The image follows the system dark setting, not the app theme. It fills the width, and
        // its height follows the image's aspect ratio.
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
        // navigationBarsPadding pads the Scaffold, so navigationBars is excluded from
        // contentWindowInsets to avoid applying it twice. The IME inset is excluded from the
        // content padding, and the transparent container lets the background image show through.
        // ConversationScreenContent returns a content lambda that is invoked here with the
        // Scaffold padding.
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
            )(padding)
        }
    }

    // The smart cast to Success exposes balance. The dialog stays visible until the view model
    // replaces this state, which both buttons ask for.
    if (getBalanceUiState is GetBalanceUiState.Success) {
        BalanceDialog(
            {
                // Dismissing only clears the state, which removes the dialog on the next
                // recomposition.
                resetGetBalanceUiState()
            },
            {
                resetGetBalanceUiState()
                // Runs after the reset. true makes onRecharge pass "balance_dialog" to the click
                // handler instead of "conversation".
                onRecharge(true)
            },
            getBalanceUiState.balance
        )
    }

    // Opened from the top app bar, which receives this same MutableState.
    if (showRechargeDialog.value) {
        RechargeDialog(
            {
                showRechargeDialog.value = false
            },
            {
                // The click is logged first, then the flag is cleared, then the recharge starts
                // with the "conversation" label.
                analyticsHelper.logRechargeClick()
                showRechargeDialog.value = false
                onRecharge(false)
            },
            // its "get more" entry closes it and opens the explanation page
            AnalyticsLambda(analyticsHelper, navigateTo, showRechargeDialog, 1)
        )
    }

    // Shown whenever an id is set. Both submitting and dismissing set it back to null, which
    // closes the dialog.
    feedbackMessageId.value?.let { messageId ->
        FeedbackDialog(
            messageId,
            { id, rating, content ->
                onSendFeedback(id ?: messageId, rating, content)
                // If the dialog returns a null id, the feedback is sent for the message the dialog
                // was opened with.
                feedbackMessageId.value = null
            },
            {
                feedbackMessageId.value = null
            }
        )
    }

    // Because isLoading is saveable, the spinner comes back after rotation if a recharge was still
    // running.
    if (isLoading.value) {
        LoadingDialog()
    }

    // Visible only while the flag is set and the amount is non-zero. onHide clears only the flag,
    // so rewardAmount keeps its last value.
    RewardToast(
        showRewardToast.value && rewardAmount.intValue != 0,
        rewardAmount.intValue,
        onHide = {
            showRewardToast.value = false
        }
    )

    // Back moves the task to the background instead of finishing the activity
    val backPressEnabled = remember { mutableStateOf(true) }
    // When the handler below sets the flag to false, this effect's key changes, and it runs again
    // and sets the flag back to true. That re-enables BackHandler for the next press.
    LaunchedEffect(backPressEnabled.value) {
        backPressEnabled.value = true
    }
    BackHandler(backPressEnabled.value) {
        // The handler disables itself before moving the task back. The cast assumes the
        // composition's context is a ComponentActivity, as the default updateViewModel argument
        // does.
        backPressEnabled.value = false
        (context as ComponentActivity).moveTaskToBack(true)
    }
}
