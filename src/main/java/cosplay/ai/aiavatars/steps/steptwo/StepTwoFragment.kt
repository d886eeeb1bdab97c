/*
 * Runs the selfie-examples step of an upload flow: it shows good, bad and similar example
 * pictures, sets the picture limits for the current flow, and moves the user on to the gallery, a
 * face check and then the upload screen. The navigation arguments decide everything: the flow
 * reference and selection type set the minimum and maximum picture counts, and the flow type sets
 * the toolbar title, the step dashes and whether continuing opens the gallery or the multi-person
 * step. Picked gallery items come back as a fragment result, are saved to local files and handed
 * to the face analysis view model. When that analysis completes, the fragment navigates to upload
 * with only the pictures in which a face was found. Paywall and daily-limit results, delivered
 * under their own result keys, call continueToNextStep again, and the paywall keep-state and
 * consumable state survive recreation through the saved instance bundle.
 */
package cosplay.ai.aiavatars.steps.steptwo

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R.id as NavigationIds
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.GridLayoutManager
import adapter.StepOneListAdapter
import paywall.PaywallProductProvider
import com.bumptech.glide.Glide
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import support.getParcelableCompat
import cosplay.ai.aiavatars.common.data.model.common.UploadBaseArg
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.FaceSwapCollection
import cosplay.ai.aiavatars.steps.adapter.StepImageData
import cosplay.ai.aiavatars.steps.common.GalleryRequest
import cosplay.ai.aiavatars.steps.common.PaywallRequest
import cosplay.ai.aiavatars.steps.common.SelectedImageCounts
import cosplay.ai.aiavatars.steps.common.UploadRequest
import cosplay.ai.aiavatars.steps.common.model.ExistingConsumableFlow
import cosplay.ai.aiavatars.steps.steptwo.model.StepTwoPaywallKeepStateData
import cosplay.ai.common.data.FlowType
import cosplay.ai.core.event.EventProvider
import cosplay.ai.core.extensions.getStringResourceByName
import cosplay.ai.core.extensions.ImageUriSaver
import cosplay.ai.core.extensions.isNetworkAvailable
import cosplay.ai.common.data.SelectedPicture
import com.elvalia.payboxlib.PayBoxInstance
import cosplay.ai.facecrop.FaceAnalysisViewModel
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallCoverImage
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallPathType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.extensions.animateStepProgress
import cosplay.ai.uimodule.extensions.dp
import cosplay.ai.uimodule.extensions.gone
import cosplay.ai.uimodule.extensions.setupStepProgress
import cosplay.ai.uimodule.extensions.show
import cosplay.ai.uimodule.extensions.visible
import cosplay.ai.uimodule.toolbar.ToolbarConfig
import dagger.hilt.android.AndroidEntryPoint
import databinding.StepTwoBinding
import app.alertdialog.CustomAlertDialog
import app.alertdialog.CustomAlertDialogData
import kotlinx.coroutines.launch
import prefs.CoreSharedPref
import progressdialog.ProgressDialog
import resources.R.drawable as DrawableIds
import java.util.UUID
import javax.inject.Inject

/**
 * The binding here is nullable, so every view access below goes through ?. and does nothing when
 * no view exists.
 */
@AndroidEntryPoint
class StepTwoFragment : Hilt_StepTwoFragment<StepTwoBinding>() {

    @Inject
    lateinit var subscriptionInfoList: PaywallProductProvider

    /**
     * Read only by the two paywall launchers, to send reviewer users to the reminder paywall.
     */
    @Inject
    lateinit var coreSharedPref: CoreSharedPref

    var progressController: ProgressDialog? = null

    var networkDialogBuilder: CustomAlertDialog? = null

    /**
     * Built lazily once per fragment instance, so when the view is destroyed and recreated the
     * same adapter objects are attached to the new RecyclerViews in onViewCreated.
     */
    private val stepOneListAdapter1 by lazy { StepOneListAdapter() }
    private val stepOneListAdapter2 by lazy { StepOneListAdapter() }
    private val stepOneListAdapter3 by lazy { StepOneListAdapter() }

