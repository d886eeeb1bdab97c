/*
 * Shows the results held by ResultListViewModel as a horizontal snapping carousel, with controls
 * to go back, save, share, unlock, make a video from a result, and jump to suggested packs from a
 * bottom sheet. The view model is scoped to the result_nav graph, so values written by other
 * destinations of that graph are read here. onViewCreated builds the bottom sheet and the
 * carousel, wires every click, and starts the flows that switch the unlock, pro badge and loading
 * views. Paywalls and the face-crop step are opened by navigation, and their outcomes return
 * through setFragmentResultListener under matching request keys. The view-model fields are saved
 * to the instance bundle and read back in onCreate, so the screen can be rebuilt after the process
 * is recreated.
 */
package cosplay.ai.aiavatars.result.resultdetail

import app.alertdialog.CustomAlertDialog
import app.alertdialog.CustomAlertDialogData
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.text.TextUtilsCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.setFragmentResultListener
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.carousel.CarouselAdapter
import app.carousel.CenterEdgeDecoration
import app.carousel.SpacingDecoration
import cosplay.ai.aiavatars.R
import cosplay.ai.aiavatars.common.data.model.common.OpenModelIdData
import cosplay.ai.aiavatars.common.data.model.common.toUploadArgBase
import cosplay.ai.aiavatars.result.model.ResultDetailAllData
import cosplay.ai.aiavatars.result.resultdetail.model.CreateVideoFlowState
import cosplay.ai.aiavatars.result.resultdetail.model.ShareType
import cosplay.ai.aiavatars.result.resultlist.ResultListViewModel
import cosplay.ai.aiavatars.steps.crop.model.StepCropFragmentResultData
import cosplay.ai.common.data.Deeplink
import cosplay.ai.common.data.FlowType
import cosplay.ai.common.data.GenderType
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallCoverImage
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallCoverVideo
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallPathType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.share.main.BitmapViewModel
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.bottomsheetgrid.data.BottomSheetGridItemUIData
import cosplay.ai.uimodule.bottomsheetgrid.data.BottomSheetGridSelectorData
import cosplay.ai.uimodule.bottomsheetprofile.BottomSheetProfileSelectorDialog
import cosplay.ai.uimodule.carouselimages.Image
import cosplay.ai.uimodule.carouselimages.ProminentLayoutManager
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.isVisible
import cosplay.ai.uimodule.extensions.show
import dagger.hilt.android.AndroidEntryPoint
import databinding.ResultDetailBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.ErrorReporter
import paywall.PaywallProductProvider
import prefs.CoreSharedPref
import support.getParcelableArrayListCompat
import support.getParcelableCompat
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class ResultDetailFragmentAll : Hilt_ResultDetailFragmentAll<ResultDetailBinding>() {

    /**
     * Obtained through hiltNavGraphViewModels(R.id.result_nav), so one instance lives as long as
     * that graph's back stack entry. It is shared by every destination that asks for it the same
     * way, which is how contentDetail, position, pathType and the selected pictures reach this
     * screen.
     */
    override val viewModel: ResultListViewModel by hiltNavGraphViewModels(R.id.result_nav)
    private var loadingDialog: CustomAlertDialog? = null
    /**
     * Assigned only in onViewCreated. listenSaver, saveImage and shareImage dereference it, so
     * they must not run before the view is created. It is built with this fragment as the store
     * owner, so it is private to this fragment and not shared through the nav graph.
     */
    private lateinit var bitmapViewModel: BitmapViewModel
    /**
     * Set in onViewCreated. setUnlockVisible walks its images to switch the watermark, and does
     * nothing while it is still null.
     */
    var imageAdapter: CarouselAdapter? = null
    var profileSelectorDialog: BottomSheetProfileSelectorDialog? = null

    @Inject
    lateinit var subscriptionInfoList: PaywallProductProvider

    /**
     * Read only in openResubscribePaywall, where isReviewer() picks both the paywall id and the
     * paywall type.
     */
    @Inject
    lateinit var coreSharedPref: CoreSharedPref

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle and enabled from the start. Every back
        // press while the fragment is at least started reaches it and is consumed, even when the
        // body does nothing.
        requireActivity().onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // While the loading layout is shown, back is swallowed, so a running save or share
                // cannot be left halfway. If binding is null, the safe-call chain yields null, and
                // null != true is true, so the screen still logs shareBack and pops.
                if (binding?.loadingLayout?.isVisible != true) {
                    viewModel.eventHelper.shareBack()
                    findNavController().popBackStack()
                }
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restore the state from the savedInstanceState bundle
        savedInstanceState?.let {
            // This runs only when the fragment is being recreated. On a first creation the view
            // model keeps whatever the previous screen stored. Each read has a default for a
            // missing key: true for both visibility flags, 0 for the indexes, and null for the
            // strings.
            try {
                viewModel.apply {
                    isProBadgeVisible = it.getBoolean("isProBadgeVisible", true)
                    isUnlockVisible = it.getBoolean("isUnlockVisible", true)
                    selectedIndex = it.getInt("selectedIndex", 0)
                    latestSelectedAvatarIndex = it.getInt("latestSelectedAvatarIndex", 0)
                    // onSaveInstanceState writes this key from selectedIndex. After a restore,
                    // position is therefore the last item the carousel settled on, and
                    // onViewCreated scrolls back to it.
                    position = it.getInt("position", 0)
                    latestSelected4k = it.getString("latestSelected4k", null)
                    latestSelectedAvatarId = it.getString("latestSelectedAvatarId", null)
                    latestSelectedSaveUrl = it.getString("latestSelectedSaveUrl", null)
                    latestSelectedShareUrl = it.getString("latestSelectedShareUrl", null)
                    photoCnt = it.getString("photoCnt", null)
                    packType = it.getString("packType", null)
                    genderType = it.getString("genderType", null)
                    tagText = it.getString("tagText", null)
                    customPaywallImage = it.getString("customPaywallImage", null)
                    // The key is spelled correlation_id here and in onSaveInstanceState, unlike
                    // the camelCase keys around it. Both sides must change together, or the value
                    // is lost on restore.
                    correlationId = it.getString("correlation_id", null)
                    pathType = it.getString("pathType", null)
                }

                // The parcelable and list fields are assigned only when present in the bundle. A
                // missing or null entry leaves the view model's current value in place, rather
                // than clearing it.
                val savedOpenModelIdData =
                    it.getParcelableCompat("openModelIdData", OpenModelIdData::class.java)
                savedOpenModelIdData?.let {
                    viewModel.openModelIdData = it
                }
                val loadedContentDetails =
                    it.getParcelableArrayListCompat("contentDetail", ResultDetailAllData::class.java)
                loadedContentDetails?.let { s ->
                    viewModel.contentDetail = s
                }

                val loadedContentList =
                    it.getParcelableArrayListCompat("contentList", BaseAdapterData::class.java)
                loadedContentList?.let { s ->
                    viewModel.contentList = s
                }
            } catch (ex: Exception) {
            }
        }
    }

    // Save the current state of the fragment to the outState bundle
    override fun onSaveInstanceState(outState: Bundle) {
        // Every key written here must match the key read in onCreate. Renaming it on only one side
        // quietly drops that field after recreation.
        viewModel.apply {
            outState.putBoolean("isProBadgeVisible", isProBadgeVisible)
            outState.putBoolean("isUnlockVisible", isUnlockVisible)
            outState.putInt("selectedIndex", selectedIndex)
            outState.putInt("latestSelectedAvatarIndex", latestSelectedAvatarIndex)
            // The position key stores selectedIndex, the item the carousel last settled on, not
            // the position the screen was opened with. For example, a screen opened at 2 and
            // scrolled to 5 restores at 5.
            outState.putInt("position", selectedIndex)
            outState.putString("latestSelected4k", latestSelected4k)
            outState.putString("latestSelectedAvatarId", latestSelectedAvatarId)
            outState.putString("latestSelectedSaveUrl", latestSelectedSaveUrl)
            outState.putString("latestSelectedShareUrl", latestSelectedShareUrl)
            outState.putString("photoCnt", photoCnt)
            outState.putString("packType", packType)
            outState.putString("genderType", genderType)
            outState.putString("tagText", tagText)
            outState.putString("customPaywallImage", customPaywallImage)
            outState.putString("correlation_id", correlationId)
            outState.putString("pathType", pathType)
            outState.putParcelable("openModelIdData", openModelIdData)
            // putParcelableArrayList needs ArrayList values. contentDetail and contentList are
            // assigned from the lists read back in onCreate, so their types must stay ArrayLists
            // of parcelables.
            outState.putParcelableArrayList("contentDetail", viewModel.contentDetail)
            outState.putParcelableArrayList("contentList", viewModel.contentList)
        }

        // Call the superclass implementation
        super.onSaveInstanceState(outState)
    }

    /**
     * The layout is inflated with no parent and attachToRoot false. Because of that, the root
     * view's layout_ attributes are not applied at inflation; the fragment container lays the root
     * out when it is returned from onCreateView.
     */
    override fun inflateBinding() = ResultDetailBinding.bind(
        layoutInflater.inflate(
            R.layout.dialog_result_detail,
            null, false
        )
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onCreateView builds the binding itself instead of relying on the base class. This lets
        // the touch listener be attached to the carousel before the view is returned and before
        // onViewCreated wires everything else.
        binding = inflateBinding()
        binding?.rvSections?.setOnTouchListener(ResultDetailTouchListener(this))
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The suggestion list is picked by pathType: faceSwapRoop, wellaRia and flux each have
        // their own list, and any other value uses aiAvatar. Each item of the chosen list gets the
        // dialog's baseUrl written into it in place before it is used. If dialogData is null,
        // faceSwapList is null.
        val dialogData = viewModel.getBottomSheetGridSelector(requireContext())
        val faceSwapList: List<BottomSheetGridItemUIData>?
        when {
            viewModel.pathType == "faceSwapRoop" -> {
                dialogData?.faceSwap?.forEach { item ->
                    item.setBaseUrl(dialogData.baseUrl)
                }
                faceSwapList = dialogData?.faceSwap
            }

            viewModel.pathType == "wellaRia" -> {
                dialogData?.wellaRia?.forEach { item ->
                    item.setBaseUrl(dialogData.baseUrl)
                }
                faceSwapList = dialogData?.wellaRia
            }

            viewModel.pathType == "flux" -> {
                dialogData?.flux?.forEach { item ->
                    item.setBaseUrl(dialogData.baseUrl)
                }
                faceSwapList = dialogData?.flux
            }

            else -> {
                dialogData?.aiAvatar?.forEach { item ->
                    item.setBaseUrl(dialogData.baseUrl)
                }
                faceSwapList = dialogData?.aiAvatar
            }
        }

        // Each item's id is its index from before the shuffle, so ids still point at the original
        // order. After shuffling, items whose deeplink collection equals the current
        // selectedCollection are dropped. For example, six items with one match leave five, in
        // random order.
        val bottomSheetGridSelectorData =
            faceSwapList?.mapIndexed { index, bottomSheetGridItemUIData ->
                BottomSheetGridSelectorData("$index", bottomSheetGridItemUIData)
            }?.toMutableList()?.apply { shuffle() }?.filterNot {
                it.bottomSheetGridItemUIData.deeplink?.collection == viewModel.selectedCollection
            }

        // Caps the bottom sheet at four suggestions: 7 items give 4, 2 give 2, and a null or empty
        // list gives 0. subList(0, count) therefore never runs past the end.
        val dialogFaceSwapSelectionCount = if (bottomSheetGridSelectorData.isNullOrEmpty())
            0
        else if (bottomSheetGridSelectorData.size < 4)
            bottomSheetGridSelectorData.size
        else
            4
        // The first callback follows the tapped item's deeplink. The second starts
        // navigateToUpload, a suspend function, in the view lifecycle scope, so that work is
        // cancelled if the view is destroyed.
        binding?.bottomDialog?.setData(
            bottomSheetGridSelectorData?.subList(0, dialogFaceSwapSelectionCount),
            { data: BottomSheetGridSelectorData ->
                data.bottomSheetGridItemUIData.deeplink?.let { handleDeeplink(it) }
            },
            { data: OpenModelIdData ->
                viewLifecycleOwner.lifecycleScope.launch {
                    navigateToUpload(data)
                }
            }
        )
        // Logged on every view creation, including when the user returns to this screen from the
        // back stack.
        viewModel.eventHelper.shareOpen()

        val owner: ViewModelStoreOwner = this
        val application = requireActivity().application
        // AndroidViewModelFactory supplies the Application to BitmapViewModel. Because the owner
        // is this fragment, the instance survives configuration changes together with the
        // fragment.
        bitmapViewModel =
            ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory(application)).get(
                BitmapViewModel::class.java
            )

        // Toggle the visibility of the pro badge
        if (viewModel.isProBadgeVisible) {
            binding?.saveToPhotosImage4kpro?.show()
        } else {
            binding?.saveToPhotosImage4kpro?.hide()
        }

        // This is the saved flag applied at first draw. The detailListViewState collector or the
        // flux branch below may override it later through setUnlockVisible.
        if (viewModel.isUnlockVisible) {
            binding?.unlockHolder?.show()
        } else {
            binding?.unlockHolder?.hide()
        }

        // The title is 1-based, for example position 0 out of 5 results reads 1 and 5 in the
        // R.string.of format. It is rewritten whenever the carousel settles on a different item.
        binding?.toolbarTitleTV?.text = requireContext().getString(
            R.string.of,
            (viewModel.position + 1).toString(),
            viewModel.contentDetail.size.toString()
        )

        // Initialize the ProminentLayoutManager instance
        val layoutManager = ProminentLayoutManager(requireContext())

        // Create a list of Image objects and populate it from contentDetail
        val images = viewModel.contentDetail.map { data ->
            // Parse the dimension string to get the width and height
            val dimensions = data.dimension?.split("x")
            // The dimension is expected as a width and height joined by x: "768x1024" gives 768
            // and 1024. A null dimension, or a missing part, falls back to 500.
            val width = dimensions?.getOrNull(0)?.toInt() ?: 500
            val height = dimensions?.getOrNull(1)?.toInt() ?: 500
            // Read once while the images are built. A later change to the unlock state reaches the
            // adapter through setUnlockVisible, which flips showWatermark on these same images.
            val hasBackground = viewModel.isUnlockVisible
            val isPremium = viewModel.isPremium
            // Per-person weights are passed only when shareType maps to PEOPLE_WEIGHTS. The
            // adapter gets the same test as shareTypeWeighted.
            val weights =
                if (ShareType.mapFromRef(viewModel.shareType) == ShareType.PEOPLE_WEIGHTS) data.weights else null
            // selectedPictures holds one group per person, index 0 and index 1, the same indexes
            // onCreateVideo uses for male and female. Only the first picture of each group is
            // shown, and a missing group gives null.
            val maleCollage = viewModel.selectedPictures?.getOrNull(0)?.getOrNull(0)?.realPath
            val femaleCollage = viewModel.selectedPictures?.getOrNull(1)?.getOrNull(0)?.realPath
            // Create and return an Image object
            Image(data.url ?: "", width, height, hasBackground, isPremium, weights, maleCollage, femaleCollage)
        }
        // Initialize the CarouselAdapter instance
        val fluxVideoDisabled =
            viewModel.getFeatureFilters(requireContext())?.disabled_paths?.contains("fluxVideo") == true

        // The adapter gets its own ArrayList copy of the images. setUnlockVisible then changes the
        // Image objects through imageAdapter.images, not through this local list.
        imageAdapter =
            CarouselAdapter(
                ArrayList(images), fluxVideoDisabled = fluxVideoDisabled,
                shareTypeWeighted = ShareType.mapFromRef(viewModel.shareType) == ShareType.PEOPLE_WEIGHTS,
                onCreateVideo = create@{ image ->
                    // The video is made of the pack's person: its picture and its share in the
                    // result (a plain result counts as one half).
                    val male = GenderType.mapFromRef(viewModel.genderType) != GenderType.FEMALE
                    // Any gender other than FEMALE, including an unknown one, counts as male and
                    // uses weight index 0. For example, weights [0.3, 0.7] for a female pack give
                    // 0.7 × 100 = 70. With no weights the result is 0.5 × 100 = 50.
                    val weight = ((image.weights?.getOrNull(if (male) 0 else 1) ?: 0.5) * 100).toFloat()
                    // When that person has no first picture, the lambda returns early, with no
                    // event logged and no navigation.
                    val file2 = viewModel.selectedPictures?.getOrNull(if (male) 0 else 1)?.getOrNull(0)
                        ?: return@create
                    // Every picture id of the chosen person's group is sent with the event. The
                    // logged weight is the same percentage passed to the crop step.
                    val ids = viewModel.selectedPictures?.get(if (male) 0 else 1)?.map { picture -> picture.imageId }
                    viewModel.eventHelper.shareClickWeight(
                        (weight).toDouble(),
                        ids,
                        viewModel.correlationId,
                        viewModel.pathType
                    )
                    // Opens the weighted face-crop step with the tag, the picture's path, the
                    // gender and the whole-number weight, for example 70. A crop result that
                    // arrives under RESULT_BUNDLE_STEP_FACE_CROP is handled by the listener
                    // further down.
                    findNavController().navigate(
                        ResultDetailFragmentDirections.actionResultDetailFragmentToStepFaceCropFluxWeight(
                            viewModel.tagText,
                            file2.realPath,
                            GenderType.mapFromRef(if (male) GenderType.MALE.ref else GenderType.FEMALE.ref),
                            weight.toInt()
                        )
                    )

                })

        // PagerSnapHelper settles on one item per fling. The same instance is used by the scroll
        // listener to find the settled view and by smoothSnapToPosition, so all three agree on
        // which item is current.
        val snapHelper: SnapHelper = androidx.recyclerview.widget.PagerSnapHelper()

        // True when the current locale is laid out left to right
        val isLtr =
            TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR

        // Set up the RecyclerView to use the ProminentLayoutManager and the CarouselAdapter
        binding?.rvSections?.apply {
            // Keeps up to four off-screen item views bound, so swiping back and forth between
            // neighbours does not rebind them.
            setItemViewCacheSize(4)
            this.layoutManager = layoutManager
            this.adapter = imageAdapter
            val spaceSize = resources.getDimensionPixelSize(R.dimen.carausel_space)
            addItemDecoration(SpacingDecoration(spaceSize, isLtr))
            addItemDecoration(CenterEdgeDecoration(isLtr))
            snapHelper.attachToRecyclerView(this)
        }
        binding?.rvSections?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When the scrolling stops, update the position and TextView, and animate the items
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Runs only when scrolling stops. If no view is snapped, the position becomes
                    // NO_POSITION.
                    val snapView = snapHelper.findSnapView(layoutManager)
                    val snapPosition = snapView?.let {
                        layoutManager.getPosition(it)
                    } ?: RecyclerView.NO_POSITION
                    // Settling again on the same item does nothing, so the scale pass and the
                    // title update happen only when the index really changes.
                    if (viewModel.selectedIndex == snapPosition) return
                    layoutManager.applyProminentScale()
                    // Update the TextView with the current position
                    binding?.toolbarTitleTV?.text = requireContext().getString(
                        R.string.of,
                        (snapPosition + 1).toString(),
                        viewModel.contentDetail.size.toString()
                    )

                    // Save the selected index
                    viewModel.selectedIndex = snapPosition
                }
            }
        })

        // This jump has no animation. selectedIndex is set to the same value, so the first idle
        // scroll event at that item is ignored by the early return in the scroll listener.
        layoutManager.scrollToPosition(viewModel.position)
        viewModel.selectedIndex = viewModel.position

        // Runs once, just before the first draw after layout. If the target is not among the
        // visible items, it is animated into the snapped slot. For example, with position 5 and
        // items 2 to 3 visible, 3 < 5 triggers the snap. If the layout manager is not a
        // ProminentLayoutManager, both bounds fall back to 0.
        binding?.rvSections?.doOnPreDraw {
            val firstVisibleItemPosition =
                (binding?.rvSections?.layoutManager as? ProminentLayoutManager)?.findFirstVisibleItemPosition()
                    ?: 0
            val lastVisibleItemPosition =
                (binding?.rvSections?.layoutManager as? ProminentLayoutManager)?.findLastVisibleItemPosition()
                    ?: 0
            if (firstVisibleItemPosition > viewModel.position || firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                binding?.rvSections?.smoothSnapToPosition(viewModel.position, snapHelper, isLtr)
            } else if (lastVisibleItemPosition < viewModel.position) {
                binding?.rvSections?.smoothSnapToPosition(viewModel.position, snapHelper, isLtr)
            }
        }

        // The share button, saveToPhotos and the toolbar's left icon all run this same step: log
        // an event chosen by pathType, then pop back. aiAvatar logs shareAddMore, wellaRia logs
        // shareSelectPersonMix, and every other path logs shareSelectPerson.
        binding?.share?.setOnClickListener {
            if (viewModel.pathType == "aiAvatar") {
                viewModel.eventHelper.shareAddMore()
            } else if (viewModel.pathType == "wellaRia") {
                viewModel.eventHelper.shareSelectPersonMix()
            } else {
                viewModel.eventHelper.shareSelectPerson()
            }
            findNavController().popBackStack()
        }
        binding?.saveToPhotos4k?.setOnClickListener(Save4kClickListener(this))

        binding?.saveToPhotos?.setOnClickListener {
            if (viewModel.pathType == "aiAvatar") {
                viewModel.eventHelper.shareAddMore()
            } else if (viewModel.pathType == "wellaRia") {
                viewModel.eventHelper.shareSelectPersonMix()
            } else {
                viewModel.eventHelper.shareSelectPerson()
            }
            findNavController().popBackStack()
        }
        binding?.toolbarLeftIconIV?.setOnClickListener {
            if (viewModel.pathType == "aiAvatar") {
                viewModel.eventHelper.shareAddMore()
            } else if (viewModel.pathType == "wellaRia") {
                viewModel.eventHelper.shareSelectPersonMix()
            } else {
                viewModel.eventHelper.shareSelectPerson()
            }
            findNavController().popBackStack()
        }

        // Opens a new selection screen for the current path with -1 arguments and a no-action
        // cover: the swap screen for faceSwapRoop, the wellaRia screen for wellaRia, and AI photo
        // selection for every other path.
        binding?.toolbarRightIconIV?.setOnClickListener {
            if (viewModel.pathType == "faceSwapRoop") {
                findNavController().navigate(
                    ResultDetailFragmentDirections.actionResultDetailFragmentToSwapFragment(
                        -1,
                        DetailDetailCoverNoAction()
                    )
                )
            } else if (viewModel.pathType == "wellaRia") {
                findNavController().navigate(
                    ResultDetailFragmentDirections.actionResultDetailFragmentToWellaRiaFragment(-1,
                        -1,
                        DetailDetailCoverNoAction())
                )
            } else {
                findNavController().navigate(
                    ResultDetailFragmentDirections.actionResultDetailFragmentToAIPhotoSelectionFragmentAll(
                        -1,
                        DetailDetailCoverNoAction()
                    )
                )
            }
        }

        // The tag falls back to a path-specific string when tagText is null, and the same text is
        // measured for the gradient. The gradient runs diagonally from (0, 0) to (text width, text
        // size) through three colours. CLAMP repeats the edge colours past that box.
        binding?.copyTextImage?.let { t ->
            t.text = viewModel.tagText ?: if (viewModel.pathType == "wellaRia")
                getString(R.string.wellaria_the_face_hash) else getString(
                R.string.aiavatar_the_face_hash
            )
            val textWidth =
                t.paint.measureText(viewModel.tagText ?: if (viewModel.pathType == "wellaRia") getString(
                    R.string.wellaria_the_face_hash
                ) else getString(
                    R.string.aiavatar_the_face_hash
                ))
            val textHeight = t.textSize
            val shader: Shader = LinearGradient(
                0f, 0f, textWidth, textHeight,
                intArrayOf(
                    ContextCompat.getColor(requireContext(), R.color.gradientShare3),
                    ContextCompat.getColor(requireContext(), R.color.gradientShare2),
                    ContextCompat.getColor(requireContext(), R.color.gradientShare1)
                ),
                null,
                Shader.TileMode.CLAMP
            )
            t.paint.shader = shader
        }

        binding?.unlockHolder?.setOnClickListener(ShareHomeOrPaywallClickListener(this, 0))

        // The listener receives the binding that exists now, so it keeps referring to this view's
        // binding.
        binding?.let { currentBinding ->
            currentBinding.copyButton.setOnClickListener(
                TagCopyClickListener(this, currentBinding)
            )
        }

        // Flux results never show the unlock, pro badge or 4k controls, and detailListViewState is
        // not collected on this path. setProBadgeVisible(false) shows saveToPhotosImage4kpro and
        // stores true, so the explicit hide on the next lines must come after that call.
        if (viewModel.pathType == "flux") {
            viewModel.isUnlockVisible = false
            setUnlockVisible(false)
            setProBadgeVisible(false)
            binding?.saveToPhotos4k?.hide()
            binding?.saveToPhotosImage4kpro?.hide()
        } else {
            // Start collecting the DetailListViewState as a flow
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection starts each time the view reaches STARTED and is cancelled when it
                // stops. The latest state is applied again after the screen comes back to the
                // foreground.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.detailListViewState.collect { detailListViewState ->
                        // React to changes in the state
                        val showUnlock = detailListViewState.showUnlock
                        val showUpgrade = detailListViewState.showUpgrade
                        // The badge argument is inverted: showUpgrade true calls
                        // setProBadgeVisible(false), which shows saveToPhotosImage4kpro and stores
                        // isProBadgeVisible as true.
                        setProBadgeVisible(!showUpgrade)
                        setUnlockVisible(showUnlock)
                    }

                }
            }
        }

        // Turns the crop step's outcome into createVideoFlowState, and the collector below reacts
        // to that state. Fail, or Success without a file path, reports an error and sets Failed,
        // which shows a toast. Success with a path sets ShowPaywall. Cancel resets the state to
        // Initial. A missing result is ignored.
        setFragmentResultListener("RESULT_BUNDLE_STEP_FACE_CROP") { _, bundle ->
            val result = bundle.getParcelableCompat(
                "RESULT_BUNDLE_STEP_FACE_CROP",
                StepCropFragmentResultData::class.java
            )

            result?.let {
                when (result) {
                    StepCropFragmentResultData.Fail -> {
                        val error = IllegalStateException("RESULT_BUNDLE_STEP_FACE_CROP not found")
                        // When no reporter listener is registered, the error is only logged here.
                        // The onError call just after then does nothing, but the state still moves
                        // to Failed.
                        if (ErrorReporter.listener == null) {
                            Log.e(
                                "LyrebirdErrorReporter",
                                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                            )
                        }
                        ErrorReporter.listener?.onError(error)
                        viewModel.createVideoFlowState.value = CreateVideoFlowState.Failed
                    }

                    is StepCropFragmentResultData.Success -> {
                        val selectedFile = result.selectedPicture.realPath

                        if (selectedFile != null) {
                            viewModel.createVideoFlowState.value =
                                CreateVideoFlowState.ShowPaywall(selectedFile)
                        } else {
                            val error =
                                IllegalStateException("RESULT_BUNDLE_STEP_FACE_CROP image not found")
                            if (ErrorReporter.listener == null) {
                                Log.e(
                                    "LyrebirdErrorReporter",
                                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                                )
                            }
                            ErrorReporter.listener?.onError(error)

                            viewModel.createVideoFlowState.value = CreateVideoFlowState.Failed
                        }
                    }

                    StepCropFragmentResultData.Cancel -> {
                        viewModel.createVideoFlowState.value = CreateVideoFlowState.Initial
                    }
                }
            }
        }

        // The request key matches the one used by openFluxVideoPaywall. The payload is read under
        // a separate argument key. Only a Purchased result starts the video action; every other
        // result is ignored.
        setFragmentResultListener("RESULT_FLUX_VIDEO") { _, bundle ->
            val result = bundle.getParcelableCompat(
                "RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG",
                CosplayPaywallResultAction::class.java
            )
            when (result) {
                is CosplayPaywallResultAction.Purchased -> {
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewModel.openFluxVideoResultAction()
                    }
                }

                else -> {
                    // nothing
                }
            }
        }

        // After a purchase, the 4k availability check is repeated for the avatar stored in
        // latestSelectedAvatarId, using latestSelected4k. Nothing happens when latestSelected4k is
        // null.
        setFragmentResultListener("RESULT_DETAIL_EXPORT_OPEN_PAYWALL_RESUB_YEARLY") { _, bundle ->
            val result = bundle.getParcelableCompat(
                "RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG",
                CosplayPaywallResultAction::class.java
            )
            when (result) {
                is CosplayPaywallResultAction.Purchased -> {
                    viewModel.latestSelected4k?.let {
                        val filesPath = viewModel.latestSelectedAvatarId
                        val position = viewModel.latestSelectedAvatarIndex
                        viewLifecycleOwner.lifecycleScope.launch {
                            viewModel.check4kAvailable(filesPath, it)
                        }
                    }
                }

                else -> {
                    // nothing
                }
            }
        }

        // openResubscribePaywall uses this request key. After a purchase, the pending save and the
        // pending share are replayed from their stored URLs. Each one runs if its URL is non-null,
        // so both can run.
        setFragmentResultListener("RESULT_DETAIL_EXPORT_OPEN_PAYWALL_UNLOCK") { _, bundle ->
            val result = bundle.getParcelableCompat(
                "RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG",
                CosplayPaywallResultAction::class.java
            )
            when (result) {
                is CosplayPaywallResultAction.Purchased -> {
                    viewModel.latestSelectedSaveUrl?.let {
                        saveImage(it)
                    }
                    viewModel.latestSelectedShareUrl?.let {
                        shareImage(it)
                    }
                }

                else -> {
                    // nothing
                }
            }
        }

        // After a purchase, the screen moves to upload with the OpenModelIdData stored in the view
        // model. Nothing happens if it was never set.
        setFragmentResultListener("RESULT_DETAIL_EXPORT_AI_AVATAR_PROFILE") { _, bundle ->
            val result = bundle.getParcelableCompat(
                "RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG",
                CosplayPaywallResultAction::class.java
            )
            when (result) {
                is CosplayPaywallResultAction.Purchased -> {
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewModel.openModelIdData?.let { navigateToUpload(it) }
                    }
                }

                else -> {
                    // nothing
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Failed shows a long toast, ShowPaywall opens the flux video paywall, and Initial
                // does nothing. Collection stops while the view is below STARTED, so a change made
                // in the background is handled once the screen is started again.
                viewModel.createVideoFlowState.onEach {
                    when (it) {
                        is CreateVideoFlowState.Failed -> {
                            Toast.makeText(
                                requireContext(),
                                R.string.common_error,
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        is CreateVideoFlowState.Initial -> {
                            // nothing
                        }

                        is CreateVideoFlowState.ShowPaywall -> {
                            openFluxVideoPaywall()
                        }
                    }
                }.collect()
            }
        }

        // Observed with the view's lifecycle, so the observer is dropped with the view. Each
        // emitted flag is passed to listenSaver as save3.
        bitmapViewModel.saveState.observe(viewLifecycleOwner) { save3 ->
            listenSaver(save3)
        }

        binding?.pageWrapper?.setOnClickListener(
            BottomSheetCollapseClickListener(this)
        )

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // distinctUntilChanged drops repeated values, so the loading layout is toggled
                // only when the result flag flips. False shows the loading layout, and that also
                // blocks back presses through the check in onAttach.
                viewModel.eventHelper.result.distinctUntilChanged().onEach {
                    when (it) {
                        true -> binding?.loadingLayout?.hide()
                        false -> binding?.loadingLayout?.show()
                    }
                }.collect()
            }
        }

    }

    /**
     * Builds the upload arguments from the stored entity, overriding three fields: the collection
     * with the chosen one, the image list with the pictures the view model returns for that
     * collection and gender, and the model id with the one from the upload URL response. A null
     * response, or a null list, leaves that field null. Callers launch this in the view lifecycle
     * scope.
     */
    private suspend fun navigateToUpload(data: OpenModelIdData) {
        // The new pack takes the stored pack's arguments, with the chosen collection, the pack's
        // pictures and its model.
        val direction = ResultDetailFragmentAllDirections.uploadAction(
            data.entity.uploadArgument.copy(
                collectionId = data.collection,
                imageList = viewModel.getSelectedFileArgList(
                    requireContext(),
                    data.collection,
                    data.entity.uploadArgument.genderType
                )?.toList(),
                modelId = data.entity.uploadUrlResponse?.model_id
            ).toUploadArgBase()
        )

        navigateTo(direction)
    }


    /**
     * Reviewers get the REMINDER paywall of type PAYWALL_REVIEWER. Everyone else gets the
     * resubscribe paywall with weekly and yearly plans. The path string is mapped to a
     * PaywallPathType. The cover image is loaded from customPaywallImage, with a placeholder
     * drawable. The request key routes a purchase back to the unlock listener in onViewCreated,
     * which replays the stored save and share.
     */
    fun openResubscribePaywall(
        path: String,
        paywallOrigin: PaywallOrigin
    ) {
        val id: PaywallID =
            if (coreSharedPref.isReviewer())
                PaywallID.REMINDER
            else
                PaywallID.RESUBSCRIBE_PAYWALL

        val paywallPath: PaywallPathType = PaywallPathType.mapFromPath(path)

        val paywallType =
            if (coreSharedPref.isReviewer())
                PaywallType.PAYWALL_REVIEWER
            else
                PaywallType.PAYWALL_WEEKLY_YEARLY

        val productData: PaywallUiData =
            PaywallUiData.Custom(
                headerId = R.string.subs_expired_avatar,
                subtitleId = R.string.go_viral_cosplay,
                buttonTextId = R.string.click_here_to_resubscribe,
                paywallCoverImage = PaywallCoverImage.URL(
                    viewModel.customPaywallImage,
                    R.drawable.paywall_place_holder
                ),
                isWeeklyOnly = false
            )

        navigationCallbacks?.navigateTo(
            ResultDetailFragmentAllDirections.paywall(
                PaywallManagerFragmentRequest(
                    requestKey = "RESULT_DETAIL_EXPORT_OPEN_PAYWALL_UNLOCK",
                    paywallId = id,
                    paywallOrigin = paywallOrigin,
                    paywallPathType = paywallPath,
                    paywallType = paywallType,
                    paywallUiData = productData,
                    filterID = null
                )
            ),
            null
        )
    }


    /**
     * First hides the loading layout if it is showing. The save counts as done only when a bitmap
     * exists and saveBitmapImage returns non-null. On failure, save3 chooses the message: not
     * enough storage when true, a generic saving error when false.
     */
    private fun listenSaver(save3: Boolean) {
        binding?.loadingLayout?.isVisible?.let { itIsVisible ->
            if (itIsVisible) binding?.loadingLayout?.hide()
        }
        val bitmap = bitmapViewModel.getBitmap()
        val isSaved =
            (bitmap != null) && (ProShareUtil.saveBitmapImage(
                bitmap,
                save3
            ) != null)
        if (isSaved) {
            viewModel.eventHelper.shareSave()
            showSnackbar(getString(R.string.saved_to_customer_center), true)
            // isSaved is true only when bitmap is non-null, so the !! cannot throw here. After
            // recycle the bitmap's pixels are freed, and it must not be drawn or saved again.
            bitmap!!.recycle()
        } else {
            if (save3) showSnackbar(
                getString(R.string.not_enough_storage),
                false
            ) else showSnackbar(
                getString(R.string.error_saving),
                false
            )
        }
        // Runs whether the save succeeded or failed, removing the temporary files for the current
        // packType.
        if (ProShareUtil.isHarmony()) bitmapViewModel.removeTempFiles(
            viewModel.packType,
            requireContext()
        )
    }

    private fun handleDeeplink(deeplink: Deeplink) {
        // The flow id picks the destination, and each destination has its own default path when
        // the deeplink has none. Sample flows default to faceSwapRoop, and skin and gender flows
        // default to aiAvatar. Any other flow type is ignored.
        when (FlowType.mapFromRef(deeplink.flow_id)) {
            FlowType.SAMPLE, FlowType.SAMPLE_MULTI, FlowType.IMAGE_SAMPLE_MULTI -> {
                navigationCallbacks?.navigateTo(
                    ResultDetailFragmentAllDirections.sampleAction(
                        deeplink.path ?: "faceSwapRoop",
                        deeplink.collection,
                        deeplink.usage_state,
                        deeplink.flow_id
                    ),
                    null
                )
            }

            FlowType.SKIN_SAMPLE -> {
                navigationCallbacks?.navigateTo(
                    ResultDetailFragmentAllDirections.skinSampleAction(
                        deeplink.path ?: "aiAvatar",
                        deeplink.collection,
                        deeplink.usage_state,
                        deeplink.flow_id
                    ),
                    null
                )
            }

            FlowType.GENDER_SAMPLE, FlowType.GENDER_SKIN_SAMPLE -> {
                navigationCallbacks?.navigateTo(
                    ResultDetailFragmentAllDirections.genderSampleAction(
                        deeplink.path ?: "aiAvatar",
                        deeplink.collection,
                        deeplink.usage_state,
                        deeplink.flow_id
                    ),
                    null
                )
            }

            else -> {
                // nothing
            }
        }
    }

    /**
     * Opens the consumable video paywall with fixed texts, a default cover image and a bundled
     * cover video. It is reached through the ShowPaywall state set after a successful crop. Its
     * request key routes a purchase to the RESULT_FLUX_VIDEO listener.
     */
    private fun openFluxVideoPaywall() {
        val id: PaywallID
        val origin: PaywallOrigin
        val paywallPath: PaywallPathType
        val paywallType: PaywallType
        val productData: PaywallUiData
        paywallType = PaywallType.PAYWALL_CONSUMABLE_VIDEO
        paywallPath = PaywallPathType.PATH_FLUX_VIDEO
        id = PaywallID.RESULT_FLUX_VIDEO
        origin = PaywallOrigin.DETAIL_CREATE_VIDEO
        productData =
            PaywallUiData.CustomConsumableVideo(
                headerId = R.string.animated_ai_video,
                subtitleId = R.string.take_your_photos_to_the_next_level,
                paywallCoverImage = PaywallCoverImage.Default,
                paywallCoverVideo = PaywallCoverVideo.Resource(R.raw.paywallvideo)
            )

        val request = PaywallManagerFragmentRequest(
            requestKey = "RESULT_FLUX_VIDEO",
            paywallId = id,
            paywallOrigin = origin,
            paywallPathType = paywallPath,
            paywallType = paywallType,
            paywallUiData = productData,
            filterID = null
        )

        navigationCallbacks?.navigateTo(
            ResultDetailFragmentAllDirections.paywall(request),
            null
        )
    }

    fun saveImage(imageURl: String) {
        // Runs on the IO dispatcher in a new CoroutineScope of its own, not in the view lifecycle
        // scope. Any exception thrown by saveImagef is caught and discarded.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                withContext(Dispatchers.IO) {
                    bitmapViewModel.saveImagef(imageURl)
                }
            } catch (ex: Exception) {
            }
        }
    }

    fun shareImage(imageURl: String) {
        // Same pattern as saveImage, with shareImagef. Both are called after an unlock purchase,
        // using the URLs stored in the view model.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                withContext(Dispatchers.IO) {
                    bitmapViewModel.shareImagef(imageURl)
                }
            } catch (ex: Exception) {
            }
        }
    }

    // Show the loading layout when visibility is true, show the message in the snackbar when it is false,
    // and hide the loading layout otherwise
    private fun showSnackbar(message: String?, visibility: Boolean?) {
        when (visibility) {
            true -> binding?.loadingLayout?.show()
            false -> {
                binding?.snackbarAction?.text = message
                binding?.snackbarAction?.show()
                // The hide is posted on the root view, 3000 ms after the message is shown. binding
                // is read again when the hide runs.
                binding?.root?.postDelayed({
                    binding?.snackbarAction?.hide()
                }, 3000L)
                binding?.loadingLayout?.hide()
            }

            null -> binding?.loadingLayout?.hide()
        }
    }

    private fun showCreatingPackDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
        loadingDialog =
            CustomAlertDialog(requireContext()).apply {
                show(
                    CustomAlertDialogData(
                        getString(R.string.were_creating_your_pack),
                        getString(R.string.wait_for_image_to_ready),
                        getString(R.string.daily_limit_btn),
                        null
                    ),
                    {
                        loadingDialog?.dismiss()
                        loadingDialog = null
                    },
                    null
                )
            }
    }

    // Set the visibility of the pro badge
    private fun setProBadgeVisible(visible: Boolean) {
        // The argument is inverted: true hides saveToPhotosImage4kpro and stores isProBadgeVisible
        // as false, and false shows it and stores true. The stored flag matches the view's
        // visibility, so it is what gets saved and restored.
        viewModel.isProBadgeVisible = !visible

        if (visible) {
            binding?.saveToPhotosImage4kpro?.hide()
        } else {
            binding?.saveToPhotosImage4kpro?.show()
        }
    }

    // Set the visibility of the unlock button
    private fun setUnlockVisible(visible: Boolean) {
        // Sets the stored flag first, so the holder's visibility and the watermark both follow it.
        // Every image in the adapter gets showWatermark set to that flag. notifyDataSetChanged
        // then rebinds all items, so visible results redraw with or without the watermark.
        viewModel.isUnlockVisible = visible

        if (viewModel.isUnlockVisible) {
            binding?.unlockHolder?.show()
        } else {
            binding?.unlockHolder?.hide()
        }

        imageAdapter?.images?.forEach { image ->
            image.showWatermark = viewModel.isUnlockVisible
        }
        imageAdapter?.notifyDataSetChanged()
    }

}
