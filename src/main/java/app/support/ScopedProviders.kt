package app.support

import android.content.Context
import app.ads.SingletonComponent
import ads.AppOpenAdManager
import app.ad.limit.AdLimitStore
import app.ads3.AdConfigManager
import app.ads3.AdManager
import app.ads3.UmpConsentManager
import app.di.provider.AdConfigStore
import app.di.provider.UserDataRepository
import app.analytics.UserPropertyHelper
import app.download.UuidProvider
import coil3.ImageLoader
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import com.squareup.moshi.Moshi
import com.talvono.ai.core.data.MessageListMediator
import com.talvono.ai.core.data.repository.AiRepositoryImpl
import com.talvono.ai.core.data.repository.CommonRepositoryImpl
import com.talvono.ai.core.data.repository.ConversationRepositoryImpl
import com.talvono.ai.core.data.repository.DefaultMessageRepository
import com.talvono.ai.core.data.util.ConnectivityNetworkMonitor
import com.talvono.ai.core.database.AiDatabase
import com.talvono.ai.core.datastore.AiPreferencesDataSource
import com.talvono.ai.core.datastore.DarkThemeSettingsSerializer
import com.talvono.ai.core.network.datasource.AdConfigDataSource
import com.talvono.ai.core.network.datasource.AiDataSource
import com.talvono.ai.core.network.datasource.MarketDataSource
import com.talvono.ai.core.network.utils.GaidFetcher
import com.talvono.ai.core.network.utils.UDIDUtils
import com.talvono.ai.third.ad.StubAdConfigManager
import com.talvono.ai.util.ProfileVerifierLauncher
import androidx.datastore.core.DataStore
import androidx.paging.ExperimentalPagingApi
import app.cyrenex.DarkThemeSettings
import dagger.internal.DoubleCheck
import daos.MessageDao_Impl
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient

/**
 * The singletons of [SingletonComponent], one per index. Each provider builds its object once, on
 * first use, from the component's other providers.
 */
object ScopedProviders {
    @JvmStatic
    fun create(component: SingletonComponent, index: Int): Provider<Any> =
        DoubleCheck.provider(Provider { build(component, index) })

    @Suppress("UNCHECKED_CAST")
    private fun <T> lazyOf(provider: Provider<*>) = DoubleCheck.lazy(provider) as dagger.Lazy<T>

    @OptIn(ExperimentalPagingApi::class)
    private fun build(c: SingletonComponent, index: Int): Any {
        val context: Context = c.contextModule.context
        val module = c.appModule
        return when (index) {
            0 -> ImageLoader.Builder(context).components {
                add(OkHttpNetworkFetcherFactory(callFactory = { c.rootDependencyProvider.get() as OkHttpClient }))
            }.build()
            1 -> c.aiServiceInputProvider.get()
            2 -> ProfileVerifierLauncher(c.auxiliaryRootDependencyProvider.get() as CoroutineScope)
            // the application's scope: it lives as long as the process
            3 -> CoroutineScope(SupervisorJob() + Dispatchers.Default)
            4 -> StubAdConfigManager(
                c.auxiliaryRootDependencyProvider.get() as CoroutineScope, Dispatchers.Default,
                c.adConfigDependencyProvider.get() as UDIDUtils, c.userDataRepositoryProvider.get() as UserDataRepository,
                c.commonRepositoryProvider.get() as CommonRepositoryImpl, c.adConfigStoreProvider.get() as AdConfigStore,
                c.aiServiceConfigProvider.get() as Moshi,
            )
            5 -> UDIDUtils(context, c.adConfigNestedDependencyProvider.get() as AdLimitStore)
            6 -> AdLimitStore()
            7 -> UserDataRepository(c.userDataDependencyProvider.get() as AiPreferencesDataSource)
            8 -> AiPreferencesDataSource(c.userDataNestedDependencyProvider.get() as DataStore<DarkThemeSettings>)
            9 -> DarkThemeSettingsSerializer.createDataStore(context, c.auxiliaryRootDependencyProvider.get() as CoroutineScope)
            10 -> CommonRepositoryImpl(c.commonSourceProvider.get() as AdConfigDataSource, c.commonRepositoryInputProvider.get() as MarketDataSource)
            11 -> AdConfigDataSource(context, lazyOf(c.commonSourceInputProvider), lazyOf(c.commonSourceDispatcherInputProvider), c.aiServiceConfigProvider.get() as Moshi)
            // the ad-config and market clients share the chat client and its converter
            12 -> c.aiServiceInputProvider.get()
            13 -> module.moshiConverterFactory(c.aiServiceConfigProvider.get() as Moshi)
            // the conversation screen's JSON (the chosen weather location) and the debug page's dispatcher
            14 -> c.aiServiceConfigProvider.get()
            15 -> Dispatchers.IO
            16 -> MarketDataSource(context, lazyOf(c.commonSourceInputProvider), lazyOf(c.commonSourceDispatcherInputProvider), c.aiServiceConfigProvider.get() as Moshi)
            17 -> AdConfigStore(c.adConfigNestedDependencyProvider.get() as AdLimitStore)
            18 -> AppOpenAdManager(c.adConfigManagerProvider.get() as AdConfigManager, c.userPropertyHelperProvider.get() as UserPropertyHelper)
            19 -> UserPropertyHelper()
            20 -> ConnectivityNetworkMonitor(context, Dispatchers.IO)
            21 -> AiRepositoryImpl(c.aiServiceProvider.get() as AiDataSource, c.aiServiceConfigProvider.get() as Moshi)
            22 -> {
                val client = c.aiServiceInputProvider.get() as OkHttpClient
                AiDataSource(
                    context, DoubleCheck.lazy(c.aiServiceInputProvider), DoubleCheck.lazy(c.aiServiceExtraProvider),
                    DoubleCheck.lazy(c.commonSourceDispatcherInputProvider),
                    dagger.Lazy { client }, c.aiServiceConfigProvider.get() as Moshi,
                    c.gaidFetcherProvider.get() as GaidFetcher, UuidProvider(context),
                )
            }
            23 -> module.okHttpClient()
            24 -> module.moshi()
            25 -> GaidFetcher(context, Dispatchers.IO)
            26 -> module.uploadOkHttpClient(c.aiServiceInputProvider.get() as OkHttpClient)
            27 -> AdManager(c.adConfigManagerProvider.get() as AdConfigManager, c.userPropertyHelperProvider.get() as UserPropertyHelper)
            28 -> UmpConsentManager(context)
            29 -> {
                val db = c.messageStoreProvider.get() as AiDatabase
                DefaultMessageRepository(db.messageDao() as MessageDao_Impl, db.conversationDao()) { conversationId ->
                    MessageListMediator(
                        context, c.aiServiceConfigProvider.get() as Moshi, conversationId,
                        conversationId.startsWith("local_"), c.aiRepositoryProvider.get() as AiRepositoryImpl, this,
                    )
                }
            }
            30 -> AiDatabase.create(context)
            31 -> (c.messageStoreProvider.get() as AiDatabase).let { ConversationRepositoryImpl(it.conversationDao(), it.messageDao()) }
            else -> throw IllegalArgumentException("no singleton at index $index")
        }
    }
}
