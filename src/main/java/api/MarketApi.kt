package api

import retrofit2.http.Body
import retrofit2.http.POST

/** The app market's update check; the answer is the JSON text of a MarketResponse. */
interface MarketApi {
    @POST("api/v1/apps/check-update")
    suspend fun checkUpdate(@Body body: String): String
}
