/*
 * load reads the stored entity on the IO dispatcher and copies its upload arguments into plain
 * fields. From the same content list it builds the carousel entries and the list rows, then
 * publishes the rows through items. check4kAvailable asks the super resolution controller for a
 * copy and keeps a successful url in superResUrl. openFluxVideoResultAction registers a video
 * generation, uploads the chosen file with an HTTP PUT and stores the generation. It reports the
 * outcome through createVideoFlowState and fluxVideoCorrelationId.
 */
package cosplay.ai.aiavatars.result.resultlist

import android.content.Context
import app.result.ResultDao
import com.elvalia.remoteconfiglib.RemoteConfigFacade
import cosplay.ai.aiavatars.common.data.model.common.OpenModelIdData
import cosplay.ai.aiavatars.common.data.model.common.UploadFluxVideoArgument
import cosplay.ai.aiavatars.common.data.model.faceswap.request.FaceSwapRequestBody
import cosplay.ai.aiavatars.common.data.model.result.CosplayResultEntity
import cosplay.ai.aiavatars.common.data.model.result.FluxVideoResultEntity
import cosplay.ai.aiavatars.common.usecase.FaceSwapUseCase
import cosplay.ai.aiavatars.result.model.ResultDetailAllData
import cosplay.ai.aiavatars.result.resultdetail.model.CreateVideoFlowState
import cosplay.ai.aiavatars.result.resultlist.adapter.ItemData
import cosplay.ai.common.data.SelectedPicture
import cosplay.ai.core.base.network.NetworkResponse
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.core.connection.NetworkManager
import cosplay.ai.core.event.EventProvider
import cosplay.ai.superres.SuperResController
import cosplay.ai.superres.remote.fetch.model.SuperResolutionFetchResponseWrapper
import cosplay.ai.superres.remote.send.model.SuperResolutionRequestModel
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.bottomsheetgrid.data.BottomSheetGridSelector
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import prefs.CoreSharedPref
import remoteconfig.RemoteConfigViewModel

/**
 * One result pack, shared by the result list and its detail carousel: its pictures, what the
 * detail offers (unlock, 4K), and the 4K copy of a picture through the super resolution servers.
 */
