/*
 * Runs a super resolution in two phases: one send call returns an image id, then up to attempts
 * polls read the state. Failures map to Error codes: -1 when a call throws, the server's own code
 * when the send is refused, and -2 when the id is missing or the copy never becomes ready.
 */
package cosplay.ai.superres

import cosplay.ai.superres.remote.fetch.SuperResolutionFetchApiHelperImpl
import cosplay.ai.superres.remote.fetch.model.SuperResolutionFetchResponseWrapper
import cosplay.ai.superres.remote.send.SuperResolutionApiHelperImpl
import cosplay.ai.superres.remote.send.model.SuperResolutionRequestModel
import cosplay.ai.superres.remote.send.model.SuperResolutionResponseWrapper
import kotlinx.coroutines.delay

/**
 * Makes the 4K copy of a result picture: sends the picture to the apply server, then asks the
 * platform server for its state until the signed url of the copy is there.
 */
class SuperResController(private val api: SuperResApi) {

    suspend fun superResolution(
        model: SuperResolutionRequestModel,
        attempts: Int = 30,
        intervalMs: Long = 2000L
    ): SuperResolutionFetchResponseWrapper {
        val sent = try {
            api.applyApi.call { SuperResolutionApiHelperImpl(it).postSuperResolution(model) }
        } catch (e: Exception) {
            return SuperResolutionFetchResponseWrapper.Error(-1)
        }
        if (sent is SuperResolutionResponseWrapper.Error) {
            return SuperResolutionFetchResponseWrapper.Error(sent.code)
        }
        // The cast holds because the sealed type has only Success and Error, and Error has already
        // returned above.
        val imageId = (sent as SuperResolutionResponseWrapper.Success).data.data?.image_id
            ?: return SuperResolutionFetchResponseWrapper.Error(-2)
        repeat(attempts) { attempt ->
            val state = try {
                api.platformApi.call { SuperResolutionFetchApiHelperImpl(it).fetchSuperResResult(model, imageId) }
            } catch (e: Exception) {
                return SuperResolutionFetchResponseWrapper.Error(-1)
            }
            // -2: the copy is not ready yet; any other answer ends the wait.
            if (state !is SuperResolutionFetchResponseWrapper.Error || state.code != -2) return state
            // There is no wait after the last poll: the defaults give 30 polls with 29 pauses of
            // 2000 ms, about 58 s plus the time of the calls.
            if (attempt < attempts - 1) delay(intervalMs)
        }
        // Reached when every poll said the copy was not ready. With attempts of 0, no poll runs
        // and this is returned at once.
        return SuperResolutionFetchResponseWrapper.Error(-2)
    }
}
