/*
 * Downloads one UrlRequest; the returned Single emits one DownloadResponse or an error.
 */
package download

import io.reactivex.Single

interface DownloaderClient {
    fun download(request: UrlRequest): Single<DownloadResponse>
}
