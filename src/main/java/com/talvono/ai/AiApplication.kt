/*
 * Builds the application's dependency component, takes the image loader, profile launcher, ad
 * config manager and app-open ad manager out of it once, and then in onCreate sets up crash
 * reporting, lifecycle observation, key-value storage, a security provider and an ad config
 * request. Coil gets its singleton image loader from the injected lazy loader. Activity-start
 * callbacks record the latest started activity in a weak reference, and process-level onStart
 * later reads that reference to show an app-open ad. The lateinit fields are only usable after
 * initializeInjection has run.
 */
package com.talvono.ai

import app.ads3.AdConfigManager
import ads.AppOpenAdManager
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.talvono.ai.third.ad.StubAdConfigManager
import com.talvono.ai.util.ProfileVerifierLauncher
import com.tencent.kona.crypto.KonaCryptoProvider
import com.tencent.mmkv.MMKV
import coil3.ImageLoader
import coil3.PlatformContext
import coil3.SingletonImageLoader
import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import crash.CrashReporter
import crash.UncaughtHandlerOwner
import inject.ComponentSupplier
import app.ads.SingletonComponent
import statistics.StatisticsHelper
import java.lang.ref.WeakReference
import java.security.Security

class AiApplication :
    Application(),
    SingletonImageLoader.Factory,
    UncaughtHandlerOwner,
    DefaultLifecycleObserver,
    GeneratedComponentManager<Any> {
    /**
     * DoubleCheck.lazy builds the loader on the first newImageLoader call and returns that same
     * instance on every later call.
     */
    lateinit var imageLoader: Lazy<ImageLoader>

    lateinit var profileVerifierLogger: ProfileVerifierLauncher

    lateinit var adConfigManager: AdConfigManager

    lateinit var appOpenAdManager: AppOpenAdManager

    // Cached object for tracking the current activity.
    private var currentActivityRef: WeakReference<Activity?> = WeakReference(null)

    private val componentHolder = ApplicationComponentManager(ComponentSupplier(this))

    override fun newImageLoader(context: PlatformContext): ImageLoader = imageLoader.get()

    override fun generatedComponent(): Any = componentHolder.generatedComponent()

    /**
     * Once the flag is set, later calls to initializeInjection do nothing, so each field is
     * assigned only on the first call.
     */
    var initialized = false
    fun initializeInjection() {
        if (!initialized) {
            initialized = true
            val c = componentHolder.generatedComponent() as SingletonComponent
            imageLoader = DoubleCheck.lazy(c.rootProvider) as Lazy<ImageLoader>
            profileVerifierLogger = c.auxiliaryRootProvider.get() as ProfileVerifierLauncher
            adConfigManager = c.adConfigManagerProvider.get() as AdConfigManager
            appOpenAdManager = c.splashAdLoaderProvider.get() as AppOpenAdManager
        }
    }

    override fun onCreate() {
        // Injection runs before super.onCreate so that every lateinit field is set before anything
        // in onCreate reads it.
        initializeInjection()
        super<Application>.onCreate()

        // The crash reporter wraps the existing default handler only on API level 33 exactly; on
        // any other level the default handler is left as it is.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            Thread.setDefaultUncaughtExceptionHandler(
                CrashReporter(
                    Thread.getDefaultUncaughtExceptionHandler(),
                ),
            )
        }

        // Registering with both sources links them: onActivityStarted records the activity, and
        // the process-level onStart uses it.
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        profileVerifierLogger.launch()

        StatisticsHelper.reportUserProperties(this)
        MMKV.initialize(this)
        Security.addProvider(KonaCryptoProvider())

        (adConfigManager as StubAdConfigManager).requestAdConfig()
    }

    override fun onStart(owner: LifecycleOwner) {
        // This fires when the whole process comes to the foreground; if no activity was recorded,
        // or the reference has been cleared, no ad is requested.
        currentActivityRef.get()?.let {
            Log.e("AdManager", "AppOpenAdManager.showAdIfAvailable")
            appOpenAdManager.showAdIfAvailable(it) {}
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // An activity that starts while an ad is showing is not recorded, so the reference keeps
        // the last activity started outside an ad.
        if (!appOpenAdManager.isShowingAd) {
            currentActivityRef = WeakReference(activity)
        }
    }
}
