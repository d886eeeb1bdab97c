/*
 * Gson shape of the send answer and its wrapper. A null data or image_id makes SuperResController
 * stop with Error(-2).
 */
package cosplay.ai.superres.remote.send.model

/**
 * Answer of the super resolution request: {"data":{"image_id":...}}, the id to poll the state with.
 */
data class SuperResolutionResponseModel(val data: Data?) {
    data class Data(val image_id: String?)
}

sealed class SuperResolutionResponseWrapper {
    class Success(val data: SuperResolutionResponseModel) : SuperResolutionResponseWrapper()

    class Error(val code: Int) : SuperResolutionResponseWrapper()
}
