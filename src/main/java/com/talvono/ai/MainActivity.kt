/*
 * Main activity that wires its own dependency component by hand: a double-checked component
 * manager, injection when the context first becomes available, and a view-model factory built from
 * the activity entry point. onCreate keeps the splash screen up until the user-data state leaves
 * its initial value, mirrors that state into Compose state and shows RootContent. Update checks go
 * through UpdateViewModel, choosing a market-store path when an activity resolves its URI and the
 * Play in-app update flow otherwise. The update flow and onDestroy share installStateListener,
 * which holds at most one registered listener at a time.
 */
package com.talvono.ai

import androidx.fragment.app.FragmentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.metrics.performance.JankStats
import app.ads.RootContent
import app.settingsui.AppUpdateHost
import dagger.Lazy
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.analytics.UserPropertyHelper
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.talvono.ai.core.data.util.ConnectivityNetworkMonitor
import com.talvono.ai.third.update.UpdateViewModel
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import java.util.Objects
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ads.ActivityComponent
import app.ads.StateFlowInitial
import app.ads.UserDataState
import app.ads.UserDataSuccess
import app.ads.UserDataViewModel
import statistics.StatisticsHelper
import viewmodel.ViewModelComponentBuilder

class MainActivity :
    FragmentActivity(),
    GeneratedComponentManagerHolder,
    GeneratedComponentManager<Any>,
    AppUpdateHost {
    /**
     * Because this is wrapped in Lazy, JankStats is created on the first onPause or onResume.
     */
    lateinit var lazyStats: Lazy<JankStats>
    lateinit var dataUtil: ConnectivityNetworkMonitor
    lateinit var cdHelper: UserPropertyHelper

    /**
     * Set in initInjectedComponent and cleared in clearComponent.
     */
    private var componentDelegate: SavedStateHandleHolder? = null
    /**
     * Volatile makes the double-checked lock in getComponentManager see a fully built manager
     * without taking the lock.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null

    /**
     * Replaced each time an available update is found, and set back to null when the update
     * finishes or the activity is destroyed.
     */
    private var installStateListener: InstallStateUpdatedListener? = null
    private val lock = Any()
    private var injected = false

    init {
        // ComponentActivity fires this listener during super.onCreate, so the lateinit fields are
        // injected inside initInjectedComponent before the rest of onCreate runs.
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as ActivityComponent).injectMainActivity(this)
            }
        }
    }

    /**
     * Both view models come from defaultViewModelProviderFactory, which runs on first access.
     */
    private val appUpdateViewModel by viewModels<UserDataViewModel>()
    private val updateViewModel by viewModels<UpdateViewModel>()

    /**
     * registerForActivityResult must be called before the activity is started, so the launcher is
     * created during construction; it only logs the result.
     */
    private val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
        ) { result ->
            Log.e("AppUpdate", "Update flow result: $result")
        }

    override fun generatedComponent(): Any = getComponentManager().generatedComponent()

    override fun componentManager(): GeneratedComponentManager<*> = getComponentManager()

    /**
     * View models whose keys the entry point lists are built from a component made of the
     * singleton and activity-retained components; any other class goes to the superclass factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val factory = super.defaultViewModelProviderFactory
        val entryPoint = EntryPoints.get(this, ActivityComponent::class.java)
        val hiltClassMap = entryPoint.getViewModelKeys()
        return HiltViewModelFactory(
            hiltClassMap,
            Objects.requireNonNull(factory),
            ViewModelComponentBuilder(
                entryPoint.singletonComponent,
                entryPoint.activityRetainedComponent,
            ),
        )
    }

    override fun checkAppUpdate(isLoadConsent: Boolean) {
        if (ActivityManager.isUserAMonkey()) {
            Log.e("AppUpdate", "checkAppUpdate.ActivityManager.isUserAMonkey()")
            return
        }
        // Example: a first checkAppUpdate(false) starts statistics, updates consent, checks the
        // agreement and marks the check done, so a second checkAppUpdate(false) returns here;
        // checkAppUpdate(true) always checks again but skips those three steps.
        if (isLoadConsent || !getAppUpdateManager().isUpdateChecked) {
            if (!isLoadConsent) {
                StatisticsHelper.startStatisticsService(application)
                appUpdateViewModel.umpManager.updateConsentInfo(true, this)
                getAppUpdateManager().checkAgreementUpdate()
            }
            getAppUpdateManager().isUpdateChecked = true
            // The intent is never started; resolveActivity only tests whether a handler for this
            // scheme is installed, and that decides which update path runs.
            val intent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("ddumarket://details?id=$packageName"),
                )
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                getAppUpdateManager().checkUpdateFromMarket(isLoadConsent)
            } else {
                checkAppUpdateFromGooglePlay(isLoadConsent)
            }
        }
    }

    /**
     * In the Play flow, an available update registers a fresh install-state listener and then
     * starts an immediate update; anything else, including a failure, goes to showNoUpdateToast.
     */
    override fun checkAppUpdateFromGooglePlay(isLoadConsent: Boolean) {
        Log.e("AppUpdate", "checkAppUpdateFromGP:$isLoadConsent")
        if (ActivityManager.isUserAMonkey()) {
            Log.e("AppUpdate", "checkAppUpdateFromGP.ActivityManager.isUserAMonkey()")
            return
        }
        getAppUpdateManager().getLazyState().appUpdateInfo
            .addOnSuccessListener(this) {
                // A null update info, or one without an available update, counts as no update,
                // and the toast rule applies.
                if (it != null && it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // Removing the previous listener first keeps repeated checks from stacking
                    // several listeners on the update manager.
                    installStateListener?.let { previous ->
                        getAppUpdateManager().getLazyState().unregisterListener(previous)
                    }
                    getAppUpdateManager().getLazyState().registerListener(
                        InstallStateUpdatedListener { state ->
                            with(state) {
                                // UNKNOWN and INSTALLED both end the listening and call
                                // completeUpdate; every other status is only logged along with its
                                // progress numbers.
                                when (installStatus()) {
                                    // When status updates are no longer needed, unregister the
                                    // listener.
                                    InstallStatus.UNKNOWN, InstallStatus.INSTALLED -> {
                                        Log.e("AppUpdate", "Update completed! Status: ${installStatus()}")
                                        installStateListener?.let { listener ->
                                            getAppUpdateManager().getLazyState().unregisterListener(
                                                listener,
                                            )
                                        }
                                        // Clearing the field stops onDestroy and the next check
                                        // from unregistering a listener that has already been
                                        // removed.
                                        installStateListener = null
                                        // 已安装更新，请重启应用以应用更新。
                                        getAppUpdateManager().getLazyState().completeUpdate()
                                    }

                                    else -> {
                                        Log.e(
                                            "AppUpdate",
                                            "InstallStateUpdatedListener: state: ${installStatus()}, " +
                                                "errorCode: ${installErrorCode()}, " +
                                                "bytesDownloaded: ${bytesDownloaded()}, " +
                                                "totalBytesToDownload: ${totalBytesToDownload()}",
                                        )
                                    }
                                }
                            }
                        }.also { it -> installStateListener = it },
                    )
                    // 创建一个监听器，在下载更新包时请求进行状态更新。
                    // Before starting an update, register a listener for updates.
                    getAppUpdateManager().updateApp(IMMEDIATE, this, resultLauncher)
                } else {
                    showNoUpdateToast(isLoadConsent)
                }
            }.addOnFailureListener(this) {
                Log.e("AppUpdate", "addOnFailureListener ${Log.getStackTraceString(it)}")
                // A failed lookup is handled like having no update, so the toast still follows the
                // isLoadConsent rule.
                showNoUpdateToast(isLoadConsent)
            }.addOnCanceledListener(this) {
                Log.e("AppUpdate", "addOnCanceledListener")
            }.addOnCompleteListener(this) {
                // This runs alongside the failure and cancel listeners and logs any task that did
                // not succeed, including a cancelled one.
                if (!it.isSuccessful) {
                    Log.e("AppUpdate", "addOnCompleteListener ${Log.getStackTraceString(it.exception)}")
                }
            }
    }

    /**
     * Double-checked locking: only the first caller, or callers racing with it, takes the lock,
     * and the manager is created once.
     */
    fun getComponentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    fun getAppUpdateManager(): UpdateViewModel = updateViewModel

    /**
     * Must be called from onCreate; its super.onCreate call is the point where injection happens.
     */
    fun initInjectedComponent(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder = getComponentManager().savedStateHandleHolder
        componentDelegate = holder
        // Hand the creation extras to the holder only once.
        if (holder.isInvalid) {
            holder.setExtras(defaultViewModelCreationExtras)
        }
    }

    /**
     * super.onDestroy runs first, and the saved-state holder is cleared after it.
     */
    fun clearComponent() {
        super.onDestroy()
        componentDelegate?.clear()
    }

    fun showNoUpdateToast(isLoadConsent: Boolean) {
        // 没有新的更新或者已经更新到最新的版本
        Log.e("AppUpdate", "showNoUpdateToast:$isLoadConsent")
        // Automatic checks pass false and stay silent; only calls with isLoadConsent true tell the
        // user there is no update.
        if (isLoadConsent) {
            Toast.makeText(this, R.string.third_update_app_update_already_msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Handle the splash screen transition.
        // This is called before initInjectedComponent, which runs super.onCreate.
        val splashScreen = installSplashScreen()

        initInjectedComponent(savedInstanceState)

        // Starting at StateFlowInitial keeps the splash screen visible until the view model sends
        // a real state.
        val initialState: UserDataState = StateFlowInitial

        val state = mutableStateOf(initialState)
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts on each
            // start, so the Compose state picks up changes made while the activity was stopped.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                appUpdateViewModel.state
                    .onEach { state.value = it }
                    .collect()
            }
        }

        // The condition reads the view model's current value directly, so it does not rely on the
        // collector above having started.
        splashScreen.setKeepOnScreenCondition { appUpdateViewModel.state.value is StateFlowInitial }

        enableEdgeToEdge()

        setContent { RootContent(state, this) }
    }

    override fun onDestroy() {
        clearComponent()
        // The install listener is unregistered after clearComponent, so no install callback
        // reaches this activity once it is gone.
        installStateListener?.let { listener ->
            getAppUpdateManager().getLazyState().unregisterListener(
                listener,
            )
        }
        installStateListener = null
    }

    override fun onPause() {
        super.onPause()
        lazyStats.get().apply {
            // The flag check means a pause turns tracking off only once, until a later resume
            // turns it on again.
            if (isTrackingEnabled) {
                isTrackingEnabled = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        lazyStats.get().apply {
            // Written as a comparison with true, this is simply a negation; tracking is turned on
            // only when it is off.
            if (true != isTrackingEnabled) {
                isTrackingEnabled = true
            }
        }

        val data = appUpdateViewModel.state.value
        // Statistics restart on every resume, but only after the user data has loaded
        // successfully.
        if (data is UserDataSuccess) {
            StatisticsHelper.startStatisticsService(application)
        }

        Log.e("AppUpdate", "checkAppUpdateDownloaded")
        if (ActivityManager.isUserAMonkey()) {
            Log.e("AppUpdate", "checkAppUpdateDownloaded.ActivityManager.isUserAMonkey()")
            return
        }
        // Unlike checkAppUpdateFromGooglePlay, any non-null update info starts the immediate
        // update flow here, without checking updateAvailability, and a failure shows no toast.
        getAppUpdateManager().getLazyState().appUpdateInfo
            .addOnSuccessListener(this) {
                if (it != null) {
                    getAppUpdateManager().updateApp(IMMEDIATE, this, resultLauncher)
                }
            }.addOnFailureListener(this) {
                Log.e(
                    "AppUpdate",
                    "checkAppUpdateDownloaded addOnFailureListener ${Log.getStackTraceString(it)}",
                )
            }.addOnCanceledListener(this) {
                Log.e("AppUpdate", "checkAppUpdateDownloaded addOnCanceledListener")
            }
    }
}
