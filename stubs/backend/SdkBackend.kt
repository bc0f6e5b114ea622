// Stand-in for the SDK's REST backend, which can't be had: a small HTTP server on this machine
// (loopback, a free port) serving only the endpoints the SDK calls. It keeps the applicant and its
// verification steps in memory, computes every answer from that state, and records each request.
// Seed data comes from whoever starts it; the endpoints of each step are added by its own file here.
package backend

import com.google.gson.Gson
import com.ixrevan.sns.internal.features.data.model.common.remote.VerificationStep
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentityResponse
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class SdkBackend(val applicantId: String, stepTypes: List<String>, val applicant: MutableMap<String, Any?>) {

    /** One request as it arrived; [groups] are what the route's pattern captured. */
    class Request(val body: ByteArray, val groups: List<String>) {
        val text: String get() = String(body)
    }

    /** Answers the request with [code] and a description instead of a body. */
    class HttpError(val code: Int, message: String) : RuntimeException(message)

    private class Route(val method: String, val path: Regex, val handler: (Request) -> Any?)

    val gson = Gson()
    val steps = stepTypes.map { VerificationStep(it, "NOT_STARTED") }.toMutableList()

    /** "METHOD /path?query body" of each request, in order. */
    val requests: MutableList<String> = CopyOnWriteArrayList()
    private val routes = CopyOnWriteArrayList<Route>()
    private var server: HttpServer? = null
    private var port = 0

    /** The base URL the SDK is given. */
    val url: String get() = "http://127.0.0.1:$port/"

    /** The identity reference data: countries by key, and their states by the country's key. */
    @Volatile
    var identity = IdentityResponse()

    /** The applicant's own path, as the SDK writes it. */
    val applicantPath: String get() = "/resources/applicants/$applicantId"

    init {
        route("GET", "$applicantPath/verificationSteps") { steps }
        route("GET", "$applicantPath/one") { applicant }
        route("GET", "/resources/sdk/applicant/identity") { identity }
        // The fields a step sends are stored in the applicant; the step shown (the first pending) is completed.
        route("PATCH", "$applicantPath/fixedInfo") { request ->
            @Suppress("UNCHECKED_CAST")
            val info = (applicant["fixedInfo"] as? Map<String, Any?>).orEmpty() +
                gson.fromJson(request.text, Map::class.java) as Map<String, Any?>
            applicant["fixedInfo"] = info
            steps.firstOrNull { it.status != "COMPLETED" }?.idDocSetType?.let(::complete)
            info
        }
    }

    /** [path] is a regular expression over the whole path; its groups reach the handler. */
    fun route(method: String, path: String, handler: (Request) -> Any?) {
        routes += Route(method, Regex(path), handler)
    }

    fun complete(idDocSetType: String) {
        val index = steps.indexOfFirst { it.idDocSetType == idDocSetType }
        steps[index] = steps[index].copy(status = "COMPLETED")
    }

    fun isCompleted(idDocSetType: String) = steps.any { it.idDocSetType == idDocSetType && it.status == "COMPLETED" }

    /** Starts serving; after [stop], on the same port again. */
    fun start(): SdkBackend = apply {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val rawQuery = exchange.requestURI.rawQuery
            val body = exchange.requestBody.readBytes()
            requests += "${exchange.requestMethod} $path${rawQuery?.let { "?$it" } ?: ""} ${String(body)}".trim()
            var code = 200
            val answer: ByteArray = try {
                val match = routes.firstNotNullOfOrNull { route ->
                    route.path.matchEntire(path)?.takeIf { route.method == exchange.requestMethod }?.let { route to it }
                } ?: throw HttpError(404, "No such endpoint")
                val (route, found) = match
                when (val result = route.handler(Request(body, found.groupValues.drop(1)))) {
                    is ByteArray -> result
                    else -> gson.toJson(result ?: emptyMap<String, Any>()).toByteArray()
                }
            } catch (e: HttpError) {
                code = e.code
                gson.toJson(mapOf("code" to e.code, "description" to e.message)).toByteArray()
            }
            // The SDK's screens expect an answer to come after the call has been made, as on a network.
            Thread.sleep(100)
            exchange.sendResponseHeaders(code, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        port = server.address.port
        this.server = server
    }

    fun stop() {
        server?.stop(0)
        server = null
    }
}
