package com.talvono.ai.third.ad

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.datastore.core.DataStoreFactory
import app.ad.limit.AdLimitStore
import app.ads3.AdManager
import app.ads3.UmpConsentManager
import app.analytics.UserPropertyHelper
import app.di.provider.AdConfigStore
import app.di.provider.UserDataRepository
import app.download.UuidProvider
import app.modules.AppModule
import ads.AppOpenAdManager
import ads.PreRechargeSuccess
import ads.RechargeSuccess
import com.talvono.ai.R
import com.talvono.ai.core.data.repository.AiRepositoryImpl
import com.talvono.ai.core.data.repository.CommonRepositoryImpl
import com.talvono.ai.core.datastore.AiPreferencesDataSource
import com.talvono.ai.core.datastore.DarkThemeSettingsSerializer
import com.talvono.ai.core.domain.GetBalanceUseCase
import com.talvono.ai.core.network.datasource.AdConfigDataSource
import com.talvono.ai.core.network.datasource.AiDataSource
import com.talvono.ai.core.network.datasource.MarketDataSource
import com.talvono.ai.core.network.utils.GaidFetcher
import com.talvono.ai.core.network.utils.UDIDUtils
import com.tencent.mmkv.MMKV
import dagger.Lazy
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import stub.AiStubServer

