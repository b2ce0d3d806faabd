package com.google.android.gms.oss.licenses.v2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.oss_licenses.DispatcherProvider
import com.google.android.gms.internal.oss_licenses.LicenseSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for managing and loading open source licenses.
 *
 * @param application The application instance.
 */
class LicensesViewModel(application: Application) : AndroidViewModel(application) {
  // The StateFlow for managing the license state.
  private val mutableState = MutableStateFlow<LicenseState>(LicenseState.LoadingState)

  // The StateFlow for observing the license state.
  val state: StateFlow<LicenseState> = mutableState.asStateFlow()

  /** Loads the list of licenses. */
  fun loadLicenses() {
    // Check if licenses are already loaded.
    if (mutableState.value is LicenseState.LicensesLoaded) {
      // Only a loaded list skips the work. LoadingState and LicenseError both fall through, so a
      // call after an error starts a new load.
      return
    }

    // The load is tied to viewModelScope, so it is cancelled when this ViewModel is cleared.
    viewModelScope.launch { LoadLicensesCoroutine() }
  }

  /**
   * Loads the raw content of a specific license.
   *
   * @param licenseSource The license to load.
   * @return The raw content of the license.
   */
  suspend fun loadLicense(licenseSource: LicenseSource): String = withContext(DispatcherProvider.backgroundContext()) {
    // Runs on the background context from DispatcherProvider, not on the caller's dispatcher.
    LoadLicensesFromSourceCoroutine(getApplication(), licenseSource)
  }
}