    /**
     * Scoped to this fragment by viewModels(); it holds the selection limits, the paywall
     * keep-state and the consumable flow that onCreate and onSaveInstanceState move through the
     * saved bundle.
     */
    private val stepTwoViewModelDelegate: SelectEditViewModel by viewModels()

    /**
     * Overrides the base class property so that shared base code reaches this same fragment-scoped
     * instance.
     */
    override val stepTwoViewModel: SelectEditViewModel
        get() = stepTwoViewModelDelegate

    /**
     * Also fragment-scoped; handleGalleryResult feeds it the saved pictures, and it reports the
     * finished analysis through completeLiveData, which starts the upload.
     */
    private val faceAnalysisViewModelDelegate: FaceAnalysisViewModel by viewModels()

    val faceAnalysisViewModel: FaceAnalysisViewModel
        get() = faceAnalysisViewModelDelegate

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun inflateBinding(): StepTwoBinding = StepTwoBinding.inflate(layoutInflater)

    /**
     * Restores state only when a saved bundle exists, that is, on recreation; the keys must match
     * those written in onSaveInstanceState. Any exception thrown while reading is caught and
     * ignored, leaving the view model values as they were.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        bundle?.let {
            try {
                // ?.let keeps the view model's current keep-state when the bundle holds none.
                it.getParcelableCompat(
                    "paywallKeepStateData",
                    StepTwoPaywallKeepStateData::class.java
                )?.let { paywallKeepStateData ->
                    stepTwoViewModel.paywallKeepStateData = paywallKeepStateData
                }

                // This call uses plain let rather than ?.let, so whatever the lookup returns, null
                // included, is written into the flow's value.
                it.getParcelableCompat(
                    "doesTokenHasCredit",
                    ExistingConsumableFlow::class.java
                ).let { creditPair ->
                    stepTwoViewModel.existingConsumableFlow.value = creditPair
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Writes both values under the keys that onCreate reads back; renaming a key on only one side
     * loses the state on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable(
            "paywallKeepStateData",
            stepTwoViewModel.paywallKeepStateData
        )

        outState.putParcelable(
            "doesTokenHasCredit",
            stepTwoViewModel.existingConsumableFlow.value
        )
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // flowRef and selectionType pick the picture limits below, and flowTypeRef picks the
        // layout and the continue behaviour.
        val fragmentArgs = StepTwoFragmentArgs.fromBundle(requireArguments())
        // The template text holds "10" and "15" as placeholders for the selection limits
        when {
            // Branch order matters: a selectionType containing "sticker" wins over every flowRef
            // check. For a text such as "Upload 10-15", sticker limits of 5 and 8 would give
            // "Upload 5-15" and then "Upload 5-8".
            fragmentArgs.selectionType?.contains("sticker") == true -> {
                binding?.continueBtn?.text = getString(uimodule.R.string.upload_selfies_10_20)
                    .replace("10", SelectedImageCounts.AI_MIX_STICKER.min.toString())
                    .replace("15", SelectedImageCounts.AI_MIX_STICKER.max.toString())

                // The face analysis view model gets the same minimum that the gallery request
                // enforces.
                faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT =
                    SelectedImageCounts.AI_MIX_STICKER.min

                // continueToNextStep reads these limits when it builds the gallery's
                // multiple-selection request, so they are set before the continue button gets its
                // listener later in this method.
                stepTwoViewModel.maxSelectionSize = SelectedImageCounts.AI_MIX_STICKER.max
                stepTwoViewModel.minSelectionSize = SelectedImageCounts.AI_MIX_STICKER.min
            }

            // The only branch that sets no continue text here, so the button keeps its layout text
            // unless the flow-type block below replaces it.
            fragmentArgs.flowRef == "aiAvatar" -> {
                faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.AI_AVATAR.min

                stepTwoViewModel.maxSelectionSize = SelectedImageCounts.AI_AVATAR.max
                stepTwoViewModel.minSelectionSize = SelectedImageCounts.AI_AVATAR.min
            }

            fragmentArgs.flowRef == "flux" -> {
                binding?.continueBtn?.text = getString(uimodule.R.string.upload_selfies_10_20)
                    .replace("10", SelectedImageCounts.FLUX.min.toString())
                    .replace("15", SelectedImageCounts.FLUX.max.toString())

                faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.FLUX.min

                stepTwoViewModel.maxSelectionSize = SelectedImageCounts.FLUX.max
                stepTwoViewModel.minSelectionSize = SelectedImageCounts.FLUX.min
            }

            fragmentArgs.flowRef == "wellaRia" -> {
                binding?.continueBtn?.text = getString(uimodule.R.string.upload_selfies_10_20)
                    .replace("10", SelectedImageCounts.AI_MIX.min.toString())
                    .replace("15", SelectedImageCounts.AI_MIX.max.toString())

                faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.AI_MIX.min

                stepTwoViewModel.maxSelectionSize = SelectedImageCounts.AI_MIX.max
                stepTwoViewModel.minSelectionSize = SelectedImageCounts.AI_MIX.min
            }

            fragmentArgs.flowRef == "wellaRiaVideo" -> {
                binding?.continueBtn?.text = getString(uimodule.R.string.upload_selfies_10_20)
                    .replace("10", SelectedImageCounts.AI_MIX_VIDEO.min.toString())
                    .replace("15", SelectedImageCounts.AI_MIX_VIDEO.max.toString())

                faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.AI_MIX_VIDEO.min

                stepTwoViewModel.maxSelectionSize = SelectedImageCounts.AI_MIX_VIDEO.max
                stepTwoViewModel.minSelectionSize = SelectedImageCounts.AI_MIX_VIDEO.min
            }

            fragmentArgs.flowRef == "animateDiff" -> {
                binding?.continueBtn?.text = getString(uimodule.R.string.upload_selfies_10_20)
                    .replace("10", SelectedImageCounts.ANIMATE_DIFF.min.toString())
                    .replace("15", SelectedImageCounts.ANIMATE_DIFF.max.toString())

                faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.ANIMATE_DIFF.min

                stepTwoViewModel.maxSelectionSize = SelectedImageCounts.ANIMATE_DIFF.max
                stepTwoViewModel.minSelectionSize = SelectedImageCounts.ANIMATE_DIFF.min
            }

            else -> {
                // Any other flowRef, null included, falls back to the face-swap limits.
                binding?.continueBtn?.text = getString(uimodule.R.string.upload_selfies_10_20)
                    .replace("10", SelectedImageCounts.FACE_SWAP.min.toString())
                    .replace("15", SelectedImageCounts.FACE_SWAP.max.toString())

                faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.FACE_SWAP.min

                stepTwoViewModel.maxSelectionSize = SelectedImageCounts.FACE_SWAP.max
                stepTwoViewModel.minSelectionSize = SelectedImageCounts.FACE_SWAP.min
            }
        }

        binding?.let {
            // mapFromRef can return null for an unknown reference, and that case gives an empty
            // title, as do the sample, video and image-multi types.
            val title = when (FlowType.mapFromRef(fragmentArgs.flowTypeRef)) {
                FlowType.SAMPLE -> ""
                FlowType.SKIN_SAMPLE -> getString(uimodule.R.string.step_2_2)
                // Every "2" and then every "1" in the text becomes "3"; a text like "1/2" turns
                // into "1/3" and then into "3/3".
                FlowType.GENDER_SKIN_SAMPLE ->
                    getString(uimodule.R.string.step_1_2)
                        .replace("2", "3")
                        .replace("1", "3")
                FlowType.VIDEO_SAMPLE -> ""
                FlowType.SAMPLE_MULTI -> getString(uimodule.R.string.step_1_2)
                FlowType.GENDER_SAMPLE -> getString(uimodule.R.string.step_2_2)
                FlowType.IMAGE_SAMPLE_MULTI -> ""
                null -> ""
            }

            val toolbar = ToolbarConfig(
                title = title,
                isBackVisible = true,
                backIconBackground = -1,
                backIconTint = -1,
                backListener = toolbarListener
            )

            it.customToolbar.setToolbar(toolbar)
        }

        // A second pass over the flow type. It switches the step dashes and sample views, and for
        // the two multi-sample types it replaces the continue text set above, because this block
        // runs later.
        when (FlowType.mapFromRef(fragmentArgs.flowTypeRef)) {
            FlowType.SAMPLE -> {
                binding?.singleImageGroup?.gone()
                binding?.firstDash?.gone()
                binding?.secondDash?.gone()
                binding?.thirdDash?.gone()
                binding?.forthDash?.gone()
            }

            FlowType.IMAGE_SAMPLE_MULTI -> {
                // The result is nullable. When no collection comes back, the sample image and
                // texts keep their layout contents, while the group hiding and button text below
                // still apply.
                stepTwoViewModel
                    .getRemoteAiDoodleCollection(
                        requireContext(),
                        fragmentArgs.flowRef,
                        fragmentArgs.selectionType
                    )?.let { selectedCollection ->
                    binding?.sampleImage?.let { safeSampleImage ->
                        Glide
                            .with(requireContext())
                            .load(selectedCollection.sample_prop?.sample_asset)
                            .into(safeSampleImage)
                    }

                    // A localization id such as "Home.Title" becomes the resource name
                    // "home_title". If the lookup gives null, the raw title is shown; if there is
                    // no id at all, the text stays unchanged.
                    selectedCollection.sample_prop?.let { safeSampleProp ->
                        safeSampleProp.title_localization_id?.let { titleLocalizationId ->
                            requireContext().getStringResourceByName(
                                titleLocalizationId.replace(".", "_").lowercase()
                            )?.let { localizedTitle ->
                                binding?.premiumExp?.text = localizedTitle
                            } ?: kotlin.run {
                                binding?.premiumExp?.text = safeSampleProp.title
                            }
                        }

                        // Same lookup and fallback for the subtitle, written to the second text
                        // view.
                        safeSampleProp.subtitle_localization_id?.let { subtitleLocalizationId ->
                            requireContext().getStringResourceByName(
                                subtitleLocalizationId.replace(".", "_").lowercase()
                            )?.let { localizedSubtitle ->
                                binding?.premiumExpSecond?.text = localizedSubtitle
                            } ?: kotlin.run {
                                binding?.premiumExpSecond?.text = safeSampleProp.subtitle
                            }
                        }
                    }
                }

                binding?.sampleGroup?.gone()

                binding?.continueBtn?.text = getString(uimodule.R.string.btn_continue)
            }

            FlowType.VIDEO_SAMPLE -> {
            }

            FlowType.SKIN_SAMPLE -> {
                binding?.singleImageGroup?.gone()
                binding?.firstDash?.visible()
                binding?.secondDash?.gone()
                binding?.thirdDash?.visible()
                binding?.forthDash?.gone()
            }

            FlowType.GENDER_SKIN_SAMPLE -> {
                binding?.singleImageGroup?.gone()
                binding?.firstDash?.visible()
                binding?.secondDash?.visible()
                binding?.thirdDash?.visible()
                binding?.forthDash?.gone()
            }

            FlowType.GENDER_SAMPLE -> {
                binding?.singleImageGroup?.gone()
                binding?.firstDash?.visible()
                binding?.secondDash?.gone()
                binding?.thirdDash?.visible()
                binding?.forthDash?.gone()
            }

            FlowType.SAMPLE_MULTI -> {
                binding?.singleImageGroup?.gone()
                binding?.firstDash?.gone()
                binding?.secondDash?.gone()
                binding?.forthDash?.visible()
                binding?.expStep2?.show()
                // The cast inside updateLayoutParams requires the dash's layout params to be
                // MarginLayoutParams; the dash is moved 12 dp from its start edge.
                binding?.thirdDash?.updateLayoutParams<MarginLayoutParams> {
                    marginStart = 12.dp
                }

                binding?.continueBtn?.text = getString(uimodule.R.string.btn_continue)

                binding?.headerWE?.text = getString(uimodule.R.string.before_moving)
            }

            null -> {
            }
        }

        // Runs for every flow type, including SAMPLE, where this dash was just hidden.
        binding?.thirdDash?.let { thirdDash ->
            thirdDash.setupStepProgress()
            thirdDash.animateStepProgress()
        }

        val goodResultsLayoutManager = GridLayoutManager(requireContext(), 3)
        // Three columns, but position 0 spans all three, so of the three good examples the first
        // fills a full row and the other two share the next one.
        goodResultsLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (position) {
                    0 -> 3
                    else -> 1
                }
            }
        }

        // Plain three-column grids, so each three-item list fills a single row.
        val badResultsLayoutManager = GridLayoutManager(requireContext(), 3)

        val similarResultsLayoutManager = GridLayoutManager(requireContext(), 3)

        // Each RecyclerView gets its own layout manager instance, because one LayoutManager cannot
        // be attached to two RecyclerViews at once.
        binding?.let { safeBinding ->
            stepOneListAdapter1.also { adapter ->
                safeBinding.rwStep21.adapter = adapter

                safeBinding.rwStep21.layoutManager = goodResultsLayoutManager
            }

            stepOneListAdapter2.also { adapter ->
                safeBinding.rwStep22.adapter = adapter

                safeBinding.rwStep22.layoutManager = badResultsLayoutManager
            }

            stepOneListAdapter3.also { adapter ->
                safeBinding.rwStepAvoidShots.adapter = adapter

                safeBinding.rwStepAvoidShots.layoutManager = similarResultsLayoutManager
            }
        }

        // The three lists differ only in their drawables and the third argument: true for good
        // examples, false for bad ones, null for similar ones. The ids repeat across lists but are
        // unique within each list.
        stepOneListAdapter1.submitItems(
            listOf<BaseAdapterData>(
                StepImageData(
                    "1",
                    DrawableIds.good_ex_1,
                    true
                ),
                StepImageData(
                    "2",
                    DrawableIds.good_ex_2,
                    true
                ),
                StepImageData(
                    "3",
                    DrawableIds.good_ex_3,
                    true
                )
            )
        )

        stepOneListAdapter2.submitItems(
            listOf<BaseAdapterData>(
                StepImageData(
                    "1",
                    DrawableIds.bad_ex_1,
                    false
                ),
                StepImageData(
                    "2",
                    DrawableIds.bad_ex_2,
                    false
                ),
                StepImageData(
                    "3",
                    DrawableIds.bad_ex_3,
                    false
                )
            )
        )

        stepOneListAdapter3.submitItems(
            listOf<BaseAdapterData>(
                StepImageData(
                    "1",
                    DrawableIds.similar_1,
                    null
                ),
                StepImageData(
                    "2",
                    DrawableIds.similar_2,
                    null
                ),
                StepImageData(
                    "3",
                    DrawableIds.similar_3,
                    null
                )
            )
        )

        // Launched on the view lifecycle scope, so the fetch is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            stepTwoViewModel.fetchExistingConsumableFlow()
        }

        faceAnalysisViewModel.countLiveData.observe(viewLifecycleOwner) { }
        // Fires when an analysis finishes. The loading layout is hidden in every case, even when
        // the check below fails and no navigation happens.
        faceAnalysisViewModel.completeLiveData.observe(viewLifecycleOwner) {
            binding?.loadingLayout?.gone()
            // A finished analysis with enough pictures showing a face goes on to the upload step.
            if (it != null && faceAnalysisViewModel.removeCountFromListEnough()) {
                // Subscription data is read at this moment; with no instance or no current value,
                // null is passed, and launchUploadFlow then leaves product and token null. Only
                // the paths of pictures flagged with a face are sent, and a null flowRef becomes
                // an empty route.
                launchUploadFlow(
                    PayBoxInstance.payBox?.subscriptionDataFlow()?.value,
                    faceAnalysisViewModel.imageList?.filter { picture -> picture.faceExist }?.mapTo(ArrayList()) { picture -> picture.path },
                    fragmentArgs.flowRef.orEmpty(),
                    null,
                    null
                )
            }
        }

        // The request key and bundle key both equal the values given to GalleryRequest in
        // continueToNextStep; a bundle with no parcelable result under that key is ignored.
        setFragmentResultListener("Fragment_GALLERY_REQUEST_KEY_STEPS") { _, bundle: Bundle ->
            val galleryResult = bundle.getParcelableCompat(
                "Fragment_GALLERY_REQUEST_KEY_STEPS",
                GalleryFragmentResult::class.java
            ) ?: return@setFragmentResultListener
            handleGalleryResult(galleryResult)
        }

        // The same entry point that the daily-limit and paywall results use.
        binding?.continueBtn?.setOnClickListener {
            continueToNextStep()
        }

        // Sent each time the view is created, including when the view is recreated.
        EventProvider.sendEvent(null, "selfieExamplesOpen")

        // Continues only when the bundle holds true under the same key; a missing entry counts as
        // false.
        setFragmentResultListener("REQUEST_DAILY_LIMIT_RESULT") { _, bundle: Bundle ->
            if (bundle.getBoolean("REQUEST_DAILY_LIMIT_RESULT", false)) continueToNextStep()
        }

        // Handles results from both paywall launchers, which share this request key. Only a
        // Purchased action continues; any other action, or none, leaves the user on this step.
        setFragmentResultListener("REQUEST_KEY_STEP2_PAYWALL") { _, bundle: Bundle ->
            val paywallResultAction = bundle.getParcelableCompat(
                "RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG",
                CosplayPaywallResultAction::class.java
            )

            paywallResultAction.also {
                if (it is CosplayPaywallResultAction.Purchased) {
                    // The call is wrapped in a launch on the view lifecycle scope, so it does not
                    // run once that view's lifecycle is destroyed.
                    viewLifecycleOwner.lifecycleScope.launch {
                        continueToNextStep()
                    }
                }
            }
        }
    }

    /**
     * Parses the arguments again because result listeners also call it. It either opens the
     * multi-person step directly or opens the multiple-picture gallery, whose answer comes back to
     * the listener registered in onViewCreated.
     */
    fun continueToNextStep() {
        val fragmentArgs = StepTwoFragmentArgs.fromBundle(requireArguments())

        when (FlowType.mapFromRef(fragmentArgs.flowTypeRef)) {
            // Multi-sample flows skip the gallery and go on to the multi-person step with only the
            // flow references set; it chooses each person's pictures and opens the upload.
            FlowType.SAMPLE_MULTI,
            FlowType.IMAGE_SAMPLE_MULTI -> {
                val args = bundleOf(
                    "uploadBaseArg" to UploadBaseArg(
                        subscriptionId = null,
                        purchaseToken = null,
                        selectedImages = null,
                        definitions = null,
                        route = fragmentArgs.flowRef,
                        selectionType = fragmentArgs.selectionType,
                        collection_id = null,
                        referenceImages = null,
                        flowType = fragmentArgs.flowTypeRef
                    )
                )
                // An inline NavDirections carries only the action id and bundle;
                // navigationCallbacks is nullable, so nothing happens when it is absent.
                navigationCallbacks?.navigateTo(object : NavDirections {
                    override val actionId = NavigationIds.action_step_two_to_edit_person
                    override val arguments = args
                }, null)
            }

            else -> {
                // The gallery uses the limits set in onViewCreated and starts with no preselected
                // items. It answers under "Fragment_GALLERY_REQUEST_KEY_STEPS", which matches the
                // listener.
                GalleryRequest(
                    KEYGALLERYSELECTIONTYPE = GallerySelectionType.Multiple(
                        stepTwoViewModel.minSelectionSize,
                        stepTwoViewModel.maxSelectionSize,
                        emptyList(),
                        false
                    ),
                    faceDetectionConfig = FaceDetectionConfig(Int.MAX_VALUE),
                    FRAGMENTRESULTOBSERVEKEY = "Fragment_GALLERY_REQUEST_KEY_STEPS",
                    FRAGMENTRESULTBUNDLEKEY = "Fragment_GALLERY_REQUEST_KEY_STEPS"
                ).run {
                    navigationCallbacks?.navigateTo(this, null)
                }
            }
        }
    }

