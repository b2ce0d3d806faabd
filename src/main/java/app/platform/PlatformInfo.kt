package app.platform

import android.os.Build

/** Facts about the system the app runs on. */
object PlatformInfo {
    /**
     * A custom ROM is a build whose system image is not signed with release keys (LineageOS and
     * the like are signed with test or dev keys).
     */
    @JvmStatic
    fun isCustomRom(): Boolean =
        Build.TAGS?.let { it.contains("test-keys") || it.contains("dev-keys") } == true
}
