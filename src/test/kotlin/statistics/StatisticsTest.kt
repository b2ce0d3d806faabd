package statistics

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import com.tallalix.statistic.service.ActiveService
import com.tallalix.statistic.service.StatisticsIntentService
import device.AppUtils
import java.time.Duration
import java.util.Calendar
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
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystemProperties
import stub.StatisticsStubServer

/** User properties, the activation report, the active-time polling and the openApp window. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatisticsTest {
    /** The companion app's share provider: one row with this device's udid and fid. */
    class ShareProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("udid", "fid", "activeTime")).apply { addRow(arrayOf("udid-1", "fid-1", "")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    private val server = StatisticsStubServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
    private val mainLooper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun setUp() {
        System.setProperty("stats.server.url", server.start())
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("stats.server.url")
        AppUtils.cachedDebugProperty = null
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.nanoTime() + 10_000_000_000
        while (!condition()) {
            check(System.nanoTime() < end) { "timed out" }
            mainLooper.idle()
            Thread.sleep(5)
        }
    }

    private fun setImei(imei: String) =
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setImei(0, imei)

    @Test
    fun userPropertiesInDebugModeKeepTheHashedImeiAndTheFidBuiltFromIt() {
        ShadowSystemProperties.override("debug.ddu.admob", app.packageName)
        setImei("490154203237518")
        ShadowBuild.setSerial("SN1")
        Settings.Secure.putString(app.contentResolver, "android_id", "a1b2c3")

        StatisticsHelper.reportUserProperties(app)

        assertEquals("0eaed834a1e6f4b2bf0c024e0013dea1", prefs.getString("imei", null))
        // hash of "@" + imei + hashed serial + the default partner channel and brand + "@"
        assertEquals("fa3616d6ff8aaa7b2a9d1e79ce66796e", prefs.getString("fid", null))
        assertEquals("a1b2c3", prefs.getString("sp_s_aid", null))
    }

    @Test
    fun withAFidTheServiceReportsActivationToTheDomainItIsGivenThenStartsActiveService() {
        Robolectric.setupContentProvider(ShareProvider::class.java, "com.talvono.provider.shareProvider")

        StatisticsHelper.startStatisticsService(app)
        val intent = shadowOf(app).nextStartedService
        Robolectric.buildIntentService(StatisticsIntentService::class.java, intent).create().startCommand(0, 1)
        waitFor { server.reports.isNotEmpty() && prefs.contains("LAST_REPORT_DATE") }

        val report = server.reports.single()
        assertEquals("ddu-mobile-manager", report.project)
        assertEquals(app.packageName, report.packageName)
        assertEquals("udid-1", report.baseInfo["imei"])
        assertEquals("fid-1", report.records.single()["fid"])
        assertFalse(report.records.single().containsKey("imei"))
        waitFor { shadowOf(app).peekNextStartedService() != null }
        assertEquals(ActiveService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun activeServicePollsTheServerTimeAfter60sThenEvery300sUntilItHasOne() {
        val service = Robolectric.buildService(ActiveService::class.java).create().get()
        waitFor { server.timeRequests.size == 1 && service.handler != null }

        mainLooper.idleFor(Duration.ofSeconds(59))
        assertEquals(1, server.timeRequests.size)
        mainLooper.idleFor(Duration.ofSeconds(1))
        waitFor { server.timeRequests.size == 2 && service.handler!!.hasMessages(0) }

        setImei("490154203237518")
        mainLooper.idleFor(Duration.ofSeconds(299))
        Thread.sleep(100)
        assertEquals(2, server.timeRequests.size)
        mainLooper.idleFor(Duration.ofSeconds(1))
        waitFor { prefs.contains("activeTime") }

        assertEquals(listOf("", "", "0eaed834a1e6f4b2bf0c024e0013dea1"), server.timeRequests)
        assertEquals(server.activeTimes.values.single(), prefs.getString("activeTime", null))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun withoutAFidOpenAppIsLoggedOnlyThreeHoursAfterTheLastOneOfTheDay() {
        mainLooper.idleFor(Duration.ofMinutes(2))
        val controller = Robolectric.buildIntentService(StatisticsIntentService::class.java).create()
        var startId = 0
        val open = { lastLogged: Long ->
            prefs.edit().putLong("last_stati_time", lastLogged)
                .putInt("last_stati_day_time", Calendar.getInstance().get(Calendar.DAY_OF_YEAR)).commit()
            controller.startCommand(0, ++startId)
            waitFor { shadowOf(controller.get()).stopSelfId == startId }
            prefs.getLong("last_stati_time", 0)
        }

        val hourAgo = System.currentTimeMillis() - 3_600_000
        assertEquals(hourAgo, open(hourAgo))
        val overThreeHoursAgo = System.currentTimeMillis() - 3 * 3_600_000 - 60_000
        assertTrue(open(overThreeHoursAgo) >= overThreeHoursAgo + 3 * 3_600_000)
    }
}
