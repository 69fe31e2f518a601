// Stand-in for the app's REST backend (https://api.backend.example): a small HTTP server on this machine
// (127.0.0.1, a free port) serving the endpoints of app.data.api.* and services.RecommendedService over
// in-memory state. The bearer token is taken as an opaque user key. Like the real backend it keeps the user's
// profile document in Firestore (the Firestore stand-in): a new profile starts with the questionnaire pending,
// and the answers mark it complete.
package backend

import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixvidex.handgun.data.api.entity.CreateFeedbackRequest
import com.ixvidex.handgun.data.api.entity.CreateUserProfileRequest
import com.ixvidex.handgun.data.api.entity.PurchaseRequest
import com.ixvidex.handgun.data.api.entity.PushTokenRequest
import com.ixvidex.handgun.data.api.entity.QuestionnaireAnswersRequest
import com.ixvidex.handgun.data.api.entity.ViewFeedbackRequest
import com.ixvidex.handgun.data.api.models.FeedbackAmountResponse
import com.ixvidex.handgun.data.api.models.FeedbackAvailabilityResponse
import com.ixvidex.handgun.data.api.models.FeedbackConfigResponse
import com.ixvidex.handgun.data.api.models.RecommendedResponse
import com.ixvidex.handgun.data.entity.EducationLocalizationEntity
import com.ixvidex.handgun.data.entity.RecommendedEntity
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

/** Says whether a store purchase token is real; the billing stand-in is connected here. */
fun interface PurchaseVerifier {
    fun isValid(purchaseToken: String, productId: String, type: Int): Boolean
}

object BackendServer {

    /** System property holding the base URL the app's Retrofit reads; set by [start]. */
    const val URL_PROPERTY = "stub.backend.url"

    /**
     * System property naming a content JSON file: {collection: {id: doc}, "feedbackConfig": {"videos": …}}.
     * Without it, the Firestore stand-in's content (`stub.firestore.data`, else its sample data) is served.
     */
    const val CONTENT_PROPERTY = "stub.backend.content"

    /** Until connected, no purchase is verified. */
    @JvmStatic
    var purchaseVerifier = PurchaseVerifier { _, _, _ -> false }

    class Feedback(val id: String, val itemId: String, val locale: String, val url: String, val createDate: Long) {
        var wasViewed = false
    }

    class Account {
        var profile: CreateUserProfileRequest? = null
        var createdDate = 0L
        val pushTokens = LinkedHashMap<String, String>()
        val purchases = LinkedHashMap<String, PurchaseRequest>()
        var feedbackBought = 0
        val feedbacks = ArrayList<Feedback>()
        var answers: QuestionnaireAnswersRequest? = null
        val feedbackAmount get() = feedbackBought - feedbacks.size
    }

    private class HttpError(val code: Int, message: String) : Exception(message)

    private val gson = Gson()
    private val accounts = HashMap<String, Account>()
    private var content = JsonObject()
    private var server: HttpServer? = null

    /** Base URL ("http://127.0.0.1:PORT/"), or null when stopped. */
    @JvmStatic
    var url: String? = null
        private set

    /** Starts on a free local port with empty state (content from [contentJson], [CONTENT_PROPERTY] or the Firestore stand-in's). */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(contentJson: String? = null): String {
        url?.let { return it }
        val json = contentJson ?: System.getProperty(CONTENT_PROPERTY)?.let { File(it).readText() }
            ?: System.getProperty("stub.firestore.data")?.let { File(it).readText() }
            ?: com.google.firebase.firestore.FirebaseFirestore::class.java.getResourceAsStream("sample-data.json")?.reader()?.readText()
        content = json?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()
        accounts.clear()
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        val base = "http://127.0.0.1:${http.address.port}/"
        url = base
        System.setProperty(URL_PROPERTY, base)
        return base
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        url = null
        System.clearProperty(URL_PROPERTY)
    }

    /** The state kept for a user key (the uid of the bearer id token, or the token itself), or null. */
    @JvmStatic
    @Synchronized
    fun account(userKey: String): Account? = accounts[userOf(userKey)]

    /** The user an id token names (its "sub" claim, as a real backend would verify it), else the token itself. */
    @JvmStatic
    fun userOf(token: String): String = try {
        val payload = String(java.util.Base64.getUrlDecoder().decode(token.split('.')[1]))
        JsonParser.parseString(payload).asJsonObject.get("sub").asString
    } catch (e: Exception) {
        token
    }