    /**
     * Only multiple selections are handled; a single pick, a cancel or any other result does
     * nothing. When offline, a dialog offers a retry that calls this method again with the same
     * result, so the network check repeats until the user is online or cancels.
     */
    fun handleGalleryResult(list: GalleryFragmentResult) {
        if (requireContext().isNetworkAvailable() && list is GalleryFragmentResult.Selected.MultipleSelection) {
            val selectedImages: List<MediaUriData> = list.items
            // Posted 200 ms later on blurryBg, so the work is scheduled only while a binding
            // exists; with no binding nothing runs.
            binding?.blurryBg?.postDelayed({
                viewLifecycleOwner.lifecycleScope.launch {
                    val pictures = selectedImages.mapTo(ArrayList()) {
                        // Each picture gets an int id from a random UUID's hash, which is passed
                        // to the saver with the URI and stored on the picture. When the saver
                        // returns null, the path is stored as empty while realPath stays null.
                        val imageId = UUID.randomUUID().hashCode()
                        val savedPath = ImageUriSaver.save(requireContext().applicationContext, it.uri, imageId)
                        SelectedPicture(path = savedPath.orEmpty(), imageId = imageId, realPath = savedPath)
                    }
                    // Each batch gets a fresh random string id; completion is reported through
                    // completeLiveData, which onViewCreated observes.
                    faceAnalysisViewModel.processSelectedPictures(UUID.randomUUID().toString(), pictures, false)
                }
            }, 200L)
        } else if (list is GalleryFragmentResult.Selected.MultipleSelection) {
            val networkHandle = CustomAlertDialog(requireContext())
            val networkHolderHelper = getString(uimodule.R.string.you_are_offline)
            val errorHandlerHelper = getString(uimodule.R.string.are_not_connected)
            val customHolderHelper = getString(uimodule.R.string.try_again)
            val prefHelper = getString(uimodule.R.string.cancel_cosplay)

            networkHandle.show(
                CustomAlertDialogData(
                    networkHolderHelper,
                    errorHandlerHelper,
                    customHolderHelper,
                    prefHelper
                ),
                {
                    // Retry re-runs the whole check before dismissing, so if the device is still
                    // offline a new dialog is shown before this one closes.
                    handleGalleryResult(list)
                    networkHandle.dismiss()
                },
                {
                    networkHandle.dismiss()
                }
            )
        }
    }

