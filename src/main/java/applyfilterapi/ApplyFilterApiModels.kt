/*
 * Gson models for the apply-filter call. Request fields are written under the snake_case keys
 * given by SerializedName, and the response's image_id is read back through the nested Data.
 */
package applyfilterapi

import com.google.gson.annotations.SerializedName

/**
 * Under Gson's default settings null strings are left out of the JSON, while the two Int fields
 * are always written.
 */
class ApplyFilterRequestBody(
    @SerializedName("input_file") val inputFile: String?,
    @SerializedName("pro_id") val proId: String?,
    @SerializedName("job_id") val jobId: String?,
    @SerializedName("number") val number: Int,
    @SerializedName("number_of_requests") val numberOfRequests: Int,
    @SerializedName("image_id") val imageId: String?,
    @SerializedName("output_folder") val outputFolder: String?
)

/**
 * {"data":{"image_id":...}}: the id of the image the filter will give.
 */
class ApplyFilterResponse(val data: Data?) {
    class Data(@SerializedName("image_id") val imageId: String?)
}
