/*
 * Binds to the loopback address on a port the system picks, so url is known only after
 * construction. Every answer is HTTP 200 JSON, verified or not. A body without purchaseToken
 * yields a null token, which is never confirmed.
 */
package billing

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

/**
 * Stand-in for the purchase verify server, on this machine (point the "paybox.server.url" setting
 * at url). It confirms only the tokens the store confirmed to it, through confirm(); every other
 * token is answered as not verified.
 */
class VerifyServerStandIn {
    private val confirmed = Collections.synchronizedSet(HashSet<String>())
    private val trials = Collections.synchronizedSet(HashSet<String>())
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String get() = "http://localhost:${server.address.port}/"

    init {
        server.createContext("/subscriptions/google/verify") { exchange ->
            val token = token(exchange.requestBody.reader().readText())
            val verified = token in confirmed
            val body = JsonObject().apply {
                addProperty("verified", verified)
                if (verified) addProperty("status", "ACTIVE_AUTO_REN_ON")
                if (verified && token in trials) addProperty("subStatus", "TRIAL")
            }
            answer(exchange, body)
        }
        server.createContext("/purchases/google-product/verify") { exchange ->
            val verified = token(exchange.requestBody.reader().readText()) in confirmed
            answer(exchange, JsonObject().apply { addProperty("verified", verified) })
        }
        server.start()
    }

    /** The store confirmed this purchase token; trial: the purchase is in its free trial. */
    fun confirm(purchaseToken: String, trial: Boolean = false) {
        confirmed.add(purchaseToken)
        if (trial) trials.add(purchaseToken)
    }

    fun stop() = server.stop(0)

    private fun token(json: String) = JsonParser.parseString(json).asJsonObject.get("purchaseToken")?.asString

    private fun answer(exchange: com.sun.net.httpserver.HttpExchange, body: JsonObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
