// Stand-in for the servers the app talks to (the AI backend, the ad-config server and the app
// market), which can't be had here. It runs on this machine only (127.0.0.1) on OkHttp's
// MockWebServer, keeps what it is sent in memory and answers from it: conversations and messages
// per device, paged by time; deletions; feedback; uploaded files, served at the addresses the
// upload answers; points with pre-recharge and recharge; an answer
// built from the question and streamed as server-sent events; the ad slots of each app, the ad
// whitelist and the agreement version, in the ad-config server's SM4/SM2 protocol; the market's
// update check from a table of app versions.
package stub

import com.squareup.moshi.Moshi
import com.tencent.kona.crypto.KonaCryptoProvider
import com.tencent.kona.crypto.spec.SM2PrivateKeySpec
import com.tencent.kona.crypto.spec.SM2PublicKeySpec
import java.net.InetAddress
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.Signature
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import okhttp3.MultipartReader
import okio.Buffer
import okio.ByteString

class AiStubServer(private val startPoints: Int = 10) : Dispatcher() {
    class Message(
        val conversationId: String, val userId: String, val messageId: String, var participant: Int,
        var text: String, var type: String, val createdTime: Long, val replyToMessageId: String?, var errorCode: String? = null,
    )
    class Conversation(val conversationId: String, val userId: String, val title: String, val createdTime: Long, var updatedTime: Long)
    class Feedback(val device: String, val messageId: String?, val likeStatus: Int?, val content: String?)

    private val server = MockWebServer()
    private val moshi = Moshi.Builder().build()
    private val mapAdapter = moshi.adapter(Map::class.java)
    private val ids = AtomicLong()
    private val clock = AtomicLong()
    val conversations = mutableListOf<Conversation>()
    val messages = mutableListOf<Message>()
    val feedback = mutableListOf<Feedback>()
    val points = mutableMapOf<String, Int>()
    private val granted = mutableMapOf<String, Int>()
    private val preRecharges = mutableMapOf<String, String>()
    val uploads = mutableMapOf<String, ByteString>()

    /** One ad slot of an app as the ad-config server hands it out. */
    class AdSlot(val adSlot: String, val id: String, val effectDays: Int = 0, val limit: Int = 0)
    class AppVersion(val verCode: Long, val verName: String)

    /** The ad slots per package name, the ad whitelist, and the latest version per package. */
    val adSlots = mutableMapOf<String, List<AdSlot>>()
    val adWhiteList = mutableListOf<String>()
    val appVersions = mutableMapOf<String, AppVersion>()
    private var agreementTime = System.currentTimeMillis()
    var agreementVersion = 1
        set(value) {
            field = value
            agreementTime = System.currentTimeMillis()
        }

    fun start(port: Int = 0): String {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return server.url("/").toString()
    }

    override fun close() = server.close()

    /** Server times in whole seconds, strictly increasing, as the date format carries seconds. */
    private fun now(): Long = clock.updateAndGet { maxOf(it + 1000, System.currentTimeMillis() / 1000 * 1000) }

