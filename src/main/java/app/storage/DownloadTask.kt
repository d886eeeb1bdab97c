/*
 * Runs one blocking HTTP GET through downloadClient.client when subscribed as a Single. On a
 * success status it emits a DownloadResponse with the body stream, length and ETag; otherwise it
 * emits an error. The constructor values are cast at subscription, to UrlRequest and
 * DownloaderClientImpl.
 */
package app.storage

import client.DownloaderClientImpl
import download.DownloadResponse
import download.UrlRequest
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.IOException
import okhttp3.Request

// Holds the request and the client of one download.
class DownloadTask(val requestObject: Any, val client: Any) : SingleOnSubscribe<DownloadResponse> {

    override fun subscribe(emitter: SingleEmitter<DownloadResponse>) {
        val downloadRequest = requestObject as UrlRequest
        val downloadClient = client as DownloaderClientImpl
        // Failures building the URL or making the call end the subscription after one onError.
        val request = try {
            Request.Builder().url(downloadRequest.url).build()
                .let { downloadClient.client.newCall(it).execute() }
        } catch (e: Exception) {
            emitter.onError(e)
            return
        }
        val body = request.body

        try {
            val responseBody = body?.source()?.inputStream()
            // A missing body gives length 0.
            val contentLength = body?.contentLength() ?: 0L
            val eTag = request.headers["ETag"] ?: ""
            if (request.isSuccessful) {
                emitter.onSuccess(
                    DownloadResponse(
                        downloadRequest,
                        responseBody!!,
                        contentLength,
                        eTag
                    )
                )
            } else {
                emitter.onError(IOException(request.message))
            }
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
