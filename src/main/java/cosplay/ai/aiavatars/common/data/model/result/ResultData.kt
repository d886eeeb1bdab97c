package cosplay.ai.aiavatars.common.data.model.result

data class ResultData(
    val content: List<ContentItem>?,
    val process: ResultProcess?
)
