/*
 * Response model with a nullable correlation id and upload URL; kotlinx.serialization reads the id
 * as correlationID, Gson as correlation_id.
 */
package alchemy.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.model.AlchemySignedURLResponse")
class AlchemySignedURLResponse(
    @SerialName("correlationID")
    @SerializedName("correlation_id")
    val correlationId: String?,

    @SerializedName("upload_url")
    val uploadUrl: String?
)
