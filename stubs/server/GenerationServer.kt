package server

// Stand-in for the generation server (signed URL, upload, state fetching, cancel, apply filter,
// apply AI effect, super resolution), which can't be had here. It runs on 127.0.0.1 on a free port; callers point
// their base URLs at baseUrl. Each output is an image made from the uploaded one: mirrored, or doubled in size for
// super resolution.

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.geom.AffineTransform
import java.awt.image.AffineTransformOp
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URI
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

class GenerationServer {

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val uploads = ConcurrentHashMap<String, ByteArray>()
    private val outputs = ConcurrentHashMap<String, ByteArray>()
    private val polls = ConcurrentHashMap<String, Int>()
    private val superResInputs = ConcurrentHashMap<String, String>()
    private val appliedFilters = ConcurrentHashMap<String, String>()
    val cancelled: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val failures = ConcurrentHashMap<String, Pair<Int, String>>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    /** The next call whose path ends with [pathEnd] answers [code] with [body]. */
    fun failNext(pathEnd: String, code: Int, body: String = "{}") {
        failures[pathEnd] = code to body
    }

    fun start(): GenerationServer = apply {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                send(exchange, 500, """{"error":{"key":"SERVER","message":"${e.message}"}}""")
            }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        failures.keys.firstOrNull { path.endsWith(it) }?.let { key ->
            val (code, body) = failures.remove(key)!!
            exchange.requestBody.readBytes()
            return send(exchange, code, body)
        }
        val query = query(exchange.requestURI)
        when {
            path.endsWith("signed-url") -> send(exchange, 200, signedUrl(exchange))
            path.startsWith("/upload/") && exchange.requestMethod == "PUT" -> {
                uploads[path.removePrefix("/upload/")] = exchange.requestBody.readBytes()
                send(exchange, 200, "")
            }
            path.endsWith("/state-fetching/cancel") -> {
                cancelled += query["correlation_id"].orEmpty()
                send(exchange, 200, "")
            }
            path.endsWith("/state-fetching") -> send(exchange, 200, state(query))
            path.endsWith("apply-filter") -> send(exchange, 200, applyFilter(exchange))
            path.endsWith("apply-effect") -> send(exchange, 200, applyEffect(exchange))
            path.startsWith("/output/") -> outputs[path.removePrefix("/output/")]
                ?.let { send(exchange, 200, it, "image/png") } ?: send(exchange, 404, "")
            path == "/" && exchange.requestMethod == "POST" -> send(exchange, 200, superRes(exchange))
            else -> send(exchange, 404, "")
        }
    }

    private fun signedUrl(exchange: HttpExchange): String {
        val body = gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
        val operation = body?.get("operation_type")?.asString
        val id = UUID.randomUUID().toString()
        val data = JsonObject()
        data.addProperty("correlation_id", id)
        val upload = "${baseUrl}upload/$id/0"
        val completed = "${baseUrl}upload/$id/completed"
        when (operation) {
            "alchemy", "eraser" -> data.addProperty("upload_url", upload)
            "flux" -> data.add("urls", gson.toJsonTree(mapOf("uploadUrls" to listOf(mapOf("outputUrls" to listOf(upload))), "completedUrl" to completed)))
            "face-swap", "wellaria" -> data.add("urls", gson.toJsonTree(mapOf("uploadUrls" to listOf(listOf(mapOf("url" to upload))), "completedUrl" to completed)))
            "wellaria-video" -> data.add("uploadUrls", gson.toJsonTree(mapOf("items" to listOf(listOf(mapOf("uploadUrl" to upload))), "completedUrl" to completed)))
            else -> {
                data.addProperty("completed_url", completed)
                data.add("uploadUrls", gson.toJsonTree(listOf(mapOf("uploadUrl" to upload))))
            }
        }
        // The avatar flows ask for one upload URL per picture (image_count).
        body?.get("image_count")?.asInt?.let { count ->
            data.addProperty("completed_url", completed)
            data.add("upload_urls", gson.toJsonTree((0 until count).map { mapOf("url" to "${baseUrl}upload/$id/$it", "path" to "$id/$it") }))
        }
        return gson.toJson(mapOf("data" to data))
    }

    private fun state(query: Map<String, String>): String {
        val imageId = query["image_id"]
        val id = imageId ?: query["correlation_id"].orEmpty()
        if (id in cancelled) return """{"data":{"state":"cancelled","message":"Generation cancelled","process":{"status":"cancelled","progress":0}}}"""
        // The first poll of each generation answers that it is still processing; a filter's
        // or an AI effect's output waits for its apply call.
        val waitsForFilter = query["operation_type"] in setOf("alchemy-filter", "ai-effect") && !appliedFilters.containsKey(id)
        if (polls.merge(id, 1, Int::plus) == 1 || waitsForFilter) return PROCESSING
        val input = if (imageId != null) {
            superResInputs[imageId]?.let { bytesAt(it) }
        } else {
            uploads.entries.firstOrNull { it.key.startsWith("$id/") && !it.key.endsWith("/completed") }?.value
        } ?: return PROCESSING
        val image = ImageIO.read(ByteArrayInputStream(input))
            ?: return """{"data":{"state":"failed","message":"Uploaded file is not an image","process":{"status":"failed","progress":0}}}"""
        val output = if (imageId != null) scaled(image, 2.0, 2.0) else scaled(image, -1.0, 1.0)
        outputs["$id.png"] = ByteArrayOutputStream().also { ImageIO.write(output, "png", it) }.toByteArray()
        val url = "${baseUrl}output/$id.png"
        return gson.toJson(mapOf("data" to mapOf("state" to "completed", "outputs" to listOf(url), "signed_urls" to listOf(url), "image_id" to (appliedFilters[id] ?: id),
            "content" to listOf(mapOf("url" to url, "tag" to query["operation_type"])), "process" to mapOf("status" to "completed", "progress" to 100))))
    }

    private companion object {
        const val PROCESSING = """{"data":{"state":"processing","process":{"status":"processing","progress":0}}}"""
    }

    private fun applyFilter(exchange: HttpExchange): String {
        val body = gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
        val imageId = UUID.randomUUID().toString()
        appliedFilters[body.get("job_id").asString] = imageId
        return gson.toJson(mapOf("data" to mapOf("image_id" to imageId)))
    }

    private fun applyEffect(exchange: HttpExchange): String {
        val body = gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
        val imageId = UUID.randomUUID().toString()
        appliedFilters[body.get("correlation_id").asString] = imageId
        return gson.toJson(mapOf("data" to mapOf("image_id" to imageId)))
    }

    private fun superRes(exchange: HttpExchange): String {
        val body = gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
        val imageId = UUID.randomUUID().toString()
        superResInputs[imageId] = body.get("image_path").asString
        return gson.toJson(mapOf("data" to mapOf("image_id" to imageId)))
    }

    private fun bytesAt(url: String): ByteArray? {
        val path = URI(url).path
        return uploads[path.removePrefix("/upload/")] ?: outputs[path.removePrefix("/output/")]
    }

    private fun scaled(image: BufferedImage, sx: Double, sy: Double): BufferedImage {
        val transform = AffineTransform.getScaleInstance(sx, sy)
        if (sx < 0) transform.translate(-image.width.toDouble(), 0.0)
        val out = BufferedImage((image.width * Math.abs(sx)).toInt(), (image.height * sy).toInt(), BufferedImage.TYPE_INT_ARGB)
        return AffineTransformOp(transform, AffineTransformOp.TYPE_NEAREST_NEIGHBOR).filter(image, out)
    }

    private fun query(uri: URI): Map<String, String> = uri.rawQuery.orEmpty().split("&").filter { "=" in it }
        .associate { it.substringBefore("=") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    private fun send(exchange: HttpExchange, code: Int, body: String) =
        send(exchange, code, body.toByteArray(), "application/json")

    private fun send(exchange: HttpExchange, code: Int, body: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
