/*
 * Types of one animate diff generation. The request names the operation type and the file. The
 * result goes from Loading to either Completed, with the run's correlation id, or Failed, with a
 * GenerateAnimateDiffError. The signed URL answer maps its JSON keys through Gson's
 * @SerializedName.
 */
package com.elvalia.aifilterslib.operations.animatediff.usecase.generate

import com.elvalia.aifilterslib.operations.animatediff.usecase.generate.error.GenerateAnimateDiffError
import com.google.gson.annotations.SerializedName
import java.io.File

/**
 * One animate diff generation: the picture is uploaded to every upload URL the server gives.
 */
class GenerateAnimateDiffRequest(val operationType: String, val file: File)

sealed class GenerateAnimateDiffResult {
    object Loading : GenerateAnimateDiffResult()

    class Completed(val correlationId: String) : GenerateAnimateDiffResult()

    class Failed(val error: GenerateAnimateDiffError) : GenerateAnimateDiffResult()
}

/**
 * Data of the signed URL answer: {"correlation_id", "completed_url", "uploadUrls":[{"uploadUrl"}]}.
 */
class AnimateDiffSignedURLResponse(
    @SerializedName("correlation_id") val correlationId: String?,
    @SerializedName("completed_url") val completedUrl: String?,
    @SerializedName("uploadUrls") val uploadUrls: List<UploadUrl?>?
) {
    /**
     * Both the list entries and their URLs may be null.
     */
    class UploadUrl(@SerializedName("uploadUrl") val uploadUrl: String?)
}
