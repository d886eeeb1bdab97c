/*
 * Retrofit download endpoint for an image by its path, together with the download's outcome type.
 */
package cosplay.ai.superres.imagedownload

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Streaming

interface ImageApiService {
    @Streaming
    @GET("{path}")
    fun downloadImage(@Path(value = "path", encoded = true) path: String): Call<ResponseBody>
}

sealed class ImageDownloaderWrapper {
    object Success : ImageDownloaderWrapper()

    class Error(val code: Int) : ImageDownloaderWrapper()
}
