/*
 * Gives Room one pair of functions per stored type: one turns the value into JSON with a shared
 * Gson, the other reads it back through a TypeToken so the generic element types survive. Every
 * pair goes through the two private helpers. A new field type therefore needs just two one-line
 * functions whose parameter and return types match the entity field exactly, because Room picks
 * converters by type, not by name.
 */
package cosplay.ai.aiavatars.common.data.model.result

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.FaceSwapCollection
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.PeopleData
import cosplay.ai.aiavatars.common.data.model.faceswap.request.FaceSwapSelectionLocal
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrl
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlResponseContent
import cosplay.ai.common.data.SelectedPicture

/**
 * Stores the lists and nested objects of the result tables as JSON text; null stays null.
 */
class Converters {
    /**
     * One Gson serves every conversion; Gson instances are thread-safe, so Room may call these
     * from any thread.
     */
    private val gson = Gson()

    /**
     * Because T is reified, the anonymous TypeToken records the full type, for example
     * List<List<SelectedPicture>>, and Gson builds the real element classes rather than generic
     * maps.
     */
    private inline fun <reified T> fromJson(value: String?): T? =
        value?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }

    /**
     * Gson writes the value by its runtime class; a null gives null, which Room stores as SQL
     * NULL.
     */
    private fun toJson(value: Any?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun selectedPictureJsonStringToList(value: String?): List<SelectedPicture>? = fromJson(value)

    @TypeConverter
    fun selectedPictureListToJsonString(value: List<SelectedPicture>?): String? = toJson(value)

    /**
     * Nested lists become JSON arrays of arrays: two inner lists of 2 and 1 pictures give
     * [[p,p],[p]].
     */
    @TypeConverter
    fun selectedPictureMultiJsonStringToList(value: String?): List<List<SelectedPicture>>? = fromJson(value)

    @TypeConverter
    fun selectedPictureMultiListToJsonString(value: List<List<SelectedPicture>>?): String? = toJson(value)

    @TypeConverter
    fun stringItemJsonStringToList(value: String?): List<String>? = fromJson(value)

    @TypeConverter
    fun stringListToJsonString(value: List<String>?): String? = toJson(value)

    /**
     * Used for ResultData.content, so each result table keeps its generated items in one text
     * column.
     */
    @TypeConverter
    fun categoryJsonStringToList(value: String?): List<ContentItem>? = fromJson(value)

    @TypeConverter
    fun categoryListToJsonString(value: List<ContentItem>?): String? = toJson(value)

    /**
     * Converts a single ResultProcess, not a list; Room goes by types only.
     */
    @TypeConverter
    fun resultProcessJsonStringToList(value: String?): ResultProcess? = fromJson(value)

    @TypeConverter
    fun resultProcessToJsonString(value: ResultProcess?): String? = toJson(value)

    /**
     * Used for UploadUrlResponse.upload_urls, which every result table embeds.
     */
    @TypeConverter
    fun uploadUrlListJsonStringToList(value: String?): List<UploadUrl>? = fromJson(value)

    @TypeConverter
    fun uploadUrlListToJsonString(value: List<UploadUrl>?): String? = toJson(value)

    @TypeConverter
    fun uploadUploadUrlResponseContentJsonStringToList(value: String?): UploadUrlResponseContent? = fromJson(value)

    @TypeConverter
    fun uploadUploadUrlResponseContentToJsonString(value: UploadUrlResponseContent?): String? = toJson(value)

    @TypeConverter
    fun faceSwapSelectionJsonStringToList(value: String?): List<FaceSwapSelectionLocal>? = fromJson(value)

    @TypeConverter
    fun faceSwapSelectionListToJsonString(value: List<FaceSwapSelectionLocal>?): String? = toJson(value)

    /**
     * A whole collection, nested props included, fits in one text column.
     */
    @TypeConverter
    fun faceSwapCollectionJsonStringToList(value: String?): FaceSwapCollection? = fromJson(value)

    @TypeConverter
    fun faceSwapCollectionToJsonString(value: FaceSwapCollection?): String? = toJson(value)

    @TypeConverter
    fun peopleListJsonStringToList(value: String?): List<PeopleData>? = fromJson(value)

    @TypeConverter
    fun peopleListToJsonString(value: List<PeopleData>?): String? = toJson(value)

    /**
     * Backs AiMixVideoGenerationResultData.content in the AI video table.
     */
    @TypeConverter
    fun wellaRiaVideoContentItemJsonStringToList(value: String?): List<AiMixVideoGenerationResultData.WellaRiaVideoContentItem>? = fromJson(value)

    @TypeConverter
    fun wellaRiaVideoContentItemListToJsonString(value: List<AiMixVideoGenerationResultData.WellaRiaVideoContentItem>?): String? = toJson(value)
}
