package com.talvono.ai.core.data.repository

import android.app.Application
import android.content.Context
import android.content.pm.Signature
import android.content.pm.SigningInfo
import androidx.test.core.app.ApplicationProvider
import app.modules.AppModule
import com.talvono.ai.core.network.datasource.AdConfigDataSource
import com.talvono.ai.core.network.datasource.MarketDataSource
import dagger.Lazy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import stub.AiStubServer

/** The market's update check and the agreement version, against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonRepositoryTest {
    private val server = AiStubServer()
    private lateinit var context: Context
    private lateinit var repository: CommonRepositoryImpl

    @Before
    fun setUp() {
        System.setProperty("ai.server.url", server.start())
        context = ApplicationProvider.getApplicationContext()
        val module = AppModule()
        val moshi = module.moshi()
        val client = module.okHttpClient()
        val converter = module.moshiConverterFactory(moshi)
        repository = CommonRepositoryImpl(
            AdConfigDataSource(context, Lazy { client }, Lazy { converter }, moshi),
            MarketDataSource(context, Lazy { client }, Lazy { converter }, moshi),
        )
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("ai.server.url")
    }

    @Test
    fun marketFindsANewerVersionOfTheApp() = runBlocking {
        // The request carries the app's signing certificate hash, so the app needs one.
        val signingInfo = Shadow.newInstanceOf(SigningInfo::class.java)
        shadowOf(signingInfo).setSignatures(arrayOf(Signature("3082010a")))
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signingInfo = signingInfo
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode

        server.appVersions[context.packageName] = AiStubServer.AppVersion(installed, "1.0")
        assertTrue(repository.checkUpdate().getOrThrow().data!!.appLst!!.isEmpty())
        server.appVersions[context.packageName] = AiStubServer.AppVersion(installed + 1, "1.1")
        val update = repository.checkUpdate().getOrThrow().data!!.appLst!!.single()
        assertEquals(context.packageName to installed + 1, update.pName to update.verCode)
    }

    @Test
    fun agreementVersionComesOverTheSignedProtocol() = runBlocking {
        server.agreementVersion = 3
        val agreement = repository.getAgreementInfo().getOrThrow()
        assertEquals(200, agreement.code)
        assertEquals(3, agreement.data!!.version)
    }
}
