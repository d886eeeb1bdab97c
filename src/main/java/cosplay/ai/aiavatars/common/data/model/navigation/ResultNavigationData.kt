package cosplay.ai.aiavatars.common.data.model.navigation

/**
 * What the result screen opens with after an upload: the pack's correlation id (the argument
 * `correlationId` of the upload's action to the result list).
 */
data class ResultNavigationData(
    val correlationId: String,
)
