/*
 * Plays a looping, muted intro clip, then lets the user pick one photo and sends it to the upload
 * screen under the "fluxVideo" route. Gallery results come in through three fragment result
 * listeners registered in onViewCreated, and all of them go to onGalleryResult, which checks
 * connectivity before navigating. The ExoPlayer is built in onViewCreated, paused and resumed with
 * the fragment, and released in onDestroyView. The view model's paywall state and consumable flow
 * are written to the saved-state bundle and read back in onCreate, while precheckGallery chooses
 * between restarting an upload through the view model and opening the gallery.
 */
package cosplay.ai.aiavatars.steps.welcomevideo

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.viewbinding.ViewBinding
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import cosplay.ai.aiavatars.R
import cosplay.ai.aiavatars.common.data.model.common.UploadBaseArg
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.FaceSwapCollection
import cosplay.ai.aiavatars.steps.common.GalleryRequest
import cosplay.ai.aiavatars.steps.common.SelectedImageCounts
import cosplay.ai.aiavatars.steps.common.UploadRequest
import cosplay.ai.aiavatars.steps.common.model.ExistingConsumableFlow
import cosplay.ai.aiavatars.steps.welcomevideo.model.WelcomeVideoPaywallKeepStateData
import cosplay.ai.common.data.SelectedPicture
import cosplay.ai.core.event.EventProvider
import cosplay.ai.core.extensions.getDeviceId
import cosplay.ai.core.extensions.isNetworkAvailable
import cosplay.ai.uimodule.R as UiModuleR
import cosplay.ai.uimodule.extensions.show
import cosplay.ai.uimodule.toolbar.ToolbarConfig
import app.alertdialog.CustomAlertDialog
import app.alertdialog.CustomAlertDialogData
import dagger.hilt.android.AndroidEntryPoint
import databinding.WelcomeVideoBinding
import paywall.PaywallProductProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import support.getParcelableCompat
import javax.inject.Inject

/**
 * binding, navigationCallbacks and toolbarListener used below are inherited from the base class,
 * which is parameterised with this fragment's binding and view model types.
 */