    /**
     * Builds the upload argument from a subscription state plus this fragment's arguments. Product
     * id and purchase token are filled only for a Purchased subscription; for any other state or
     * null, both stay null.
     */
    fun launchUploadFlow(
        subscriptionData: SubscriptionData?,
        selectedImages: ArrayList<String>?,
        flowRef: String,
        referenceImages: ArrayList<String>?,
        faceSwapCollection: FaceSwapCollection?
    ) {
        val productId = (subscriptionData as? SubscriptionData.Purchased)?.productId
        val purchaseToken = (subscriptionData as? SubscriptionData.Purchased)?.purchaseToken
        val localCollectionId = StepTwoFragmentArgs.fromBundle(requireArguments()).localCollectionId
        val selectionType = StepTwoFragmentArgs.fromBundle(requireArguments()).selectionType
        val definitions = StepTwoFragmentArgs.fromBundle(requireArguments()).definitions
        // Copied into a read-only List; a null input stays null.
        val referenceImageList = referenceImages?.toList()
        val flowTypeRef = StepTwoFragmentArgs.fromBundle(requireArguments()).flowTypeRef

        val uploadArg = UploadBaseArg(
            subscriptionId = productId,
            purchaseToken = purchaseToken,
            selectedImages = selectedImages,
            definitions = definitions,
            route = flowRef,
            selectionType = selectionType,
            collection_id = localCollectionId,
            referenceImages = referenceImageList,
            faceSwapCollection = faceSwapCollection,
            flowType = flowTypeRef
        )

        navigationCallbacks?.navigateTo(UploadRequest(uploadArg), null)
    }

