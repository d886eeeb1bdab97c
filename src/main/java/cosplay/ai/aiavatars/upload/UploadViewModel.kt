package cosplay.ai.aiavatars.upload

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.assets.AssetReader
import app.result.ResultDao
import cosplay.ai.aiavatars.common.data.model.common.UploadArgument
import cosplay.ai.aiavatars.common.data.model.faceswap.request.FaceSwapRequestBody
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlDataResponse
import cosplay.ai.aiavatars.common.data.model.result.CosplayResultEntity
import cosplay.ai.aiavatars.common.data.model.result.ResultData
import cosplay.ai.aiavatars.common.usecase.FaceSwapResultUseCase
import cosplay.ai.aiavatars.common.usecase.FaceSwapUseCase
import cosplay.ai.aiavatars.model.UploadUiModel
import cosplay.ai.core.base.network.NetworkResponse
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.core.event.EventProvider
import cosplay.ai.core.extensions.getPackageId
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import prefs.CoreSharedPref

/**
 * Sends the pictures of one generation and follows it: asks for the signed upload URLs, puts
 * each picture to its URL, reports the upload complete, stores the pack, then asks the server
 * for its state until the pictures are ready, failed or cancelled.
 */
class UploadViewModel(
    private val application: Application,
    private val faceSwapUseCase: FaceSwapUseCase,
    private val faceSwapResultUseCase: FaceSwapResultUseCase,
    private val repository: ResultDao,
    private val okHttpClient: OkHttpClient,
    private val assetReader: AssetReader,
    private val coreSharedPref: CoreSharedPref,
    eventProvider: EventProvider,
) : BaseViewModel() {

    val analytics = UploadAnalytics(eventProvider)

    val process = MutableStateFlow<UploadProcess>(UploadProcess.Idle)

    val uiModel = MutableStateFlow(UploadUiModel())

    var uploadUrlDataResponse: UploadUrlDataResponse? = null

    /** Time between two state questions. */
    var pollIntervalMs = 3000L

    private var job: Job? = null

    /**
     * Starts the upload once; a screen shown again keeps following the running one, and a screen
     * restored with a generation under way follows that one.
     */
    fun start(argument: UploadArgument) {
        if (job != null) return
        val correlationId = uiModel.value.correlationId
        job = when {
            process.value == UploadProcess.Idle -> viewModelScope.launch { upload(argument) }
            correlationId != null && process.value !is UploadProcess.Completed && process.value !is UploadProcess.Failed ->
                viewModelScope.launch { follow(correlationId, uiModel.value.route.orEmpty()) }
            else -> return
        }
    }

    suspend fun upload(argument: UploadArgument) {
        val pictures = argument.imageList ?: argument.imageListMulti?.flatten().orEmpty()
        val route = argument.route.orEmpty()
        uiModel.value = UploadUiModel(route = route, imageCount = pictures.size)
        process.value = UploadProcess.Uploading(0, pictures.size)
        val response = faceSwapUseCase.execute(
            FaceSwapUseCase.Param(
                FaceSwapRequestBody(
                    app_id = application.getPackageId(),
                    operation_type = route,
                    invoice_token = argument.invoiceToken,
                    collection_id = argument.collectionId,
                    image_count = pictures.size
                ),
                argument.version
            )
        )
        val urls = response.data?.data
        val correlationId = urls?.correlation_id
        if (response !is NetworkResponse.Success || correlationId == null) {
            fail(response.message, (response as? NetworkResponse.Error)?.statusCode)
            return
        }
        uploadUrlDataResponse = response.data
        uiModel.value = uiModel.value.copy(correlationId = correlationId)
        try {
            withContext(Dispatchers.IO) {
                urls.upload_urls.orEmpty().zip(pictures).forEachIndexed { index, (url, picture) ->
                    put(url.url, File(picture.path).asRequestBody("image/jpeg".toMediaType()))
                    process.value = UploadProcess.Uploading(index + 1, pictures.size)
                }
                urls.completed_url?.let {
                    put(it, assetReader.readUploadCompleted().toRequestBody("application/json".toMediaType()))
                }
                repository.insertCosplayResult(
                    CosplayResultEntity(
                        purchaseId = null,
                        invoiceToken = argument.invoiceToken,
                        correlation_id = correlationId,
                        startTime = System.currentTimeMillis(),
                        isUploaded = true,
                        productType = argument.productType,
                        uploadArgument = argument,
                        resultUiData = null,
                        uploadUrlResponse = urls
                    )
                )
            }
        } catch (e: Exception) {
            fail(e.message)
            return
        }
        follow(correlationId, route)
    }

    private suspend fun follow(correlationId: String, route: String) {
        process.value = UploadProcess.Processing(0)
        while (true) {
            val state = faceSwapResultUseCase.execute(
                FaceSwapResultUseCase.Param(
                    app_id = application.getPackageId(),
                    correlation_id = correlationId,
                    operation_type = route
                )
            )
            val data = state.data
            if (state is NetworkResponse.Success && data != null) {
                withContext(Dispatchers.IO) {
                    repository.findCosplayResult(correlationId)?.let {
                        repository.updateCosplayResult(it.copy(resultUiData = ResultData(data.content, data.process)))
                    }
                }
                val progress = data.process?.progress ?: 0
                uiModel.value = uiModel.value.copy(progress = progress, status = data.process?.status)
                when (data.process?.status) {
                    "completed" -> {
                        process.value = UploadProcess.Completed
                        return
                    }
                    "failed", "cancelled" -> {
                        fail(data.process.status)
                        return
                    }
                    else -> process.value = UploadProcess.Processing(progress)
                }
            }
            delay(pollIntervalMs)
        }
    }

    private fun put(url: String?, body: RequestBody) {
        val request = Request.Builder().url(url.orEmpty()).put(body).build()
        okHttpClient.newCall(request).execute().use {
            if (!it.isSuccessful) throw IllegalStateException("Upload failed: ${it.code}")
        }
    }

    private fun fail(message: String?, statusCode: Int? = null) {
        uiModel.value = uiModel.value.copy(status = "failed")
        process.value = UploadProcess.Failed(message, statusCode)
    }
}
