/*
 * Gson fills these classes from the signed URL reply by their @SerializedName keys; every field is
 * nullable, so a key the reply lacks reads as null.
 */
package response

import com.google.gson.annotations.SerializedName

/**
 * Signed URL data of face swap and style generations: upload URLs grouped by frame.
 */
class GenerationResponse(
    @SerializedName("correlation_id") val correlationId: String?,
    @SerializedName("urls") val urls: Urls?
) {
    class Urls(
        @SerializedName("uploadUrls") val uploadUrls: List<List<UploadUrl>>?,
        @SerializedName("completedUrl") val completedUrl: String?
    )

    class UploadUrl(@SerializedName("url") val url: String?)
}
