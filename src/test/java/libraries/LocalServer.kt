/*
 * Runs the JDK's built-in HTTP server on a free local port and answers every request through one
 * handler, which records the request and then replies with the code and body from respond. Tests
 * build a server, give its url to the code under test, read requests afterwards and call stop.
 */
package libraries

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/** A server on 127.0.0.1 standing for the libraries' backends; answers with [respond]. */
class LocalServer(private val respond: (method: String, path: String, body: String) -> Pair<Int, String>) {
    class Request(val method: String, val path: String, val headers: Map<String, String>, val body: String)

    val requests = CopyOnWriteArrayList<Request>()
    /**
     * Port 0 lets the system pick a free port and backlog 0 takes the default; the server starts
     * as soon as the object is built.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            // Only the first value of each header is kept, and names are lowercased so lookups do
            // not depend on the client's casing.
            val headers = exchange.requestHeaders.mapValues { it.value.first() }.mapKeys { it.key.lowercase() }
            // requestURI includes the query string, so tests can match on query parameters.
            val path = exchange.requestURI.toString()
            requests.add(Request(exchange.requestMethod, path, headers, body))
            val (code, answer) = respond(exchange.requestMethod, path, body)
            val bytes = answer.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // A length of -1 means no body follows, so an empty answer ends by closing the
            // exchange; otherwise, closing the response body stream ends the exchange.
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) } else exchange.close()
        }
        start()
    }

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    /**
     * Stops at once, without waiting for running exchanges.
     */
    fun stop() = server.stop(0)
}
