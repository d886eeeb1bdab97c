/*
 * Turns each download request into a lazy Single, whose work DownloadTask does with one OkHttp
 * client that all downloads share.
 */
package client

import app.storage.DownloadTask
import download.DownloadResponse
import download.DownloaderClient
import download.UrlRequest
import io.reactivex.Single
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Fetches a url with OkHttp (the call runs in DownloadTask) and hands back the open body stream
 * with its length and ETag.
 */
class DownloaderClientImpl(timeoutMillis: Long) : DownloaderClient {
    /**
     * The same timeout applies to connecting and to each read.
     */
    val client = OkHttpClient.Builder()
        .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
        .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
        .build()

    override fun download(request: UrlRequest): Single<DownloadResponse> {
        // Single.create defers the work, so nothing is fetched until subscription, and each new
        // subscription runs a new DownloadTask.
        return Single.create(DownloadTask(request, this))
    }
}
