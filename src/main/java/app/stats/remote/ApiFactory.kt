package app.stats.remote

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.talvono.ai.core.network.ServerConfig
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The server time, which the statistics server keeps as this device's active time. */
class ServerTimeResponse(val code: Int, val data: String)

class DomainInfo(val domain: String?)

/** Where reports go: code 200 and the domain of the report server. */
class DomainInfoResponse(val code: Int, val data: DomainInfo?)

/** errorCode 0 means the report was taken. */
class ReportResponse(val errorCode: Int)

interface StatisticsApi {
    @GET("api/v1/server-time")
    suspend fun fetchServerTime(@Query("udid") udid: String): ServerTimeResponse
}

interface DomainService {
    @GET("api/v1/domain")
    fun fetchDomainInfo(): Call<DomainInfoResponse>
}

interface ReportService {
    @FormUrlEncoded
    @POST("api/v1/report")
    suspend fun uploadFile(@Field("project") project: String, @Field("data") data: String): ReportResponse
}

/**
 * Retrofit services of the statistics servers. The server time and the domain come from one host,
 * which the setting `stats.server.url` can replace; reports go to the domain that host gives.
 */
object ApiFactory {
    private const val BASE_URL = "https://stats.app-service.example/"
    private val client by lazy { OkHttpClient() }
    private val converter by lazy { MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()) }

    private fun retrofit(baseUrl: String): Retrofit =
        Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(converter).build()

    fun createApi(): StatisticsApi = retrofit(ServerConfig.statsUrl(BASE_URL)).create(StatisticsApi::class.java)

    fun createDomainService(): DomainService = retrofit(ServerConfig.statsUrl(BASE_URL)).create(DomainService::class.java)

    fun createReportService(url: String): ReportService = retrofit(url).create(ReportService::class.java)
}
