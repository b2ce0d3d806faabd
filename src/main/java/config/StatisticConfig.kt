package config

/**
 * Preference keys of the statistics code, in the preferences file named after the package.
 */
object StatisticConfig {
    /** The active time the statistics server gives this device; ActiveService stops once it is stored. */
    const val KEY_FORMAT_DATE = "activeTime"

    /** The device's fid: built here in debug mode, kept here by the share-provider host. */
    const val FID_KEY = "fid"

    /** The hashed IMEI, stored in debug mode for BaseInfo. */
    const val KEY_IMEI = "imei"
}