    // A server writes and reads its dates in Latin digits only, whatever the device's locale.
    private fun date(t: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(t))
    private fun parseDate(s: String?) = s?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(it)?.time }

    override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this) {
        val path = request.url.encodedPath.removePrefix("/")
        if (path == "api/v1/upload-file") return upload(request)
        uploads[request.url.pathSegments.joinToString("/")]?.let { return MockResponse.Builder().body(Buffer().write(it)).build() }
        if (path in setOf("api/v1/ad-config", "api/v1/ad-white-list", "api/v1/agreement-info")) return adConfig(path, request)
        val body = request.body?.utf8()?.takeIf { it.isNotBlank() }?.let { @Suppress("UNCHECKED_CAST") (mapAdapter.fromJson(it) as Map<String, Any?>) } ?: emptyMap()
        val device = body["deviceId"] as? String ?: "unknown"
        @Suppress("UNCHECKED_CAST") val data = body["data"] as? Map<String, Any?> ?: emptyMap()
        val query = { name: String -> request.url.queryParameter(name) }
        when (path) {
            "api/v1/get-chat-conf" -> ok(mapOf("uploadMaxSize" to 20 * 1024 * 1024, "prompts" to prompts(device).map { mapOf("text" to it) }))
            "api/v1/send-message" -> sendMessage(device, data)
            "api/v1/get-message-answer" -> answer(device, query("msg"))
            "api/v1/get-chat-list" -> list(conversations.filter { it.userId == device }.map { it.createdTime to it }, query) { c ->
                mapOf("conversationId" to c.conversationId, "userId" to c.userId, "title" to c.title, "text" to c.title,
                    "createdTime" to date(c.createdTime), "updatedTime" to date(c.updatedTime))
            }
            "api/v1/get-message-list" -> list(messages.filter { it.conversationId == query("cid") && it.userId == device }.map { it.createdTime to it }, query) { m -> item(m) }
            "api/v1/delete-chat-list" -> {
                @Suppress("UNCHECKED_CAST") val cids = (data["cid"] as? List<String?>).orEmpty().toSet()
                conversations.removeAll { it.userId == device && it.conversationId in cids }
                messages.removeAll { it.userId == device && it.conversationId in cids }
                ok(null)
            }
            "api/v1/pre-recharge" -> {
                val payId = "pay-${ids.incrementAndGet()}"
                preRecharges[payId] = device
                ok(mapOf("messageId" to payId, "userId" to device))
            }
            "api/v1/recharge" -> {
                if (preRecharges.remove(query("pay_id")) != device) return error(40001, "unknown pay_id")
                points[device] = balance(device) + 5
                granted[device] = (granted[device] ?: 0) + 5
                ok(mapOf("amount" to balance(device), "gotPoints" to mapOf("amount" to 5)))
            }
            "api/v1/get-balance" -> ok(mapOf("amount" to balance(device), "gotPoints" to mapOf("amount" to (granted.remove(device) ?: 0))))
            "api/v1/send-feedback" -> {
                feedback += Feedback(device, data["contact"] as? String, (data["likeStatus"] as? Number)?.toInt(), data["content"] as? String)
                ok(null)
            }
            "api/v1/apps/check-update" -> {
                // The apps of the request that the table knows a newer version of.
                @Suppress("UNCHECKED_CAST") val apps = body["appLst"] as? List<Map<String, Any?>> ?: return error(40002, "appLst is required")
                json(mapOf("code" to 0, "msg" to "ok", "data" to mapOf("appLst" to apps.mapNotNull { app ->
                    val latest = appVersions[app["pName"]] ?: return@mapNotNull null
                    if (latest.verCode <= ((app["verCode"] as? Number)?.toLong() ?: 0)) null
                    else mapOf("pName" to app["pName"], "verCode" to latest.verCode, "verName" to latest.verName)
                })))
            }
            else -> MockResponse.Builder().code(404).body("no such endpoint: $path").build()
        }
    }

    fun balance(device: String) = points.getOrPut(device) { startPoints }

    /** The hints of the empty chat: the device's latest questions, else none. */
    private fun prompts(device: String) = messages.filter { it.userId == device && it.participant == 0 }
        .sortedByDescending { it.createdTime }.map { it.text }.distinct().take(4)

    private fun sendMessage(device: String, data: Map<String, Any?>): MockResponse {
        val text = data["text"] as? String ?: return error(40002, "text is required")
        val conversation = (data["id"] as? String)?.takeIf { it.isNotEmpty() }
            ?.let { id -> conversations.firstOrNull { it.conversationId == id && it.userId == device } ?: return error(40004, "no conversation $id") }
            ?: Conversation("c-${ids.incrementAndGet()}", device, text, now(), 0).also { conversations += it }
        val question = Message(conversation.conversationId, device, "m-${ids.incrementAndGet()}", 0, text, "text", now(), null)
        val reply = Message(conversation.conversationId, device, "m-${ids.incrementAndGet()}", 1, "", "text", now(), question.messageId)
        conversation.updatedTime = reply.createdTime
        messages += question
        messages += reply
        (data["ref"] as? String)?.let { locationRefs[reply.messageId] = it }
        return ok(item(reply), item(question))
    }

    /** Streams the answer to the question that the message replies to, a point for each answer. */
    private fun answer(device: String, messageId: String?): MockResponse {
        val reply = messages.firstOrNull { it.messageId == messageId && it.userId == device && it.participant != 0 }
            ?: return events(listOf("myerror" to """{"code":"SYS_E0001","msg":"no message $messageId"}"""))
        if (balance(device) <= 0) {
            // The history keeps the reply as the points limit that the stream reports (participant 3).
            reply.participant = 3
            reply.errorCode = "ACCOUNT_E0001"
            return events(listOf("myerror" to """{"code":"ACCOUNT_E0001","msg":"no points left"}"""))
        }
        points[device] = balance(device) - 1
        val question = messages.first { it.messageId == reply.replyToMessageId }.text
        weatherAnswer(reply, question, locationRefs[reply.messageId])?.let { return it }
        reply.text = compose(question)
        val chunks = reply.text.split(Regex("(?<= )")).chunked(3).map { it.joinToString("") }
        return events(chunks.map { "message" to moshi.adapter(Map::class.java).toJson(mapOf("text" to it, "type" to "text")) })
    }

    /** An answer made from the question itself: what was asked, its words and its longest word. */
    fun compose(question: String): String {
        val words = question.split(Regex("\\W+")).filter { it.isNotEmpty() }
        val longest = words.maxByOrNull { it.length }
        return buildString {
            append("You asked: \"").append(question.trim()).append("\". ")
            append("That is ${words.size} word${if (words.size == 1) "" else "s"}")
            if (longest != null) append(", the longest being \"").append(longest).append("\"")
            append(". ")
            if (question.trim().endsWith("?")) append("It is a question, so here is the answer in short: ${words.reversed().joinToString(" ")}.")
            else append("It is a statement; tell me what you would like to know about ${words.firstOrNull() ?: "it"}.")
        }
    }

    private fun item(m: Message) = mapOf(
        "conversationId" to m.conversationId, "userId" to m.userId, "messageId" to m.messageId,
        "participant" to m.participant, "text" to m.text, "type" to m.type, "createdTime" to date(m.createdTime),
        "updatedTime" to date(m.createdTime), "replyToMessageId" to m.replyToMessageId, "errorCode" to m.errorCode,
    )

    /** Newest first, older than the last_id cursor when one is given, at most `limit`. */
    private fun <T> list(rows: List<Pair<Long, T>>, query: (String) -> String?, map: (T) -> Map<String, Any?>): MockResponse {
        val lastId = query("last_id")
        if (lastId != null && !lastId.all { it in "0123456789-: " }) return error(40002, "last_id is not a date")
        val before = parseDate(lastId)
        val limit = query("limit")?.toIntOrNull() ?: 20
        val page = rows.filter { before == null || it.first < before }.sortedByDescending { it.first }.take(limit)
        return json(mapOf("code" to 0, "msg" to "ok", "data" to page.map { map(it.second) }))
    }

    private fun upload(request: RecordedRequest): MockResponse {
        val type = request.headers["Content-Type"] ?: return error(40003, "multipart expected")
        val boundary = type.substringAfter("boundary=", "").ifEmpty { return error(40003, "multipart expected") }
        val paths = mutableListOf<String>()
        MultipartReader(Buffer().write(request.body!!), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = part.headers["Content-Disposition"]?.substringAfter("filename=\"", "")?.substringBefore('"').orEmpty()
                val bytes = part.body.readByteString()
                if (name.isNotEmpty()) paths += "files/${ids.incrementAndGet()}-$name".also { uploads[it] = bytes }
            }
        }
        if (paths.isEmpty()) return error(40003, "no file")
        return ok(mapOf("remotePath" to paths.joinToString(",") { server.url(it).toString() }))
    }

    // ---- The ad-config server: bodies are SM4/CBC (random IV in front) in Base64, each signed with
    // SM2 in a `sign` header; this side holds the server's private key and the app's public key.

    private fun adConfig(path: String, request: RecordedRequest): MockResponse {
        if (path == "api/v1/ad-white-list") return sealed(200, moshi.adapter(Map::class.java).toJson(mapOf("code" to 0, "msg" to "ok", "data" to adWhiteList)))
        val text = request.body?.utf8().orEmpty()
        val sign = request.headers["sign"]
        if (sign == null || !verify(text, sign)) return sealed(400, "bad sign")
        val plain = runCatching { open(text) }.getOrNull() ?: return sealed(400, "cannot decrypt")
        @Suppress("UNCHECKED_CAST") val fields = mapAdapter.fromJson(plain) as Map<String, Any?>
        val answer = if (path == "api/v1/ad-config") {
            val now = date(System.currentTimeMillis())
            mapOf("code" to 0, "msg" to "ok", "data" to adSlots[fields["packageName"]].orEmpty().map {
                mapOf("adSlot" to it.adSlot, "id" to it.id, "effectDays" to it.effectDays, "limit" to it.limit, "nowTime" to now)
            })
        } else {
            mapOf("code" to 200, "msg" to "ok", "data" to mapOf("version" to agreementVersion, "updateTime" to date(agreementTime)))
        }
        return sealed(200, moshi.adapter(Map::class.java).toJson(answer))
    }

    private val kona = KonaCryptoProvider()

    private fun sealed(code: Int, text: String): MockResponse {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val body = Base64.getEncoder().encodeToString(iv + sm4(Cipher.ENCRYPT_MODE, iv).doFinal(text.toByteArray()))
        val key = KeyFactory.getInstance("SM2", kona).generatePrivate(SM2PrivateKeySpec(hex(SERVER_PRIVATE_KEY)))
        val signature = Signature.getInstance("SM2", kona).apply { initSign(key); update(body.toByteArray()) }.sign()
        return MockResponse.Builder().code(code).addHeader("sign", Base64.getEncoder().encodeToString(signature)).body(body).build()
    }

    private fun open(text: String): String {
        val bytes = Base64.getDecoder().decode(text)
        return String(sm4(Cipher.DECRYPT_MODE, bytes.copyOf(16)).doFinal(bytes, 16, bytes.size - 16))
    }

    private fun verify(text: String, sign: String): Boolean = runCatching {
        val key = KeyFactory.getInstance("SM2", kona).generatePublic(SM2PublicKeySpec(hex(APP_PUBLIC_KEY)))
        Signature.getInstance("SM2", kona).run { initVerify(key); update(text.toByteArray()); verify(Base64.getDecoder().decode(sign)) }
    }.getOrDefault(false)

    private fun sm4(mode: Int, iv: ByteArray) = Cipher.getInstance("SM4/CBC/PKCS7Padding", kona)
        .apply { init(mode, SecretKeySpec(hex(SM4_KEY), "SM4"), IvParameterSpec(iv)) }

    private fun hex(text: String) = ByteArray(text.length / 2) { text.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    companion object {
        /** Test keys generated for this build; the app holds the other halves (app.download.SmCrypto). */
        const val SM4_KEY = "64cafcdaee413b77017c34c6cca8306d"
        const val SERVER_PRIVATE_KEY = "1a8c8a3d1452b56e5adc447e9024d702f45d2203e5cc7ef220a03c0994ccb765"
        const val APP_PUBLIC_KEY =
            "048cea8d4005713ebdf3ba65ab446e426426faa9d48af90a0a7706cdcfa9670407651cd7bd8c5a448d8490f9ea5204b08ded6d07f7a8542cba1928886ed3dd7382"
    }

    private fun events(events: List<Pair<String, String>>) = MockResponse.Builder()
        .addHeader("Content-Type", "text/event-stream")
        .apply { if (answerPauseMillis > 0) throttleBody(48, answerPauseMillis, TimeUnit.MILLISECONDS) }
        .body((events + ("end" to "")).joinToString("") { (type, data) -> "event: $type\ndata: $data\n\n" })
        .build()

    private fun ok(data: Any?, data2: Any? = null) = json(mapOf("code" to 0, "msg" to "ok", "data" to data, "data2" to data2))
    private fun error(code: Int, msg: String) = json(mapOf("code" to code, "msg" to msg))
    private fun json(value: Map<String, Any?>) = MockResponse.Builder()
        .addHeader("Content-Type", "application/json").body(moshi.adapter(Map::class.java).toJson(value)).build()

    // ---- Conversation screen: a slowed answer stream, and weather answers.

    /** When above 0, answer streams are sent 48 bytes per this many milliseconds, so they can be stopped. */
    var answerPauseMillis = 0L

    /** The chosen weather location (its JSON) that came with a question, by the reply's id. */
    private val locationRefs = mutableMapOf<String, String>()

    /**
     * A question about the weather gets a weather_locations answer: the place it names (the words
     * after "in", else its last word) in two areas to choose from, and the question again as the
     * template with %s for the place. A question sent with a chosen location gets that place's
     * weather_information, worked out from its city code.
     */
    private fun weatherAnswer(reply: Message, question: String, ref: String?): MockResponse? {
        val answer: Map<String, Any?> = if (ref != null) {
            @Suppress("UNCHECKED_CAST") val area = (mapAdapter.fromJson(ref) as Map<String, Any?>)["area"] as? Map<String, Any?> ?: return null
            val seed = (area["citycode"] as? String).orEmpty().hashCode() and 0x7fffffff
            val start = now()
            val day = 24 * 3600 * 1000L
            mapOf("type" to "weather_information", "text" to moshi.adapter(Map::class.java).toJson(mapOf("data" to mapOf("data" to mapOf(
                "condition" to mapOf("temperature" to seed % 35, "cnweatherid" to seed % 10),
                "city" to mapOf("cityName" to area["cityName"], "timezone" to "UTC"),
                "dailys" to mapOf("dailyweathers" to (0 until 3).map {
                    mapOf("publictime" to start + it * day, "maxtemp" to seed % 35 + it + 5, "mintemp" to seed % 35 + it - 5,
                        "conditionDay" to mapOf("cnweatherid" to (seed + it) % 10), "conditionNight" to mapOf("cnweatherid" to (seed + it + 1) % 10))
                }),
                "hourlys" to mapOf("hourlyweathers" to (0 until 6).map {
                    mapOf("date" to start + it * 3600_000L, "cnweatherid" to (seed + it) % 10, "temp" to seed % 35 + it % 3)
                }),
            )))))
        } else if (question.contains("weather", ignoreCase = true)) {
            val words = question.trim().trimEnd('?', '.', '!').split(Regex("\\s+"))
            val at = words.indexOfLast { it.equals("in", ignoreCase = true) }
            val place = (if (at >= 0 && at < words.lastIndex) words.drop(at + 1) else words.takeLast(1)).joinToString(" ")
            val template = if (at >= 0) (words.take(at + 1) + "%s").joinToString(" ") + "?" else "$question %s"
            mapOf("type" to "weather_locations", "text" to moshi.adapter(Map::class.java).toJson(mapOf(
                "questionTemplate" to template,
                "list" to listOf("North", "South").map { side ->
                    mapOf("citycode" to "${(place + side).hashCode() and 0x7fffffff}", "cityName" to place,
                        "administrativearea" to "$side $place", "country" to Locale.getDefault().displayCountry)
                },
            )))
        } else {
            return null
        }
        reply.type = answer["type"] as String
        reply.text = answer["text"] as String
        return events(listOf("message" to moshi.adapter(Map::class.java).toJson(answer)))
    }
}
