/*
 * Gson reads this reply by its @SerializedName keys; unlike GenerationResponse, uploadUrls holds
 * Batch objects, each wrapping a plain string list under outputUrls.
 */
package response

import com.google.gson.annotations.SerializedName

/**
 * Signed URL data of a flux generation: each batch lists its output upload URLs.
 */
class SignedURLResponse(
    @SerializedName("correlation_id") val correlationId: String?,
    @SerializedName("urls") val urls: Urls?
) {
    class Urls(
        @SerializedName("uploadUrls") val uploadUrls: List<Batch>?,
        @SerializedName("completedUrl") val completedUrl: String?
    )

    class Batch(@SerializedName("outputUrls") val outputUrls: List<String>?)
}
