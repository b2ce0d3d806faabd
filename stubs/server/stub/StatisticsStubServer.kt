// Stand-in for the statistics servers, which can't be had here: the domain service, the server
// time and the report upload, on OkHttp's MockWebServer on this machine only (127.0.0.1). The
// domain it gives is its own address, so reports come back to it. It keeps in memory the first
// time it saw each device (its active time) and every report, decoded from the form the client
// posts.
package stub

import com.squareup.moshi.Moshi
import java.net.InetAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest

class StatisticsStubServer : Dispatcher() {
    /** One decoded report: the project, the base info, the package and its records. */
    class Report(val project: String, val baseInfo: Map<String, Any?>, val packageName: String, val records: List<Map<String, Any?>>)

    private val server = MockWebServer()
    private val mapAdapter = Moshi.Builder().build().adapter(Map::class.java)
    val activeTimes = mutableMapOf<String, String>()
    val reports = mutableListOf<Report>()
    val timeRequests = mutableListOf<String>()

    fun start(port: Int = 0): String {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return server.url("/").toString()
    }

    override fun close() = server.close()

    override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this) {
        when (request.url.encodedPath.removePrefix("/")) {
            "api/v1/domain" -> json(mapOf("code" to 200, "data" to mapOf("domain" to server.url("/").toString())))
            "api/v1/server-time" -> serverTime(request.url.queryParameter("udid").orEmpty())
            "api/v1/report" -> report(request.body?.utf8().orEmpty())
            else -> MockResponse.Builder().code(404).body("no such endpoint: ${request.url.encodedPath}").build()
        }
    }

    /** A device is known by its udid; the first time one asks is its active time. No udid, no time. */
    private fun serverTime(udid: String): MockResponse {
        timeRequests += udid
        if (udid.isEmpty()) return json(mapOf("code" to 1, "data" to ""))
        val time = activeTimes.getOrPut(udid) { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()) }
        return json(mapOf("code" to 0, "data" to time))
    }

    @Suppress("UNCHECKED_CAST")
    private fun report(form: String): MockResponse {
        val fields = form.split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val body = runCatching { mapAdapter.fromJson(fields["data"].orEmpty()) as Map<String, Any?> }.getOrNull()
        val project = fields["project"]
        if (project.isNullOrEmpty() || body == null) return json(mapOf("errorCode" to 1))
        reports += Report(
            project, body["baseInfo"] as? Map<String, Any?> ?: emptyMap(), body["packageName"] as? String ?: "",
            (body["list"] as? List<Map<String, Any?>>).orEmpty(),
        )
        return json(mapOf("errorCode" to 0))
    }

    private fun json(value: Map<String, Any?>) = MockResponse.Builder()
        .addHeader("Content-Type", "application/json").body(mapAdapter.toJson(value)).build()
}
