package com.talvono.ai.core.network.model

import java.util.Date

/** What the ad-config server is told: who asks (device ids, app) and the channel it came from. */
data class AdConfigRequest(
    val deviceId: String,
    val oaid: String,
    val androidId: String,
    val packageName: String,
    val channel: String?,
)

/** The ad slots the ad-config server gives this app. */
data class AdConfigResponse(
    val code: Int = 0,
    val msg: String? = null,
    val data: List<AdSlotConfig>? = null,
)

/**
 * One ad slot: its ad unit [id], the [effectDays] after the active time before it is switched on,
 * the server's [nowTime], and the most ads a day ([limit], 0 for no limit). `__switch` is worked
 * out on the device and stored with the config.
 */
data class AdSlotConfig(
    val adSlot: String,
    val id: String? = null,
    val effectDays: Int = 0,
    val nowTime: Date = Date(0),
    val limit: Int = 0,
    var __switch: Boolean = false,
)

/** The ids the ad-config server puts on its ad whitelist. */
data class AdWhiteListResponse(
    val code: Int = 0,
    val msg: String? = null,
    val data: List<String>? = null,
)

data class AgreementInfoRequest(val packageName: String, val languageCode: String)

/** The privacy agreement's answer: code 200 is success. */
data class AgreementInfoResponse(val code: Int, val msg: String? = null, val data: AgreementInfo? = null)

/** The current privacy agreement: its version and when it was last changed. */
data class AgreementInfo(val version: Int, val updateTime: String? = null)
