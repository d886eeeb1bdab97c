/*
 * Holds a generation's correlation id, its upload URLs nested as a list of lists, and one
 * completion URL. Gson leaves absent fields null.
 */
package model

import com.google.gson.annotations.SerializedName

/**
 * Signed URL data of a video generation: {"correlation_id", "uploadUrls":{"items":[[{"uploadUrl"}]], "completedUrl"}}.
 */
class GenerateResponse(
    @SerializedName("correlation_id") val correlationId: String?,
    @SerializedName("uploadUrls") val uploadUrls: UploadUrls?
) {
    class UploadUrls(
        @SerializedName("items") val items: List<List<Item>>?,
        @SerializedName("completedUrl") val completedUrl: String?
    )

    class Item(@SerializedName("uploadUrl") val uploadUrl: String?)
}
