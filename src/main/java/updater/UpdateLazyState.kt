package updater

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Play's in-app update, made on first use: the update info only when an immediate update can run
 * (an available update, or one the user already started), else null.
 */
class UpdateLazyState(context: Context) {
    val appUpdateManager: AppUpdateManager by lazy { managerFactory(context) }

    val appUpdateInfo: Task<AppUpdateInfo?>
        get() = appUpdateManager.appUpdateInfo.continueWith { task ->
            task.result.takeIf {
                it.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS ||
                    it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && it.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            }
        }

    fun registerListener(listener: InstallStateUpdatedListener) = appUpdateManager.registerListener(listener)

    fun unregisterListener(listener: InstallStateUpdatedListener) = appUpdateManager.unregisterListener(listener)

    fun completeUpdate() = appUpdateManager.completeUpdate()

    companion object {
        /** Makes Play's update manager; a test may put Play's FakeAppUpdateManager here. */
        var managerFactory: (Context) -> AppUpdateManager = AppUpdateManagerFactory::create
    }
}