    private fun handle(exchange: HttpExchange) {
        val (code, body) = try {
            synchronized(this) { route(exchange) }
        } catch (e: HttpError) {
            e.code to mapOf("error" to e.message)
        } catch (e: Exception) {
            400 to mapOf("error" to e.toString())
        }
        val bytes = (if (body == null) "{}" else gson.toJson(body)).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(exchange: HttpExchange): Pair<Int, Any?> {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        if (token.isNullOrEmpty()) throw HttpError(401, "missing bearer token")
        val user = userOf(token)
        val account = accounts.getOrPut(user) { Account() }
        val path = exchange.requestURI.path.trimEnd('/')
        return when ("${exchange.requestMethod} $path") {
            "POST /users/profile" -> {
                val request = read(exchange, CreateUserProfileRequest::class.java)
                val created = account.profile == null
                if (created) account.createdDate = System.currentTimeMillis()
                account.profile = request
                val document = FirebaseFirestore.getInstance().collection("profiles").document(user)
                if (document.get().result.toObject(Map::class.java) == null) {
                    document.set(mapOf("providerType" to request.providerType, "isQuestionnaireComplete" to false))
                }
                (if (created) 201 else 200) to request
            }
            "POST /users/push-token" -> {
                if (account.profile == null) throw HttpError(404, "no profile")
                val request = read(exchange, PushTokenRequest::class.java)
                account.pushTokens[request.deviceId] = request.token
                200 to null
            }
            "GET /feedback/amount" -> 200 to FeedbackAmountResponse(account.feedbackAmount)
            "GET /feedback/availability" ->
                200 to FeedbackAvailabilityResponse(if (account.feedbackAmount > 0) 0 else 1)
            "GET /feedback/config" -> {
                val config = content.getAsJsonObject("feedbackConfig") ?: throw HttpError(404, "no feedback config")
                200 to gson.fromJson(config, FeedbackConfigResponse::class.java)
            }
            "POST /feedback" -> {
                val request = read(exchange, CreateFeedbackRequest::class.java)
                if (account.feedbackAmount <= 0) throw HttpError(403, "no feedback left")
                val feedback = Feedback(
                    UUID.randomUUID().toString(), request.itemId, request.locale, request.url,
                    System.currentTimeMillis()
                )
                account.feedbacks.add(feedback)
                // as the real backend does, the feedback also goes into the profile's feedbacks in Firestore
                val created = mapOf("seconds" to feedback.createDate / 1000, "nanoseconds" to 0)
                FirebaseFirestore.getInstance().collection("profiles").document(user).collection("feedbacks")
                    .document(feedback.id).set(mapOf(
                        "itemId" to feedback.itemId, "videoUrl" to feedback.url, "previewUrl" to null, "isAnswered" to false,
                        "wasViewed" to false, "createDate" to created, "updateDate" to created, "answer" to null
                    ))
                201 to mapOf("id" to feedback.id)
            }
            "POST /feedback/viewed" -> {
                val request = read(exchange, ViewFeedbackRequest::class.java)
                val feedback = account.feedbacks.firstOrNull { it.id == request.feedbackId }
                    ?: throw HttpError(404, "no feedback ${request.feedbackId}")
                feedback.wasViewed = true
                200 to null
            }
            "POST /purchases/verify" -> verify(user, account, read(exchange, PurchaseRequest::class.java))
            "POST /questionnaire/answers" -> {
                account.answers = read(exchange, QuestionnaireAnswersRequest::class.java)
                FirebaseFirestore.getInstance().collection("profiles").document(user).update("isQuestionnaireComplete", true)
                200 to null
            }
            "GET /recommended" -> 200 to recommended(query(exchange)["itemId"] ?: throw HttpError(400, "no itemId"))
            else -> throw HttpError(404, "no route ${exchange.requestMethod} $path")
        }
    }

    /** A token counts once, for one user; a feedback_N product adds N feedbacks. */
    private fun verify(user: String, account: Account, request: PurchaseRequest): Pair<Int, Any?> {
        if (account.purchases.containsKey(request.token)) return 200 to null
        if (accounts.any { (key, other) -> key != user && other.purchases.containsKey(request.token) }) {
            throw HttpError(409, "purchase belongs to another user")
        }
        if (!purchaseVerifier.isValid(request.token, request.id, request.type)) {
            throw HttpError(402, "purchase not verified")
        }
        account.purchases[request.token] = request
        Regex("feedback_(\\d+)").matchEntire(request.id)?.let { account.feedbackBought += it.groupValues[1].toInt() }
        return 200 to null
    }

    /** The items the content lists under the item's recommendedListId, in that order. */
    private fun recommended(itemId: String): RecommendedResponse {
        val item = findItem(itemId) ?: throw HttpError(404, "no item $itemId")
        val ids = item.getAsJsonArray("recommendedListId")?.map { it.asString } ?: emptyList()
        return RecommendedResponse(ids.mapNotNull { id ->
            val doc = findItem(id) ?: return@mapNotNull null
            RecommendedEntity(
                id,
                doc.getAsJsonArray("imagePreviews")?.map { it.asString } ?: emptyList(),
                doc.getAsJsonObject("localization")?.entrySet()?.associate { (lang, value) ->
                    val text = value.asJsonObject
                    lang to EducationLocalizationEntity(
                        text.get("title")?.asString ?: "",
                        text.get("description")?.asString ?: ""
                    )
                } ?: emptyMap(),
                doc.get("purchaseType")?.asInt ?: 0
            )
        })
    }

    private fun findItem(id: String): JsonObject? = content.entrySet()
        .filter { it.key != "feedbackConfig" && it.value.isJsonObject }
        .firstNotNullOfOrNull { it.value.asJsonObject.get(id)?.takeIf { doc -> doc.isJsonObject }?.asJsonObject }

    private fun <T> read(exchange: HttpExchange, type: Class<T>): T =
        gson.fromJson(exchange.requestBody.reader().readText(), type)
            ?: throw HttpError(400, "empty body")

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
}
