/*
 * Lets the user choose photos for each person slot of a collection, then hands the chosen pictures
 * on to the upload step or to a paywall first. onViewCreated sets the minimum and maximum picture
 * counts from the route and the collection, and builds one row per person unless a restored list
 * already exists. Each row's tag serves as the fragment-result key for its gallery pick. Picks go
 * through FaceAnalysisViewModel, whose completion updates the shared person list and resubmits it
 * to the adapter. The view model's personList and paywallKeepState persist across recreation
 * through the saved-state bundle, and a purchased paywall result resumes the upload from the kept
 * state.
 */
package cosplay.ai.aiavatars.steps.selectprop

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.net.Uri
import androidx.fragment.app.setFragmentResultListener
import java.io.File
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import cosplay.ai.aiavatars.common.data.model.common.UploadBaseArg
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.FaceSwapCollection
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.PeopleData
import cosplay.ai.aiavatars.steps.common.GalleryRequest
import cosplay.ai.aiavatars.steps.common.PaywallRequest
import cosplay.ai.aiavatars.steps.common.SelectedImageCounts
import cosplay.ai.aiavatars.steps.common.UploadRequest
import cosplay.ai.aiavatars.steps.selectprop.adapter.SelectEditPersonData
import cosplay.ai.aiavatars.steps.selectprop.adapter.SelectionResultMapper
import cosplay.ai.aiavatars.steps.selectprop.model.EditPersonPaywallKeepStateData
import cosplay.ai.common.data.FlowType
import cosplay.ai.core.event.EventProvider
import cosplay.ai.core.extensions.getStringResourceByName
import cosplay.ai.core.extensions.loadFile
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
import cosplay.ai.uimodule.extensions.dp
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.setupStepProgress
import cosplay.ai.uimodule.extensions.show
import cosplay.ai.uimodule.extensions.animateStepProgress
import cosplay.ai.uimodule.toolbar.ToolbarConfig
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentEditPersonBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import progressdialog.ProgressDialog
import app.alertdialog.CustomAlertDialog
import avatars.R.drawable as DrawableIds
import support.getParcelableArrayListCompat
import support.getParcelableCompat
import uimodule.R.string as StringIds
import prefs.CoreSharedPref

/**
 * Shares state with its view model: personList, paywallKeepState and the min and max counts. Every
 * method below reads these rather than holding copies of its own.
 */
@AndroidEntryPoint
class SelectEditPersonFragment : Hilt_SelectEditPersonFragment() {

    /**
     * The adapter receives launchGallery as its callback, which takes a row's fragment tag and any
     * images already chosen for that row.
     */
    val selectPersonAdapter by lazy {
        SelectionResultMapper(::launchGallery)
    }

    /**
     * Scoped to the fragment, so it outlives the view. This is why onViewCreated only builds the
     * person list when it is empty.
     */
    override val editPersonViewModel: SelectEditPersonViewModel by viewModels<SelectEditPersonViewModel>()
    /**
     * MINIMUM_PASSABLE_COUNT is set in onViewCreated before any gallery result can be processed.
     */
    val faceAnalysisViewModel: FaceAnalysisViewModel by viewModels<FaceAnalysisViewModel>()

    val args by navArgs<SelectEditPersonArgs>()

    /**
     * Its isReviewer flag takes precedence over everything else when openPaywall picks the paywall
     * ID and type.
     */
    @Inject
    lateinit var coreSharedPref: CoreSharedPref

    /**
     * Created on the first loading state and reused afterwards; it is dismissed, not discarded,
     * when loading ends.
     */
    var dialog: ProgressDialog? = null
    /**
     * Any alert held here is dismissed before a gallery is opened.
     */
    var processor: CustomAlertDialog? = null

