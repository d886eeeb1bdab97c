/*
 * Bundles a download's input stream with its content length and ETag.
 */
package download

import java.io.InputStream

class DownloadResponse(
    request: UrlRequest,
    val inputStream: InputStream,
    val contentLength: Long,
    val etag: String
) {

}
