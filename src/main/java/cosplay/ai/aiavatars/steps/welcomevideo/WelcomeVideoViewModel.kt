/*
 * Holds the video intro step's state. startUpload records the consumable flow and the picture,
 * then asks FaceSwapUseCase for upload URLs inside viewModelScope and publishes the answer in
 * uploadUrlResult. The request is cancelled along with the view model's scope.
 */
package cosplay.ai.aiavatars.steps.welcomevideo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.result.ResultDao
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.FaceSwapCollection
import cosplay.ai.aiavatars.common.data.model.faceswap.request.FaceSwapRequestBody
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlDataResponse
import cosplay.ai.aiavatars.common.usecase.FaceSwapUseCase
import cosplay.ai.aiavatars.steps.common.model.ExistingConsumableFlow
import cosplay.ai.aiavatars.steps.welcomevideo.model.WelcomeVideoPaywallKeepStateData
import cosplay.ai.common.data.SelectedPicture
import cosplay.ai.core.base.network.NetworkResponse
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.core.event.EventProvider
import jh.EditorEventLogger
import kotlinx.coroutines.launch
import prefs.CoreSharedPref
import remoteconfig.RemoteConfigViewModel

/**
 * State of the video intro step: the stored flux video results it may resume, and the start of a
 * flux video generation (the signed upload URLs for its picture).
 */
class WelcomeVideoViewModel(
    eventProvider: EventProvider,
    val faceSwapUseCase: FaceSwapUseCase,
    val coreSharedPref: CoreSharedPref,
    val remoteConfig: RemoteConfigViewModel,
    val fluxVideoResultRepository: ResultDao
) : BaseViewModel() {

    val eventLogger = EditorEventLogger(eventProvider)

    /**
     * Set only by startUpload when it gets a picture; a call without one leaves the earlier value
     * in place.
     */
    var paywallKeepStateData: WelcomeVideoPaywallKeepStateData? = null

    /**
     * null until startUpload stores the flow it was called with.
     */
    val existingConsumableFlow = MutableLiveData<ExistingConsumableFlow?>(null)

    /** The answer to the last [startUpload]; null until one is asked. */
    val uploadUrlResult = MutableLiveData<NetworkResponse<UploadUrlDataResponse>?>(null)

    /**
     * Asks for the upload URLs of a flux video generation paid with [productId]: [contentResolver]
     * is the device id the server knows the app by, [superResUseCase] the operation (flux video
     * when null), [selectedLimit] the number of pictures.
     */
    fun startUpload(
        contentResolver: String,
        productId: String,
        selectedLimit: Int,
        superResUseCase: String?,
        selectedPicture: SelectedPicture?,
        faceSwapCollection: FaceSwapCollection?,
        existingConsumableFlow: ExistingConsumableFlow
    ) {
        // Stored before the request starts, so it is set even if no answer ever arrives.
        this.existingConsumableFlow.value = existingConsumableFlow
        selectedPicture?.let { paywallKeepStateData = WelcomeVideoPaywallKeepStateData(it) }
        // Each call launches its own request, and uploadUrlResult ends with whichever answer
        // arrives last; the value is set on viewModelScope's main dispatcher.
        viewModelScope.launch {
            // contentResolver goes out as app_id and productId as invoice_token. E.g.
            // superResUseCase null and selectedLimit 1 ask for operation fluxVideo with
            // image_count 1.
            uploadUrlResult.value = faceSwapUseCase.execute(
                FaceSwapUseCase.Param(
                    FaceSwapRequestBody(
                        app_id = contentResolver,
                        operation_type = superResUseCase ?: FLUX_VIDEO_ROUTE,
                        invoice_token = productId,
                        collection_id = faceSwapCollection?.collectionId,
                        image_count = selectedLimit
                    )
                )
            )
        }
    }

    companion object {
        /**
         * The operation sent when startUpload gets no superResUseCase.
         */
        const val FLUX_VIDEO_ROUTE = "fluxVideo"
    }
}
