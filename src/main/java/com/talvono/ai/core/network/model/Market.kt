package com.talvono.ai.core.network.model

/** The market's update check: the installed apps and the device that asks. */
data class GetAppsUpdateRequest(
    val appLst: List<InstalledAppInfo>,
    val terminal: Terminal,
) {
    data class InstalledAppInfo(val pName: String, val verCode: Long, val verName: String, val sha256: String)

    data class Terminal(val apiLevel: Int, val language: String, val deviceId: String, val oaid: String, val androidId: String)
}

/** The market's answer: the apps of the request that have a newer version. */
data class MarketResponse(val code: Int = 0, val msg: String? = null, val data: Data? = null) {
    data class Data(val appLst: List<AppInfo>? = null)

    data class AppInfo(val pName: String, val verCode: Long, val verName: String? = null)
}
