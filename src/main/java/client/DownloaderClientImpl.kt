package client

import download.DownloadResponse
import download.DownloaderClient
import download.UrlRequest
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Fetches a url with OkHttp and hands back the open body stream with its length and ETag.
 */
class DownloaderClientImpl(timeoutMillis: Long) : DownloaderClient {
    val client = OkHttpClient.Builder()
        .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
        .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
        .build()

    override fun download(request: UrlRequest): Single<DownloadResponse> {
        return Single.fromCallable {
            val response = client.newCall(Request.Builder().url(request.url).build()).execute()
            val body = response.body
            if (!response.isSuccessful || body == null) {
                response.close()
                throw IOException("HTTP ${response.code} for ${request.url}")
            }
            DownloadResponse(request, body.byteStream(), body.contentLength(), response.header("ETag") ?: "")
        }
    }
}
