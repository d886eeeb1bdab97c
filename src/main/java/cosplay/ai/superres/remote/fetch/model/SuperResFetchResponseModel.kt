/*
 * Gson shape of a state answer and the result of a poll. SuperResController treats Error(-2) as
 * not ready and keeps polling.
 */
package cosplay.ai.superres.remote.fetch.model

/**
 * State of a super resolution: {"data":{"signed_urls":[...]}}, empty until the image is ready.
 */
data class SuperResFetchResponseModel(val data: Data) {
    data class Data(val signed_urls: List<String>?)
}

sealed class SuperResolutionFetchResponseWrapper {
    class Success(val url: String) : SuperResolutionFetchResponseWrapper()

    class Error(val code: Int) : SuperResolutionFetchResponseWrapper()
}
