package app.modules

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.talvono.ai.core.network.utils.moshi.DateFormatAdapter
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

/** The library objects of the singleton graph: JSON, HTTP clients and the Retrofit converter. */
class AppModule {
    /** Server dates are "yyyy-MM-dd HH:mm:ss"; generated adapters first, reflection for the rest. */
    fun moshi(): Moshi = Moshi.Builder()
        .add(Date::class.java, DateFormatAdapter())
        .add(KotlinJsonAdapterFactory())
        .build()

    /** The client of the chat calls and of the answer stream, which can stay open a while. */
    fun okHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    /** Uploads carry files, so they get longer write and read limits. */
    fun uploadOkHttpClient(client: OkHttpClient): OkHttpClient = client.newBuilder()
        .writeTimeout(120, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .build()

    fun moshiConverterFactory(moshi: Moshi): Converter.Factory = MoshiConverterFactory.create(moshi)
}