    override fun inflateBinding(): ViewBinding = FragmentEditPersonBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A bundle exists only on recreation. onCreate runs before onViewCreated, so a restored
        // non-empty list stops the list from being rebuilt from the collection.
        savedInstanceState?.let {
            try {
                val list = it.getParcelableArrayListCompat(
                    "personlist",
                    BaseAdapterData::class.java
                )
                // A null read leaves the view model's current list untouched instead of clearing
                // it.
                list?.let { list ->
                    editPersonViewModel.personList = list
                }
                val paywallKeepStateData = it.getParcelableCompat(
                    "paywallKeepStateData",
                    EditPersonPaywallKeepStateData::class.java
                )
                // A missing entry keeps whatever keep state the view model already has.
                paywallKeepStateData?.let {
                    editPersonViewModel.paywallKeepState = paywallKeepStateData
                }
            } catch (e: Exception) {
                // A state that cannot be restored is ignored
            }
        }
    }

    /**
     * These keys must match the ones read back in onCreate, or the restore silently finds nothing.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList("personlist", editPersonViewModel.personList)
        outState.putParcelable("paywallKeepStateData", editPersonViewModel.paywallKeepState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        super.onViewCreated(view, savedInstanceState)
        // The route selects a count preset. For example, "flux" takes FLUX_MULTI's min and max.
        // Any other route, null included, falls through to FACE_SWAP_MULTI.
        if (SelectEditPersonArgs.fromBundle(requireArguments()).uploadBaseArg.route == "wellaRia") {
            faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.AI_MIX_MULTI.min
            editPersonViewModel.maxCount = SelectedImageCounts.AI_MIX_MULTI.max
            editPersonViewModel.minCount = SelectedImageCounts.AI_MIX_MULTI.min
        } else if (SelectEditPersonArgs.fromBundle(requireArguments()).uploadBaseArg.route == "wellaRiaVideo") {
            faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.AI_MIX_VIDEO.min
            editPersonViewModel.maxCount = SelectedImageCounts.AI_MIX_VIDEO.max
            editPersonViewModel.minCount = SelectedImageCounts.AI_MIX_VIDEO.min
        } else if (SelectEditPersonArgs.fromBundle(requireArguments()).uploadBaseArg.route == "flux") {
            faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.FLUX_MULTI.min
            editPersonViewModel.maxCount = SelectedImageCounts.FLUX_MULTI.max
            editPersonViewModel.minCount = SelectedImageCounts.FLUX_MULTI.min
        } else {
            faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.FACE_SWAP_MULTI.min
            editPersonViewModel.maxCount = SelectedImageCounts.FACE_SWAP_MULTI.max
            editPersonViewModel.minCount = SelectedImageCounts.FACE_SWAP_MULTI.min
        }
        // A route of null loads as "faceSwapRoop". The collection's input_image_counts override
        // the preset field by field. For example, min 3 with max null gives minCount 3 and keeps
        // the preset's maxCount.
        val selectEditSlotData = editPersonViewModel.loadCollection(
            requireContext(),
            SelectEditPersonArgs.fromBundle(requireArguments()).uploadBaseArg.route ?: "faceSwapRoop",
            SelectEditPersonArgs.fromBundle(requireArguments()).uploadBaseArg.collection_id
        )
        selectEditSlotData?.let {
            it.input_image_counts?.let { counts ->
                faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = counts.min
                    ?: faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT
                editPersonViewModel.maxCount = counts.max ?: editPersonViewModel.maxCount
                editPersonViewModel.minCount = counts.min ?: editPersonViewModel.minCount
            }
        }
        // Building only into an empty list avoids duplicate rows when the view is recreated while
        // the view model, or a restored bundle, still holds the rows.
        if (editPersonViewModel.personList.isEmpty()) {
            val personCollection = editPersonViewModel.loadCollection(
                requireContext(),
                SelectEditPersonArgs.fromBundle(requireArguments()).uploadBaseArg.route ?: "faceSwapRoop",
                SelectEditPersonArgs.fromBundle(requireArguments()).uploadBaseArg.collection_id
            )
            // people_prop wins whenever it is non-null, even if empty, because let then returns
            // Unit and the elvis never reaches people. A title comes from a localization_id such
            // as "Slot.A", looked up as resource "slot_a", falling back to the entry's own title.
            // Without a localization_id, "male" gets the male string and any other type, null
            // included, gets the female string. Each tag is unique per index and later serves as
            // that row's gallery request key.
            personCollection?.people_prop?.let {
                it.forEachIndexed { index, count ->
                    editPersonViewModel.personList.add(
                        SelectEditPersonData(
                            id = "$index",
                            title = count.localization_id?.let { value ->
                                requireContext().getStringResourceByName(
                                    value.replace(".", "_").lowercase()
                                ) ?: count.title
                            } ?: if (count.type == "male") getString(
                                StringIds.male
                            ) else getString(StringIds.female),
                            gender = count.type,
                            tag = "Fragment_GALLERY_REQUEST_KEY_STEPS$index",
                            index = index,
                            minCount = editPersonViewModel.minCount,
                            maxCount = editPersonViewModel.maxCount
                        )
                    )
                }
            } ?: personCollection?.people?.let {
                // The fallback holds bare gender strings, so the title is only the male or female
                // string.
                it.forEachIndexed { index, count ->
                    editPersonViewModel.personList.add(
                        SelectEditPersonData(
                            id = "$index",
                            title = if (count == "male") getString(
                                StringIds.male
                            ) else getString(StringIds.female),
                            gender = count,
                            tag = "Fragment_GALLERY_REQUEST_KEY_STEPS$index",
                            index = index,
                            minCount = editPersonViewModel.minCount,
                            maxCount = editPersonViewModel.maxCount
                        )
                    )
                }
            }
        }
        // toList hands the adapter a new list object rather than the mutable one that later steps
        // keep changing.
        selectPersonAdapter.submitData(editPersonViewModel.personList.toList())
        editPersonViewModel.updateSelectedPersonCount()
        observeButtonState()
        // One listener is registered per person row, keyed by its tag. Registering again for the
        // same key on a later onViewCreated replaces the earlier listener.
        editPersonViewModel.personList.forEach { item ->
            if (item is SelectEditPersonData) {
                setFragmentResultListener(requestKey = item.tag) { _, bundle ->
                    // The gallery's pick (a copy's path for a single one) is saved and
                    // face-checked; ImportResultHandler applies the pictures with a face.
                    when (val picked = bundle.getParcelableCompat(item.tag, GalleryFragmentResult::class.java)) {
                        is GalleryFragmentResult.Selected.MultipleSelection -> picked.items
                        is GalleryFragmentResult.Selected.SingleSelection -> listOf(MediaUriData(0, Uri.fromFile(File(picked.uri))))
                        else -> null
                    }?.let {
                        // Only single or multiple selections reach this point. Any other result
                        // kind, or a missing one, yields null and nothing is processed.
                        ProcessPicturesRunnable(this, item.tag, it).run()
                    }
                }
            }
        }

        // Only SAMPLE_MULTI shows a step title; every other flow gets an empty title.
        val flowType =
            FlowType.mapFromRef(SelectEditPersonArgs.fromBundle(requireArguments()).uploadBaseArg.flowType)
        val title =
            when (flowType) {
                FlowType.SAMPLE_MULTI -> {
                    getString(StringIds.step_2_2)
                }

                else -> {
                    ""
                }
            }
        (binding as FragmentEditPersonBinding?)?.customToolbar?.setToolbar(
            ToolbarConfig(
                title = title,
                isBackVisible = true,
                backIconBackground = -1,
                titleColor = -1,
                backListener = toolbarListener
            )
        )
        (binding as FragmentEditPersonBinding?)?.thirdDash?.let {
            // The progress is set up before it is animated. thirdDash stays visible only in the
            // SAMPLE_MULTI branch further down.
            it.setupStepProgress()
            it.animateStepProgress()
        }

        (binding as FragmentEditPersonBinding?)?.rwStep21?.let {
            it.adapter = selectPersonAdapter
            it.layoutManager = LinearLayoutManager(requireContext())
            // Tells the RecyclerView that adapter changes do not alter its own size.
            it.setHasFixedSize(true)
        }

        // Collection restarts on every start and stops on stop. While loading, a cancel callback
        // bound to this fragment is attached each time the dialog is shown.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                faceAnalysisViewModel.isLoading.collectLatest { isLoading ->
                    if (isLoading) {
                        if (dialog == null) {
                            dialog = ProgressDialog(requireContext())
                        }
                        dialog?.showDialog(null, ProgressCancelledCallback(this@SelectEditPersonFragment))
                    } else {
                        dialog?.dismissDialog()
                    }
                }
            }
        }

        faceAnalysisViewModel.countLiveData.observe(viewLifecycleOwner) { }

        // The handler updates personList first. Resubmitting afterwards makes the adapter show the
        // newly accepted pictures.
        faceAnalysisViewModel.completeLiveData.observe(viewLifecycleOwner) {
            ImportResultHandler(this).invoke(it)
            selectPersonAdapter.submitData(editPersonViewModel.personList.toList())
        }

        // Handle continue button click
        (binding as FragmentEditPersonBinding?)?.continueBtn?.setOnClickListener(ContinueClickListener(this))

        // Track that the selfie examples screen was opened
        EventProvider.sendEvent(null, "selfieExamplesOpen")
        // SAMPLE_MULTI shows the second and third dashes, with the second moved 12dp from the
        // start. Every other flow hides all four dashes.
        when (
            FlowType.mapFromRef(
                SelectEditPersonArgs.fromBundle(
                    requireArguments()
                ).uploadBaseArg.flowType
            )
        ) {
            FlowType.SAMPLE_MULTI -> {
                (binding as FragmentEditPersonBinding?)?.firstDash?.hide()
                (binding as FragmentEditPersonBinding?)?.forthDash?.hide()
                (binding as FragmentEditPersonBinding?)?.secondDash?.show()
                (binding as FragmentEditPersonBinding?)?.secondDash?.let {
                    (it.layoutParams as (ViewGroup.MarginLayoutParams)).marginStart = 12.dp
                    // Assigning layoutParams back to the view makes it request a layout, so the
                    // changed margin actually takes effect.
                    it.layoutParams = it.layoutParams
                }
            }

            else -> {
                (binding as FragmentEditPersonBinding?)?.firstDash?.hide()
                (binding as FragmentEditPersonBinding?)?.thirdDash?.hide()
                (binding as FragmentEditPersonBinding?)?.forthDash?.hide()
                (binding as FragmentEditPersonBinding?)?.secondDash?.hide()
            }
        }
        // This key must equal the request key that openPaywall sends. Only a Purchased result
        // continues, and only when a keep state exists; any other result leaves the screen as it
        // is.
        setFragmentResultListener("REQUEST_KEY_STEP_EDIT_PERSON_PAYWALL") { _, bundle ->
            val result = bundle.getParcelableCompat(
                "RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG",
                CosplayPaywallResultAction::class.java
            )
            if (result is CosplayPaywallResultAction.Purchased) {
                // Launched in the view's lifecycle scope, so the work is cancelled if the view is
                // destroyed first.
                viewLifecycleOwner.lifecycleScope.launch {
                    editPersonViewModel.paywallKeepState?.let { state ->
                        openUploadStep(
                            editPersonViewModel.getSubscriptionData(),
                            state.keepState,
                            state.collection
                        )
                    }
                }
            }
        }

    }

    /**
     * The product ID and purchase token are set only for a Purchased subscription; otherwise both
     * are null. Each person row gets the image count at its own index. For example, images [[a,
     * b], [c]] gives counts 2 and 1, and a third person gets null.
     */
    fun openUploadStep(
        subscriptionData: SubscriptionData?,
        images: List<List<MediaUriData>>?,
        collection: FaceSwapCollection?
    ) {
        val subscriptionId = (subscriptionData as? SubscriptionData.Purchased)?.productId
        val purchaseToken = (subscriptionData as? SubscriptionData.Purchased)?.purchaseToken
        val peopleList = ArrayList<PeopleData>()
        editPersonViewModel.personList.forEachIndexed { index, item ->
            if (item is SelectEditPersonData) {
                peopleList.add(
                    PeopleData(
                        index.toString(),
                        item.title,
                        item.gender,
                        images?.getOrNull(index)?.size
                    )
                )
            }
        }
        val uploadBaseArg = SelectEditPersonArgs.fromBundle(requireArguments()).uploadBaseArg
        var selections: ArrayList<BaseAdapterData>? = null
        // Selections are built only for routes other than "faceSwapRoop", null included.
        if (uploadBaseArg.route != "faceSwapRoop") {
            val context = requireContext()
            val collectionId = SelectEditPersonArgs.fromBundle(requireArguments()).uploadBaseArg.collection_id
            // Remote selections win; the bundled json file is the fallback
            selections = try {
                // An empty remote value falls back to the bundled
                // "<collectionId>_selections.json". A remote value that fails to parse also falls
                // back to that file. If the file fails too, the result is null.
                val remoteSelections =
                    editPersonViewModel.remoteConfig.getRemoteValue("${collectionId}_selections")
                Gson().fromJson<ArrayList<BaseAdapterData>>(
                    if (remoteSelections.isEmpty()) loadFile(context, "${collectionId}_selections.json")
                    else remoteSelections,
                    object : TypeToken<ArrayList<BaseAdapterData>>() {}.type
                )
            } catch (e: Exception) {
                try {
                    Gson().fromJson<ArrayList<BaseAdapterData>>(
                        loadFile(context, "${collectionId}_selections.json"),
                        object : TypeToken<ArrayList<BaseAdapterData>>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
            }
            // An empty parsed list is passed on as null, the same as a failed parse.
            if (selections.isNullOrEmpty()) selections = null
        }
        // With no navigation callbacks attached, nothing happens.
        navigationCallbacks?.navigateTo(
            UploadRequest(
                UploadBaseArg(
                    subscriptionId = subscriptionId,
                    purchaseToken = purchaseToken,
                    genderType = uploadBaseArg.genderType,
                    route = uploadBaseArg.route,
                    collection_id = uploadBaseArg.collection_id,
                    skinType = uploadBaseArg.skinType,
                    selections = selections,
                    faceSwapCollection = collection,
                    flowType = uploadBaseArg.flowType,
                    images = images,
                    people = peopleList
                )
            ),
            null
        )
    }

    /**
     * Unlike openUploadStep, the caller supplies the token, the subscription ID and the route. No
     * selections or people list are sent.
     */
    fun openUploadStepForRoute(
        purchaseToken: String?,
        subscriptionId: String?,
        images: List<List<MediaUriData>>?,
        route: String?,
        collection: FaceSwapCollection?
    ) {
        val uploadBaseArg = SelectEditPersonArgs.fromBundle(requireArguments()).uploadBaseArg
        navigationCallbacks?.navigateTo(
            UploadRequest(
                UploadBaseArg(
                    subscriptionId = subscriptionId,
                    purchaseToken = purchaseToken,
                    genderType = uploadBaseArg.genderType,
                    route = route,
                    collection_id = uploadBaseArg.collection_id,
                    skinType = uploadBaseArg.skinType,
                    selections = null,
                    faceSwapCollection = collection,
                    flowType = uploadBaseArg.flowType,
                    images = images
                )
            ),
            null
        )
    }

    fun openPaywall(images: List<List<MediaUriData>>?, collection: FaceSwapCollection?, route: String?) {
        // Outside the roop flow and without a trial, the paywall shows a continue button
        val isCustomButtonPaywall = route != "faceSwapRoop" &&
            SelectEditPersonArgs.fromBundle(requireArguments()).subscriptionType != "TRIAL"
        // Stored before navigating, so the Purchased result handler can resume with these images
        // and this collection. It is also saved in the instance-state bundle.
        editPersonViewModel.paywallKeepState = EditPersonPaywallKeepStateData(images, collection, route, false)
        // Reviewer mode outranks the button check. For example, route "flux" with subscriptionType
        // "TRIAL", for a non-reviewer, gives WEEKLY_YEARLY_WITH_TOGGLE with the Default UI.
        val paywallId = if (coreSharedPref.isReviewer()) {
            PaywallID.REMINDER
        } else if (isCustomButtonPaywall) {
            PaywallID.AI_AVATAR_PAYWALL
        } else {
            PaywallID.WEEKLY_YEARLY_WITH_TOGGLE
        }
        val paywallOrigin = PaywallOrigin.mapFromRef(route)
        val paywallPathType = PaywallPathType.mapFromPath(route)
        val paywallType = if (coreSharedPref.isReviewer()) {
            PaywallType.PAYWALL_REVIEWER
        } else {
            PaywallType.PAYWALL_WEEKLY_YEARLY
        }
        // A collection paywall_asset becomes a URL cover with a placeholder drawable; without one,
        // the default cover is used.
        val coverImage = collection?.paywall_asset?.let {
            PaywallCoverImage.URL(it, DrawableIds.paywall_place_holder)
        } ?: PaywallCoverImage.Default
        val uiData = if (isCustomButtonPaywall) {
            PaywallUiData.CustomButton(StringIds.btn_continue, coverImage, false)
        } else {
            PaywallUiData.Default(coverImage, true)
        }
        // The request key ties the result back to the listener registered in onViewCreated.
        val request = PaywallManagerFragmentRequest(
            "REQUEST_KEY_STEP_EDIT_PERSON_PAYWALL",
            paywallId,
            paywallOrigin,
            paywallPathType,
            paywallType,
            uiData,
            null
        )
        navigationCallbacks?.navigateTo(PaywallRequest(request), null)
    }

    /**
     * A maximum of 1 opens single selection; otherwise multiple selection opens with the current
     * min and max and any prior picks. The row tag passed here is the key that row's result
     * listener waits on.
     */
    fun launchGallery(fragmentTag: String, selectedImages: List<MediaUriData>?) {
        processor?.dismiss()
        if (editPersonViewModel.maxCount == 1) {
            navigationCallbacks?.navigateTo(
                GalleryRequest(
                    GallerySelectionType.Single(true, 2),
                    fragmentTag, fragmentTag, FaceDetectionConfig(Int.MAX_VALUE)
                ), null
            )
        } else {
            navigationCallbacks?.navigateTo(
                GalleryRequest(
                    GallerySelectionType.Multiple(
                        editPersonViewModel.minCount, editPersonViewModel.maxCount, selectedImages
                            ?: emptyList(), false
                    ), fragmentTag, fragmentTag, FaceDetectionConfig(Int.MAX_VALUE)
                ), null
            )
        }
    }

    /**
     * Posted on blurryBg with a 200 ms delay. If the binding is null, no gallery is opened.
     */
    fun launchGalleryDelayed(fragmentTag: String, selectedImages: List<MediaUriData>) {
        (binding as FragmentEditPersonBinding?)?.blurryBg?.postDelayed({
            launchGallery(fragmentTag, selectedImages)
        }, 200)
    }
}
