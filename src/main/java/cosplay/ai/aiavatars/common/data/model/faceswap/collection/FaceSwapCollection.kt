/*
 * A face-swap collection as the server describes it. Gson reads its fields by their SerializedName
 * keys and leaves missing keys null. It is Serializable, so it can be written whole into a Bundle,
 * and Converters stores it as a single JSON column. Only route and collection_id lack a default,
 * so code that builds one must always give both.
 */
package cosplay.ai.aiavatars.common.data.model.faceswap.collection

import com.google.gson.annotations.SerializedName

/**
 * The nested types are Serializable as well, because Java serialization of a collection fails on
 * any field it holds that is not.
 */
data class FaceSwapCollection(
    @SerializedName("route") val route: String?,
    @SerializedName("collection_id") val collectionId: String?,
    @SerializedName("process_time") val process_time: Int? = null,
    @SerializedName("people") val people: List<String>? = null,
    @SerializedName("people_prop") val people_prop: List<PeopleProp>? = null,
    @SerializedName("input_image_counts") val input_image_counts: InputImageCounts? = null,
    @SerializedName("paywall_asset") val paywall_asset: String? = null,
    @SerializedName("sample_prop") val sample_prop: SampleProp? = null
) : java.io.Serializable {

    /** One person of a multi-person collection: gender type and its (localised) title. */
    data class PeopleProp(
        @SerializedName("type") val type: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("localization_id") val localization_id: String?
    ) : java.io.Serializable

    /** How many pictures a person of the collection needs; null keeps the flow's own count. */
    data class InputImageCounts(
        @SerializedName("min") val min: Int?,
        @SerializedName("max") val max: Int?
    ) : java.io.Serializable

    /** The sample a collection shows before the pick: picture and (localised) texts. */
    data class SampleProp(
        @SerializedName("sample_asset") val sample_asset: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("title_localization_id") val title_localization_id: String?,
        @SerializedName("subtitle") val subtitle: String?,
        @SerializedName("subtitle_localization_id") val subtitle_localization_id: String?
    ) : java.io.Serializable
}
