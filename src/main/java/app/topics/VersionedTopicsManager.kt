/*
 * The variant decides where the platform TopicsManager comes from. Variants 2, 3 and 4 use
 * getSystemService, and all others use TopicsManager.get. Some variants also replace the inherited
 * request or response conversion.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import android.content.Context
import androidx.privacysandbox.ads.adservices.topics.TopicsManagerImplCommon
import platformcompat.TopicsManagerAccess
import requestmapping.TopicsRequestMapper
import responsemapping.TopicsResponseMapper

/**
 * The [variant] decides how the platform [TopicsManager] is obtained and which conversions
 * replace the ones of [TopicsManagerImplCommon].
 */
class VersionedTopicsManager(
    context: Context,
    private val variant: Int
) : TopicsManagerImplCommon(
    when (variant) {
        2, 3, 4 -> TopicsManagerAccess.asTopicsManager(
            context.getSystemService(TopicsManagerAccess.topicsManagerClass())
        )
        else -> TopicsManager.get(context)
    }
) {
    override fun convertRequest(request: TopicsRequest): GetTopicsRequest = when (variant) {
        // Variant 3, and any value outside 0–4, keep the inherited request conversion.
        0, 1, 2, 4 -> TopicsRequestMapper.toPlatformRequest(request)
        else -> super.convertRequest(request)
    }

    override fun convertResponse(response: GetTopicsResponse): TopicsResponse = when (variant) {
        // Only variants 0 and 2 map responses. Variant 1, for example, maps requests but keeps the
        // inherited response conversion.
        0, 2 -> TopicsResponseMapper.fromPlatformResponse(response)
        else -> super.convertResponse(response)
    }
}