/** Ad config over the encrypted and signed protocol, rewarded ads that earn points, the app-open ad. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsTest {
    private val server = AiStubServer(startPoints = 10)
    private val job = Job()
    private lateinit var activity: Activity
    private lateinit var udid: UDIDUtils
    private lateinit var store: AdConfigStore
    private lateinit var common: CommonRepositoryImpl
    private lateinit var ai: AiRepositoryImpl
    private lateinit var users: UserDataRepository
    private lateinit var config: StubAdConfigManager
    private val moshi = AppModule().moshi()

    @Before
    fun setUp() {
        System.setProperty("ai.server.url", server.start())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = activity.applicationContext
        MMKV.initialize(context)
        val module = AppModule()
        val client = module.okHttpClient()
        val converter = module.moshiConverterFactory(moshi)
        common = CommonRepositoryImpl(
            AdConfigDataSource(context, Lazy { client }, Lazy { converter }, moshi),
            MarketDataSource(context, Lazy { client }, Lazy { converter }, moshi),
        )
        ai = AiRepositoryImpl(
            AiDataSource(context, Lazy { client }, Lazy { client }, Lazy { converter }, Lazy { client }, moshi,
                GaidFetcher(context, Dispatchers.IO), UuidProvider(context)),
            moshi,
        )
        val file = File(context.filesDir, "user.pb")
        users = UserDataRepository(AiPreferencesDataSource(DataStoreFactory.create(DarkThemeSettingsSerializer, scope = CoroutineScope(Dispatchers.IO + job)) { file }))
        store = AdConfigStore(AdLimitStore())
        udid = UDIDUtils(context, store.adLimitStore)
        config = newConfigManager()
        server.adSlots[context.packageName] = listOf(
            AiStubServer.AdSlot("aiAppOpenAd", "open-unit"),
            AiStubServer.AdSlot("aiRewardedAd", "reward-unit", effectDays = 3, limit = 2),
        )
    }

    @After
    fun tearDown() {
        job.cancel()
        server.close()
        System.clearProperty("ai.server.url")
    }

    private fun newConfigManager() = StubAdConfigManager(CoroutineScope(job), Dispatchers.Default, udid, users, common, store, moshi)

    private fun <T : Any> await(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun adConfigIsFetchedStoredAndSlotsSwitchOnAfterTheirEffectDays() = runBlocking {
        config.fetchAdConfig()
        // No active time from the companion app: the server's time becomes it, so 0 days have passed.
        assertEquals("open-unit", config.getSlot("aiAppOpenAd").id)
        assertEquals(Pair(false, null), config.check("aiRewardedAd"))

        udid.saveActiveTime(System.currentTimeMillis() - 4 * 24 * 3600_000L)
        config.fetchAdConfig()
        assertEquals(Pair(false, "reward-unit"), config.check("aiRewardedAd"))
        // A new process reads the stored config; the daily limit counts loaded ads.
        val later = newConfigManager()
        later.recordAdRequestTime("aiRewardedAd")
        assertEquals(Pair(false, "reward-unit"), later.check("aiRewardedAd"))
        later.recordAdRequestTime("aiRewardedAd")
        assertEquals(Pair(true, null), later.check("aiRewardedAd"))
        assertEquals(null, later.getSlot("aiBannerAd").id)
    }

    private fun consentedAdViewModel(): AdViewModel {
        val ump = UmpConsentManager(activity)
        ump.updateConsentInfo(true, activity)
        shadowOf(Looper.getMainLooper()).idle()
        return AdViewModel(ai, users, config, AdManager(config, UserPropertyHelper()), ump)
    }

    @Test
    fun rewardedAdAfterPreRechargeRechargesAndTheBalanceShowsThePoints() = runBlocking {
        server.adSlots[activity.packageName] = listOf(AiStubServer.AdSlot("aiRewardedAd", "reward-unit"))
        config.fetchAdConfig()
        val viewModel = consentedAdViewModel()

        assertTrue(viewModel.preRecharge(activity, "conversation"))
        val pre = await { viewModel.preRechargeUiState.value as? PreRechargeSuccess }
        assertEquals("reward-unit", pre.adUnitId)
        var dismissed = false
        viewModel.showRewardedAd(activity, pre.adUnitId, pre.userId, pre.customData, { throw AssertionError("ad failed") }) { dismissed = true }
        val recharged = await { viewModel.rechargeUiState.value as? RechargeSuccess }

        assertTrue(dismissed)
        assertEquals(RechargeSuccess(15, 5), recharged)
        assertEquals(15, users.analytics.first())
        assertEquals(5, GetBalanceUseCase(ai, users)()!!.amount)
        assertEquals(1, store.adLimitStore.getLimitCount("aiRewardedAd"))
    }

    @Test
    fun noConfigNoConsentOrTheDailyLimitStopTheRewardedAd() = runBlocking {
        val noConsent = AdViewModel(ai, users, config, AdManager(config, UserPropertyHelper()), UmpConsentManager(activity))
        server.adSlots[activity.packageName] = listOf(AiStubServer.AdSlot("aiRewardedAd", "reward-unit", limit = 1))
        config.fetchAdConfig()
        assertFalse(noConsent.preRecharge(activity, "settings"))
        assertEquals(activity.getString(R.string.third_ad_ad_config_error), ShadowToast.getTextOfLatestToast())

        val viewModel = consentedAdViewModel()
        config.recordAdRequestTime("aiRewardedAd")
        assertFalse(viewModel.preRecharge(activity, "settings"))
        assertEquals(activity.getString(R.string.third_ad_ad_limit_error), ShadowToast.getTextOfLatestToast())

        store.adLimitRepository.putString("ad_config", "{}")
        assertFalse(AdViewModel(ai, users, newConfigManager(), AdManager(config, UserPropertyHelper()), UmpConsentManager(activity)).preRecharge(activity, "settings"))
        assertEquals(activity.getString(R.string.third_ad_ad_config_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun appOpenAdShowsOnceAndNotOverAnotherAd() {
        val manager = AppOpenAdManager(config, UserPropertyHelper())
        var loaded = false
        manager.loadAd(activity, "open-unit") { loaded = true }
        await { loaded.takeIf { it } }

        var completed = 0
        manager.showAdIfAvailable(activity) { completed++ }
        assertTrue(manager.isShowingAd)
        manager.showAdIfAvailable(activity) { completed++ }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, completed)
        assertFalse(manager.isShowingAd)

        manager.showAdIfAvailable(activity) { completed++ }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, completed)
        assertEquals(1, ShadowLog.getLogsForTag("AdManager").count { it.msg == "onAdShowedFullScreenContent" })
    }
}
