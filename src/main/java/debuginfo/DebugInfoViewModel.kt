package debuginfo

import android.annotation.SuppressLint
import android.provider.Settings
import androidx.lifecycle.ViewModel
import app.ads3.AdConfigManager
import app.ads3.AdManager
import com.talvono.ai.core.network.utils.GaidFetcher
import kotlinx.coroutines.CoroutineDispatcher

/** The last answers of the ad white-list and ad-config requests, as the server sent them. */
interface AdConfigResponses {
    val adWhiteListJson: String?
    val adConfigJson: String?
}

/** The values the debug-info page shows. */
class DebugInfoViewModel(
    private val adConfigManager: AdConfigManager,
    private val adManager: AdManager,
    private val gaidFetcher: GaidFetcher,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /** The advertising id once it has been fetched, else empty. */
    fun getGaid(): String = gaidFetcher.cachedGaid.orEmpty()

    @SuppressLint("HardwareIds")
    fun getDeviceId(): String =
        Settings.Secure.getString(gaidFetcher.context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    fun getAdWhiteListResponse(): String = (adConfigManager as? AdConfigResponses)?.adWhiteListJson.orEmpty()

    fun getAdConfigResponse(): String = (adConfigManager as? AdConfigResponses)?.adConfigJson.orEmpty()
}