    /**
     * The same upload navigation as launchUploadFlow, but the caller supplies token and product id
     * directly, and reference images are always null.
     */
    fun launchUploadBase(
        purchaseToken: String?,
        productId: String?,
        selectedImages: ArrayList<String>?,
        flowRef: String?,
        faceSwapCollection: FaceSwapCollection?
    ) {
        val localCollectionId = StepTwoFragmentArgs.fromBundle(requireArguments()).localCollectionId
        val selectionType = StepTwoFragmentArgs.fromBundle(requireArguments()).selectionType
        val definitions = StepTwoFragmentArgs.fromBundle(requireArguments()).definitions
        val flowTypeRef = StepTwoFragmentArgs.fromBundle(requireArguments()).flowTypeRef

        val uploadArg = UploadBaseArg(
            subscriptionId = productId,
            purchaseToken = purchaseToken,
            selectedImages = selectedImages,
            definitions = definitions,
            route = flowRef,
            selectionType = selectionType,
            collection_id = localCollectionId,
            referenceImages = null,
            faceSwapCollection = faceSwapCollection,
            flowType = flowTypeRef
        )

        navigationCallbacks?.navigateTo(UploadRequest(uploadArg), null)
    }

    /**
     * Reviewer users get the reminder paywall with the reviewer type; everyone else gets the
     * weekly-yearly paywall with a toggle. The result returns under "REQUEST_KEY_STEP2_PAYWALL" to
     * the listener in onViewCreated, which continues only after a purchase.
     */
    fun launchWeeklyYearlyPaywall(
        origin: PaywallOrigin,
        type: PaywallPathType,
        image: PaywallCoverImage
    ) {
        val paywallId = if (coreSharedPref.isReviewer()) PaywallID.REMINDER else PaywallID.WEEKLY_YEARLY_WITH_TOGGLE
        val paywallType =
            if (coreSharedPref.isReviewer()) PaywallType.PAYWALL_REVIEWER else PaywallType.PAYWALL_WEEKLY_YEARLY

        val request = PaywallManagerFragmentRequest(
            "REQUEST_KEY_STEP2_PAYWALL",
            paywallId,
            origin,
            type,
            paywallType,
            PaywallUiData.Default(image, true),
            null
        )

        navigationCallbacks?.navigateTo(PaywallRequest(request), null)
    }

    /**
     * Uses the same reviewer switch and result key as the weekly-yearly launcher, but shows the AI
     * avatar paywall with a custom continue button. For non-reviewers the paywall type is still
     * the weekly-yearly one.
     */
    fun launchAiAvatarPaywall(
        origin: PaywallOrigin,
        type: PaywallPathType,
        image: PaywallCoverImage
    ) {
        val paywallId = if (coreSharedPref.isReviewer()) PaywallID.REMINDER else PaywallID.AI_AVATAR_PAYWALL
        val paywallType =
            if (coreSharedPref.isReviewer()) PaywallType.PAYWALL_REVIEWER else PaywallType.PAYWALL_WEEKLY_YEARLY

        val request = PaywallManagerFragmentRequest(
            "REQUEST_KEY_STEP2_PAYWALL",
            paywallId,
            origin,
            type,
            paywallType,
            PaywallUiData.CustomButton(uimodule.R.string.btn_continue, image, false),
            null
        )

        navigationCallbacks?.navigateTo(PaywallRequest(request), null)
    }
}