@AndroidEntryPoint
class WelcomeVideoFragment() :
    Hilt_WelcomeVideoFragment<WelcomeVideoBinding, WelcomeVideoViewModel>() {

    /**
     * Inflates with the fragment's own layoutInflater and no parent container.
     */
    override fun inflateBinding(): ViewBinding {
        val inflate = WelcomeVideoBinding.inflate(layoutInflater)
        return inflate
    }

    /**
     * Field-injected and lateinit, so reading it before injection throws; precheckGallery compares
     * its consumable599Id against the purchase token.
     */
    @Inject
    lateinit var subsInfoListProvider: PaywallProductProvider

    /**
     * Scoped to this fragment by viewModels(), so it outlives configuration changes; the bundle
     * handling in onSaveInstanceState and onCreate covers state lost with the process.
     */
    override val viewModel: WelcomeVideoViewModel by viewModels()


    /**
     * Null until onViewCreated builds it and reset to null in onDestroyView; every use goes
     * through ?., so lifecycle calls outside that window do nothing.
     */
    var player: ExoPlayer? = null
    companion object {
        const val defaultIndex = 0
    }

    fun openGallery() {
        // Both keys equal the request key and bundle key read by the first listener in
        // onViewCreated; changing one without the others means the picked image never reaches
        // onGalleryResult.
        val request = GalleryRequest(
            KEYGALLERYSELECTIONTYPE = GallerySelectionType.Single(selectionScreenVisualsEnabled = true),
            FRAGMENTRESULTOBSERVEKEY = "Fragment_GALLERY_REQUEST_KEY_STEPS_VIDEO",
            FRAGMENTRESULTBUNDLEKEY = "Fragment_GALLERY_REQUEST_KEY_STEPS_VIDEO",
            faceDetectionConfig =  FaceDetectionConfig(Int.MAX_VALUE)
        )
        // If navigationCallbacks is null the gallery simply does not open.
        this.navigationCallbacks?.navigateTo(request, null)
    }

    /**
     * Reads aiVideoRequestCode and useCase from the navigation arguments on every call;
     * requireArguments throws if the fragment was created without arguments.
     */
    private fun openUploadScreen(
        requestKey: String,
        selectedGender: String,
        listOfSelectedImage: ArrayList<SelectedPicture>,
        invoiceToken: String?,
        faceSwapCollection: FaceSwapCollection?
    ) {
        this.navigationCallbacks?.navigateTo(
            UploadRequest(
                UploadBaseArg(
                    route = requestKey,
                    listOfSelectedImage = listOfSelectedImage,
                    videoRequestCode = WelcomeVideoFragmentArgs.fromBundle(
                        requireArguments()
                    ).aiVideoRequestCode,
                    genderType = selectedGender,
                    subscriptionId = invoiceToken,
                    useCase = WelcomeVideoFragmentArgs.fromBundle(requireArguments())
                        .useCase,
                    faceSwapCollection = faceSwapCollection,
                )
            ),
            null
        )
    }

    // Shows the loading step when online, otherwise offers to retry once the connection is back
    private fun onGalleryResult(galleryResult: GalleryFragmentResult) {
        // Only SingleSelection results act; any other GalleryFragmentResult falls through both
        // branches and is dropped.
        if (requireContext().isNetworkAvailable() &&
            galleryResult is GalleryFragmentResult.Selected.SingleSelection
        ) {
            // Tied to the view lifecycle, so the loading layout and navigation are skipped if the
            // view is destroyed before the coroutine runs.
            viewLifecycleOwner.lifecycleScope.launch {
                // Nothing in this class hides the loading layout again after it is shown here.
                binding?.loadingLayout?.show()
                navigateToFluxVideo(SelectedPicture(galleryResult.uri), null)
            }
        } else if (galleryResult is GalleryFragmentResult.Selected.SingleSelection) {
            val dialog = CustomAlertDialog(requireContext())
            dialog.show(
                CustomAlertDialogData(
                    getString(UiModuleR.string.you_are_offline),
                    getString(UiModuleR.string.are_not_connected),
                    getString(UiModuleR.string.try_again),
                    getString(UiModuleR.string.cancel_cosplay)
                ),
                {
                    dialog.dismiss()
                    // Retry re-runs the whole check, so if the device is still offline a new
                    // dialog opens for the same result.
                    onGalleryResult(galleryResult)
                },
                {
                    dialog.dismiss()
                }
            )
        }
    }

    /**
     * The keys must match the ones read in onCreate, or restored state is silently lost.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("paywallKeepStateData", viewModel.paywallKeepStateData)
        outState.putParcelable("doesTokenHasCredit", viewModel.existingConsumableFlow.value)
    }


    /**
     * Always passes an empty gender, no invoice token and a one-item image list.
     */
    private fun navigateToFluxVideo(
        picture: SelectedPicture,
        collection: FaceSwapCollection?
    ) {
        // The same route string that precheckGallery looks for when searching for unfinished
        // entities.
        val requestKey = "fluxVideo"
        // Uses a fresh Main-dispatched scope, so this launch is not cancelled with the view or
        // fragment lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            openUploadScreen(
                requestKey = requestKey,
                selectedGender = "",
                listOfSelectedImage = arrayListOf(picture),
                invoiceToken = null,
                faceSwapCollection = collection
            )
        }

    }

    /**
     * Restoring here, before the view exists, lets the reads of existingConsumableFlow in
     * onViewCreated see the restored value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            try {
                val paywallData =
                    savedInstanceState.getParcelableCompat<WelcomeVideoPaywallKeepStateData>(
                        "paywallKeepStateData", WelcomeVideoPaywallKeepStateData::class.java
                    )
                // Paywall data replaces the view model's value only when present, keeping the
                // current value otherwise.
                if (paywallData != null) {
                    viewModel.paywallKeepStateData = paywallData
                }

                val existingFlows =
                    savedInstanceState.getParcelableCompat<ExistingConsumableFlow>(
                        "doesTokenHasCredit", ExistingConsumableFlow::class.java
                    )
                // Unlike the paywall data, this is assigned even when the bundle has no entry, so
                // the value becomes null.
                viewModel.existingConsumableFlow.value = existingFlows
            } catch (ex: Exception) {
                //handle crash if occurred
            }
        }
    }

    /**
     * The player is stopped and released before super so the view it drew into is still attached;
     * binding is cleared only afterwards.
     */
    override fun onDestroyView() {
        player?.stop()
        player?.release()
        player = null
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        try {
            player?.pause()
        } catch (ex: Exception) {
            //handle crash if occurred
        }

        super.onPause()
    }

    override fun onResume() {
        try {
            player?.play()

        } catch (ex: Exception) {

        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent on every view creation, including when the user navigates back to this screen.
        EventProvider.sendEvent(null, "welcomeOpen")

        binding?.customToolbar?.setToolbar(
            ToolbarConfig(
                title = "",
                isBackVisible = true,
                backIconBackground = -1,
                backIconTint = -1,
                backListener = toolbarListener
            )
        )

        try {
            val res = R.raw.welcomevideo
            val mUrl = if (res != 0) {
                "android.resource://${requireContext().applicationContext.packageName}/$res"
            } else {
                ""
            }

            player = ExoPlayer.Builder(requireContext()).build().apply {
                repeatMode = 1
            }

            val uri = Uri.parse(mUrl)
            val mediaSource =
                MediaItem.Builder()
                    .setUri(uri).build()

            // The view is attached to the player before the media item is set, so the first frame
            // renders as soon as playback is prepared.
            binding?.paywallVideo?.setPlayer(player)

            // Each step has its own try so a failure in one does not skip the later ones.
            try {
                player?.setMediaItem(mediaSource)
            } catch (wtff: Exception) {

            }

            try {
                player?.prepare()
            } catch (wtff: Exception) {

            }

            try {
                // Volume 0 keeps the clip silent while it plays.
                player?.volume = 0F
            } catch (wtff: Exception) {

            }

            player?.play()

        } catch (wtff: Exception) {

        }

        // The button goes straight to openGallery; precheckGallery is not called from this class.
        binding?.continueBtn?.setOnClickListener {
            openGallery()
        }



        // Three request keys are handled identically, and for each one the bundle key equals the
        // request key.
        this.setFragmentResultListener(
            requestKey = "Fragment_GALLERY_REQUEST_KEY_STEPS_VIDEO"
        ) { _, bundle ->
            val result = bundle.getParcelableCompat<GalleryFragmentResult>(
                "Fragment_GALLERY_REQUEST_KEY_STEPS_VIDEO", GalleryFragmentResult::class.java
            )
            if (result != null) {
                onGalleryResult(result)
            }
        }

        this.setFragmentResultListener(
            requestKey = "BUNDLE_STEP_FACE_CROP"
        ) { _, bundle ->
            val result = bundle.getParcelableCompat<GalleryFragmentResult>(
                "BUNDLE_STEP_FACE_CROP", GalleryFragmentResult::class.java
            )
            if (result != null) {
                onGalleryResult(result)
            }
        }



        this.setFragmentResultListener(
            requestKey = "Fragment_REQUEST_KEY_STEPS_VIDEO_FRAGMENT"
        ) { _, bundle ->
            val result = bundle.getParcelableCompat<GalleryFragmentResult>(
                "Fragment_REQUEST_KEY_STEPS_VIDEO_FRAGMENT", GalleryFragmentResult::class.java
            )
            if (result != null) {
                onGalleryResult(result)
            }
        }


        // Reads the value once when the coroutine starts; later changes are not observed here.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.existingConsumableFlow.value?.let {
                val launchedFlow = it
                when (launchedFlow) {
                    is ExistingConsumableFlow.ExistingEntity -> {
                    }

                    is ExistingConsumableFlow.NewToken -> {
                    }

                    is ExistingConsumableFlow.ExistingToken -> {
                    }

                    is ExistingConsumableFlow.None -> {
                    }

                    else -> {}
                }
            }
        }

        // Same single read as above, using the value directly in the when.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.existingConsumableFlow.value?.let {
                when (it) {
                    is ExistingConsumableFlow.ExistingEntity -> {
                    }

                    is ExistingConsumableFlow.ExistingToken -> {
                    }

                    is ExistingConsumableFlow.NewToken -> {
                    }

                    is ExistingConsumableFlow.None -> {
                    }
                }

            }
        }
    }

    // Resumes an unfinished flux video flow (unused token or pending entity) before falling back to the gallery
    fun precheckGallery() {
        // Bound to the view lifecycle, so calling this before onViewCreated or after onDestroyView
        // throws.
        viewLifecycleOwner.lifecycleScope.launch {

            // first() takes only the current snapshot of stored results, not later updates.
            val flowOfAllEntity =
                viewModel.fluxVideoResultRepository.observeFluxVideoResults()
                    .first()

            val listOfAllEntity = flowOfAllEntity.toList()

            // Picks the first stored result on the "fluxVideo" route that has not been uploaded
            // yet.
            val unSeenEntityNotFluxVideo = listOfAllEntity.firstOrNull {
                it.uploadArgument.route == "fluxVideo" && !it.isUploaded
            }

            // Any subscription state other than Purchased becomes null, which makes both values
            // below null.
            val launchedFlow = PayBoxInstance.subscriptionDataFlow().first() as? SubscriptionData.Purchased

            val subscriptionProductId = launchedFlow?.productId

            val getPurchaseToken =
                launchedFlow?.purchaseToken

            // Matches a pending entity whose invoice token equals the purchased product id, on any
            // route.
            val unSeenEntityWithTheLaunchedFlow =
                listOfAllEntity.firstOrNull {
                    it.invoiceToken == subscriptionProductId && !it.isUploaded
                }

            // Starts a fresh upload only when the purchase token equals the consumable id, a
            // product id exists and no pending entity already uses that product id. Example: token
            // equals consumable id, product id "p", and an unuploaded entity has invoiceToken "p",
            // so control goes to the else branch instead.
            if (
                getPurchaseToken == subsInfoListProvider.consumable599Id &&
                subscriptionProductId != null &&
                unSeenEntityWithTheLaunchedFlow == null
            ) {
                binding?.loadingLayout?.show()
                viewModel.startUpload(
                    contentResolver = getDeviceId(requireActivity().applicationContext),
                    productId = subscriptionProductId,
                    selectedLimit = SelectedImageCounts.FLUX_VIDEO.min,
                    superResUseCase = WelcomeVideoFragmentArgs.fromBundle(requireArguments()).superResUseCase,
                    null,
                    faceSwapCollection = null,
                    existingConsumableFlow = ExistingConsumableFlow.ExistingToken(
                        templateId = getPurchaseToken ?: "",
                        invoiceToken = subscriptionProductId
                    )
                )
            } else {
                // Resumes the pending fluxVideo entity, passing its own invoice token and product
                // type, with empty strings when they are null.
                if (unSeenEntityNotFluxVideo != null) {
                    binding?.loadingLayout?.show()
                    viewModel.startUpload(
                        contentResolver = getDeviceId(requireActivity().applicationContext),
                        productId = unSeenEntityNotFluxVideo.invoiceToken ?: "",
                        selectedLimit = SelectedImageCounts.FLUX_VIDEO.min,
                        superResUseCase = WelcomeVideoFragmentArgs.fromBundle(requireArguments()).superResUseCase,
                        null,
                        faceSwapCollection = null,
                        existingConsumableFlow = ExistingConsumableFlow.ExistingEntity(
                            productType = unSeenEntityNotFluxVideo.productType ?: "",
                            invoiceToken = unSeenEntityNotFluxVideo.invoiceToken ?: ""
                        )
                    )
                } else {
                    // With no purchase to use and nothing pending, the user picks a new photo.
                    openGallery()
                }

            }

        }
    }

}
