package app.settingsui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.isDarkTheme
import app.ui.loading.LoadingDialog
import com.talvono.ai.R
import com.talvono.ai.core.designsystem.component.RewardToast
import com.talvono.ai.feature.conversation.handlePreRechargeUiState
import com.talvono.ai.feature.conversation.handleRechargeUiState
import com.talvono.ai.third.ad.AdViewModel

/** The route the "get more" entries open (AnalyticsLambda). */
const val EXPLANATION_ROUTE = "explanation"

/**
 * The "get more points" explanation page: its button gets points as the settings points card
 * does, through [adViewModel]: the server's pre-recharge, a rewarded ad, then the "+N" toast.
 */
@Composable
fun ExplanationRoute(onBack: () -> Unit, adViewModel: AdViewModel = hiltViewModel()) {
    val preRechargeUiState by adViewModel.preRechargeUiState.collectAsStateWithLifecycle()
    val rechargeUiState by adViewModel.rechargeUiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val showLoading = remember { mutableStateOf(false) }
    val showRewardToast = remember { mutableStateOf(false) }
    val rewardPoints = remember { mutableIntStateOf(0) }
    val loadingRewardedAd = remember { mutableStateOf(false) }
    LaunchedEffect(preRechargeUiState) {
        handlePreRechargeUiState(preRechargeUiState, adViewModel, context, adViewModel::resetPreRechargeUiState,
            loadingRewardedAd, showLoading, showRewardToast)
    }
    LaunchedEffect(rechargeUiState) {
        handleRechargeUiState(rechargeUiState, context, adViewModel::resetRechargeUiState, rewardPoints)
    }
    Box {
        ExplanationScreen(onBack) {
            PositionClickHandler(preRechargeUiState, adViewModel, context, showLoading, 0)(EXPLANATION_ROUTE)
        }
        if (showLoading.value) {
            LoadingDialog()
        }
        RewardToast(
            showRewardToast.value && rewardPoints.intValue != 0,
            rewardPoints.intValue,
            onHide = { showRewardToast.value = false },
        )
    }
}

/**
 * The page itself (variant 16 of feature.history.ui.DialogContentLambda): the points icon on a
 * card, the explanation (it scrolls within the space left), the get-points button and its note.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExplanationScreen(onBack: () -> Unit, onGetPoints: () -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = settingsBackButton(onBack),
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface),
            )
        },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Surface(
                Modifier.padding(vertical = 24.dp).size(64.dp),
                shape = RoundedCornerShape(16.dp),
                color = MaterialTheme.colorScheme.surfaceContainerHigh,
            ) {
                Image(
                    painterResource(
                        if (isDarkTheme()) R.drawable.core_ui_available_points_dark
                        else R.drawable.core_ui_available_points
                    ),
                    null,
                    Modifier.padding(12.dp),
                )
            }
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                Text(
                    stringResource(R.string.core_ui_get_points_explanation),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Button(
                onClick = onGetPoints,
                modifier = Modifier.padding(top = 16.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.onSurface,
                    contentColor = MaterialTheme.colorScheme.surface,
                ),
                contentPadding = PaddingValues(horizontal = 70.dp),
            ) {
                Text(stringResource(R.string.core_ui_get_more, 100))
            }
            Text(
                stringResource(R.string.core_ui_get_more_desc, 100),
                Modifier.padding(top = 4.dp, bottom = 16.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * A "get more" entry: under the settings points card and in the conversation's recharge dialog;
 * [onClick] is its AnalyticsLambda.
 */
@Composable
fun GetMoreEntry(onClick: Function0<*>, modifier: Modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp)) {
    Text(
        stringResource(R.string.core_ui_get_more_entry),
        modifier.clickable { onClick.invoke() },
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.labelLarge,
    )
}
