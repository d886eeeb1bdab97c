package cosplay.ai.aiavatars.common.data.model.result

import cosplay.ai.aiavatars.common.data.model.result.response.GenericResponseData

/** Answer of the state-fetching request: {"data":{...}}. */
data class ResultResponse(val data: GenericResponseData?)