class ResultListViewModel(
    private val context: Context,
    private val superResController: SuperResController,
    private val networkManager: NetworkManager,
    private val repository: ResultDao,
    private val remoteConfig: RemoteConfigViewModel,
    private val faceSwapUseCase: FaceSwapUseCase,
    private val coreSharedPref: CoreSharedPref,
    eventProvider: EventProvider,
) : BaseViewModel() {

    /**
     * check4kAvailable calls setResult(false) before each online request and setResult(true) once
     * the controller answers, whatever the result.
     */
    val eventHelper = ResultEventHelper(eventProvider)

    /**
     * Set only by load and null until a pack was found; check4kAvailable takes its invoice token
     * and getSelectedFileArgList its image list from it.
     */
    var entity: CosplayResultEntity? = null
    /**
     * The list fragment compares its argument with this to decide whether to load; it stays
     * unchanged when load finds no stored pack.
     */
    var correlationId: String? = null
    var pathType: String? = null
    var packType: String? = null
    var genderType: String? = null
    var tagText: String? = null
    var photoCnt: String? = null
    var customPaywallImage: String? = null
    var shareType: String? = null
    var selectedCollection: String? = null
    /**
     * One list per person: imageListMulti when present, otherwise the single imageList wrapped as
     * one group.
     */
    var selectedPictures: List<List<SelectedPicture>>? = null
    var openModelIdData: OpenModelIdData? = null

    /** The resubscribe banner, cleared when its paywall opens. */
    var resubBannerState: Boolean? = null
    var resubBannerData: String? = null

    /** The detail carousel's pictures and the list's rows. */
    var contentDetail = ArrayList<ResultDetailAllData>()
    /**
     * Index-aligned with contentDetail, since load builds both from the same content list in the
     * same order.
     */
    var contentList = ArrayList<BaseAdapterData>()

    /**
     * Backing flow of items; load replaces its value with contentList, and the list fragment
     * collects it.
     */
    private val mutableItems = MutableStateFlow<List<BaseAdapterData>>(emptyList())
    val items: StateFlow<List<BaseAdapterData>> get() = mutableItems

    /** The picture the detail opens on, and the one it shows now. */
    var position = 0
    var selectedIndex = 0

    /** The picture the carousel snaps to once laid out. */
    var scrollPosition = 0

    /** Pinch zoom on the carousel; off while a dialog covers it. */
    var isZoomDisabled = false

    var isProBadgeVisible = true
    var isUnlockVisible = true

    /** A save, share or 4K copy asked for before a paywall, done again once it is bought. */
    var latestSelected4k: String? = null
    var latestSelectedAvatarId: String? = null
    var latestSelectedAvatarIndex = 0
    var latestSelectedSaveUrl: String? = null
    var latestSelectedShareUrl: String? = null

    /**
     * Read from the preferences on every access, so it reflects a purchase made after this view
     * model was created.
     */
    val isPremium: Boolean get() = coreSharedPref.isPremium()

    /**
     * Computed from isPremium once at construction; afterwards it changes only when
     * refreshDetailState runs.
     */
    val detailListViewState = MutableStateFlow(DetailListViewState(showUnlock = !isPremium, showUpgrade = !isPremium))

    /**
     * openFluxVideoResultAction does anything only while this is ShowPaywall carrying a file, and
     * leaves it at Failed or back at Initial.
     */
    val createVideoFlowState = MutableStateFlow<CreateVideoFlowState>(CreateVideoFlowState.Initial)

    /** The signed url of the last 4K copy made. */
    val superResUrl = MutableStateFlow<String?>(null)

    /** The generation id of the last video started from a result. */
    val fluxVideoCorrelationId = MutableStateFlow<String?>(null)

    /** Reads the pack stored under [correlationId] and lists its pictures. */
    suspend fun load(correlationId: String) {
        // When nothing is stored under the id, load returns before touching any field, so the
        // previous pack, its rows and correlationId all stay.
        val entity = withContext(Dispatchers.IO) { repository.findCosplayResult(correlationId) } ?: return
        this.entity = entity
        this.correlationId = correlationId
        pathType = entity.uploadArgument.route
        packType = entity.productType
        genderType = entity.uploadArgument.genderType
        selectedCollection = entity.uploadArgument.collectionId
        selectedPictures = entity.uploadArgument.imageListMulti ?: entity.uploadArgument.imageList?.let { listOf(it) }
        // A pack without result data gives an empty list: photoCnt becomes "0", tagText null and
        // both lists empty.
        val content = entity.resultUiData?.content.orEmpty()
        photoCnt = content.size.toString()
        // The first non-null tag in pack order; null when no picture has one.
        tagText = content.firstNotNullOfOrNull { it.tag }
        // Each carousel entry gets the avatar id "<correlationId>-<index>", for example "abc-2"
        // for the third picture of pack "abc", and keeps its index as selectedIndex.
        contentDetail = ArrayList(content.mapIndexed { index, item ->
            ResultDetailAllData(item.url, item.tag, avatarID = "$correlationId-$index", selectedIndex = index)
        })
        // Rows carry the same index; a tap's OpenDetail hands it to openDetail, so the carousel
        // opens on the matching entry.
        contentList = ArrayList(content.mapIndexed { index, item -> ItemData(item.url, item.tag, index) })
        mutableItems.value = contentList
        // Recomputes the offers from the current subscription, which may have changed since
        // construction.
        refreshDetailState()
    }

    /** The detail offers unlock and 4K to users without a subscription. */
    fun refreshDetailState() {
        detailListViewState.value = DetailListViewState(showUnlock = !isPremium, showUpgrade = !isPremium)
    }

    /** Opens the detail on the picture at [position]. */
    fun openDetail(position: Int) {
        // Both fields start on the tapped picture; a tap on the fourth tile sets position and
        // selectedIndex to 3.
        this.position = position
        selectedIndex = position
    }

    /**
     * Asks for the 4K copy of the picture at [url]; on success [superResUrl] holds the copy's
     * signed url. Nothing is asked offline.
     */
    suspend fun check4kAvailable(avatarId: String?, url: String): SuperResolutionFetchResponseWrapper {
        // Recorded before the network check, so an offline or failed request leaves them set for a
        // later retry; only success clears latestSelected4k, and latestSelectedAvatarId is never
        // cleared here.
        latestSelectedAvatarId = avatarId
        latestSelected4k = url
        // Offline returns Error(-1) without any request and without calling eventHelper.
        if (!networkManager.isNetworkAvailable(context)) return SuperResolutionFetchResponseWrapper.Error(-1)
        eventHelper.setResult(false)
        // The request carries the loaded pack's id, the entity's invoice token (null before any
        // load) and this app's package name.
        val result = superResController.superResolution(
            SuperResolutionRequestModel(
                image_path = url,
                correlation_id = correlationId,
                invoice_token = entity?.invoiceToken,
                app_id = context.packageName
            )
        )
        eventHelper.setResult(true)
        // Any result other than Success leaves superResUrl at its previous value.
        if (result is SuperResolutionFetchResponseWrapper.Success) {
            superResUrl.value = result.url
            latestSelected4k = null
        }
        return result
    }

    /** The suggestions offered under a result (remote config `result_suggestions`). */
    fun getBottomSheetGridSelector(context: Context): BottomSheetGridSelector? =
        RemoteConfigFacade.getObject(BottomSheetGridSelector::class.java, "result_suggestions") as? BottomSheetGridSelector

    /** The paths switched off in this app (remote config `feature_filters`). */
    fun getFeatureFilters(context: Context): FeatureFilters? =
        RemoteConfigFacade.getObject(FeatureFilters::class.java, "feature_filters") as? FeatureFilters

    /**
     * Starts the video of the face picked for it, once the video is bought: asks for its upload
     * url, sends the picture and stores the generation, which the history then follows.
     */
    suspend fun openFluxVideoResultAction() {
        // Any state other than ShowPaywall with a file returns at once and changes nothing.
        val file = (createVideoFlowState.value as? CreateVideoFlowState.ShowPaywall)?.file ?: return
        // Requests a fluxVideo operation for a single image without an invoice token; a successful
        // answer carries the correlation id, upload urls and model id used below.
        val response = faceSwapUseCase.execute(
            FaceSwapUseCase.Param(
                FaceSwapRequestBody(
                    app_id = context.packageName,
                    operation_type = "fluxVideo",
                    invoice_token = null,
                    collection_id = null,
                    image_count = 1
                )
            )
        )
        val urls = response.data?.data
        val id = urls?.correlation_id
        // A non-success response or a missing correlation id ends in Failed before anything is
        // uploaded or stored.
        if (response !is NetworkResponse.Success || id == null) {
            createVideoFlowState.value = CreateVideoFlowState.Failed
            return
        }
        try {
            // The blocking upload runs on IO; when the answer has no upload url nothing is sent,
            // yet the generation is still stored below.
            withContext(Dispatchers.IO) {
                urls.upload_urls?.firstOrNull()?.url?.let { put(it, File(file)) }
            }
        } catch (e: Exception) {
            createVideoFlowState.value = CreateVideoFlowState.Failed
            return
        }
        // Stored with isUploaded true, the current time as its start and the whole upload
        // response, under the fluxVideo product type and route.
        repository.insertFluxVideoResult(
            FluxVideoResultEntity(
                purchaseId = null, invoiceToken = null, correlation_id = id, startTime = System.currentTimeMillis(),
                isUploaded = true, productType = "fluxVideo",
                uploadArgument = UploadFluxVideoArgument(
                    productType = "fluxVideo", invoiceToken = null, route = "fluxVideo", collectionId = null,
                    genderType = genderType, skinType = null, faceSwapSelections = null, faceSwapCollection = null,
                    modelId = urls.model_id, version = null, imageListMulti = null, peopleList = null
                ),
                resultUiData = null, uploadUrlResponse = urls, exceptionType = null, exceptionState = null
            )
        )
        // Published before the flow state returns to Initial, so observers of the state find the
        // new id already set.
        fluxVideoCorrelationId.value = id
        createVideoFlowState.value = CreateVideoFlowState.Initial
    }

    /**
     * Sends the file as the body of an HTTP PUT with Content-Type image/jpeg. A status outside
     * 200..299, such as 403, throws IllegalStateException, and the connection is disconnected
     * either way.
     */
    private fun put(url: String, file: File) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "PUT"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "image/jpeg")
            // Both streams are closed by use before responseCode is read, which waits for the
            // server's answer.
            connection.outputStream.use { out -> file.inputStream().use { it.copyTo(out) } }
            if (connection.responseCode !in 200..299) throw IllegalStateException("Upload failed: ${connection.responseCode}")
        } finally {
            connection.disconnect()
        }
    }

    /** The pictures a new pack of [collection] starts from: those of this pack. */
    fun getSelectedFileArgList(context: Context, collection: String?, genderType: String?): Array<SelectedPicture>? =
        (entity?.uploadArgument?.imageList ?: selectedPictures?.flatten())?.toTypedArray()
}
