/*
 * Shows a finished AI effect result on an image page and a video page. The user can turn the
 * watermark off, save, share or copy a caption, and back and paywall navigation go to the parent
 * as fragment results. The EffectsShareDataModel in the arguments sizes the pager, feeds both
 * pages and supplies the request key for every result. Save and share decode the saved file on an
 * IO coroutine, watermark it unless the watermark toggle is on, store it through BitmapViewModel
 * and cache the returned uri in the view model. View model flows hold the loading and saving
 * state, and collectors copy it into the views while the view is started.
 */
package cosplay.ai.aieffects.share

import cosplay.ai.aiavatars.result.resultdetail.ShareHomeOrPaywallClickListener
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.TextUtilsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import cosplay.ai.aieffects.common.data.EffectsShareDataModel
import cosplay.ai.aieffects.share.viewpager.AiEffectImageSaveFragment
import cosplay.ai.aieffects.share.viewpager.AiEffectSaveImageData
import cosplay.ai.aieffects.share.viewpager.ShareViewPagerAdapter
import cosplay.ai.aieffects.share.viewpager.VideoFragment
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallCoverImage
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallPathType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import cosplay.ai.share.main.BitmapViewModel
import cosplay.ai.share.share.ShareItem
import cosplay.ai.share.share.ShareStatus
import cosplay.ai.uimodule.customswitch.CustomSwitchText
import cosplay.ai.uimodule.extensions.addWatermark
import cosplay.ai.uimodule.extensions.gone
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import databinding.FragmentAiEffectShareBinding
import shared.R as SharedR
import sharing.ShareExtensions
import support.getParcelableCompat
import viewdata.SectionSwitchViewData
import zoom.Zoom
import zoom.ZoomListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Its state lives in AiEffectShareViewModelNew and the saved-instance bundle, so the fragment can
 * be recreated with its switch, watermark and process flags intact.
 */
class AiEffectShareFragmentNew() : Fragment() {

    companion object {
        const val NO_FLAG: Int = 0
    }

    /**
     * Created in onCreate and used from every callback after that, so no member may touch it
     * before onCreate has run.
     */
    lateinit var viewModel: AiEffectShareViewModelNew

    private lateinit var bitmapViewModel: BitmapViewModel
    /**
     * The only save or share coroutine the fragment keeps. It runs in its own scope, not the
     * lifecycle scope, so onDestroy must cancel it by hand.
     */
    private var saveJob: Job? = null

    /**
     * Null between onDestroyView and the next onCreateView. For that reason, every delayed or
     * async callback reads it with a null check.
     */
    private var binding: FragmentAiEffectShareBinding? = null
    private var imageSaveFragment: AiEffectImageSaveFragment? = null // Image page of the pager, used by the zoom listener

    /**
     * Decodes the watermark drawable and stamps it on the bitmap. Any exception yields null,
     * including the one thrown by the non-null assertion when the resource fails to decode, so
     * callers must handle a missing picture.
     */
    fun applyWatermark(data: Bitmap): Bitmap? {
        return try {
            val watermark = BitmapFactory.decodeResource(requireContext().resources, R.drawable.made_cosplay)!!
            data.addWatermark(watermark)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Saves to the gallery in the current watermark state. watermark true means the watermark was
     * removed. The uri is cached in the matching tempSaved field so a later share can reuse it
     * without saving again.
     */
    private fun saveContent() {
        if (binding != null) {
            saveJob =   if (!viewModel.watermark.value) {
                // The loading overlay must be shown on the main thread before the IO work starts.
                // It is hidden later by the saveResult observer in onViewCreated.
                CoroutineScope(Dispatchers.IO).launch {
                    withContext(Dispatchers.Main) {
                        showLoading()
                    }
                    viewModel.tempSavedWithWatermark = saveImage(false)
                }
            } else {
                CoroutineScope(Dispatchers.IO).launch {
                    withContext(Dispatchers.Main) {
                        showLoading()
                    }
                    viewModel.tempSavedWithoutWatermark = saveImage(true)
                }
            }
        }
    }

    /** Saves the result picture, watermarked unless [withoutWatermark]; its uri, or null. */
    private fun saveImage(withoutWatermark: Boolean): String? {
        // Runs on an IO thread. The bitmap is null when the model, the path or the decode is
        // missing.
        val bitmap = viewModel.effectsShareModel?.savedFilePath?.let { BitmapFactory.decodeFile(it) }
        // When the watermark is kept, applyWatermark may still return null, and that counts as a
        // failure below.
        val picture = if (bitmap == null || withoutWatermark) bitmap else applyWatermark(bitmap)
        // Posting null on failure still fires the saveResult observer, so the loading overlay is
        // hidden even though nothing was saved.
        if (picture == null) bitmapViewModel.saveResult.postValue(null)
        return picture?.let { bitmapViewModel.saveBitmap(it) }
    }

    /**
     * Resets both flows together, so the save button is re-enabled through the isSaving collector
     * whenever the overlay goes away.
     */
    private fun hideLoading() {
        binding?.loadingLayout?.hide()
        viewModel.loadingStart.value = false
        viewModel.isSaving.value = false
    }

    /**
     * Shares the cached uri for the current watermark state if one exists. Otherwise it saves
     * first and shares from the main thread once a uri comes back. For example, with the watermark
     * kept and no earlier save, it saves a watermarked copy, caches it in tempSavedWithWatermark
     * and shares it.
     */
    private fun share() {
        if (binding != null) {
            if (!viewModel.watermark.value) {
                val temp = viewModel.tempSavedWithWatermark
                if (temp != null) {
                    shareItem(ShareItem.GENERAL, temp)
                } else {
                    saveJob = CoroutineScope(Dispatchers.IO).launch {
                        withContext(Dispatchers.Main) {
                            showLoading()
                        }
                        // The uri is cached only when the save succeeded, and the share runs only
                        // in that case. A null result leaves the cache empty, so the next tap
                        // tries again.
                        viewModel.tempSavedWithWatermark = saveImage(false)?.also { withContext(Dispatchers.Main) { shareItem(ShareItem.GENERAL, it) } }
                    }
                }
            } else {
                val temp = viewModel.tempSavedWithoutWatermark
                if (temp != null) {
                    shareItem(ShareItem.GENERAL, temp)
                } else {
                    saveJob = CoroutineScope(Dispatchers.IO).launch {
                        withContext(Dispatchers.Main) {
                            showLoading()
                        }
                        viewModel.tempSavedWithoutWatermark = saveImage(true)?.also { withContext(Dispatchers.Main) { shareItem(ShareItem.GENERAL, it) } }
                    }
                }
            }
        }
    }

    private fun showLoading() {
        binding?.loadingLayout?.show()
        viewModel.loadingStart.value = true
        viewModel.isSaving.value = true
    }

    /**
     * Stores the current image or video switch first, so the page can be restored when the user
     * comes back from the paywall. Reviewers get the reminder paywall ID and type, and everyone
     * else gets the weekly and yearly toggle paywall. isSaveShare only picks which result subtype
     * the parent receives.
     */
    fun openPaywall(path: String, origin: PaywallOrigin, source: String, isSaveShare: Boolean) {
        viewModel.setIsChecked(binding?.cSwitch?.isChecked() ?: false)
        val result = if (isSaveShare) {
            AiEffectShareFragmentResult.OpenPaywallSaveShare(
                PaywallManagerFragmentRequest(
                    source,
                    if (viewModel.coreSharedPref.isReviewer()) PaywallID.REMINDER else PaywallID.WEEKLY_YEARLY_WITH_TOGGLE,
                    origin,
                    PaywallPathType.mapFromPath(path),
                    if (viewModel.coreSharedPref.isReviewer()) PaywallType.PAYWALL_REVIEWER else PaywallType.PAYWALL_WEEKLY_YEARLY,
                    PaywallUiData.Default(PaywallCoverImage.Default, true),
                    null
                )
            )
        } else {
            AiEffectShareFragmentResult.OpenPaywall(
                PaywallManagerFragmentRequest(
                    source,
                    if (viewModel.coreSharedPref.isReviewer()) PaywallID.REMINDER else PaywallID.WEEKLY_YEARLY_WITH_TOGGLE,
                    origin,
                    PaywallPathType.mapFromPath(path),
                    if (viewModel.coreSharedPref.isReviewer()) PaywallType.PAYWALL_REVIEWER else PaywallType.PAYWALL_WEEKLY_YEARLY,
                    PaywallUiData.Default(PaywallCoverImage.Default, true),
                    null
                )
            )
        }
        sendResult(result)
    }

    /**
     * Sends the result under the request key taken from the arguments model. A fragment without
     * that argument throws on the non-null assertion.
     */
    internal fun sendResult(result: AiEffectShareFragmentResult) {
        val bundle = Bundle()
        val requestKey = arguments?.getParcelableCompat(
            "AI_EFFECT_SHARE_FRAGMENT_BUNDLE_REQUEST_KEY", EffectsShareDataModel::class.java
        )!!.requestKey
        bundle.putParcelable("AI_EFFECT_SHARE_FRAGMENT_RESULT_BUNDLE_KEY", result)
        setFragmentResult(requestKey, bundle)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle. While it is active, back is turned
        // into a BackClicked result for the parent instead of the default pop.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.analytics.eventLogger.logEvent(null, "shareBack")
                sendResult(AiEffectShareFragmentResult.BackClicked)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(
            this,
            AiEffectShareViewModelNew.getInitializer()
        )[AiEffectShareViewModelNew::class.java]

        // Restores the flags written in onSaveInstanceState. When there is no saved state, each
        // getter falls back to its default; isSaveProcess is the only one that defaults to true.
        viewModel.setIsChecked(savedInstanceState?.getBoolean("isChecked", false) ?: false)
        viewModel.setIsSaveProcess(savedInstanceState?.getBoolean("isSaveProcess", true) ?: true)
        viewModel.setIsVideo(savedInstanceState?.getBoolean("isVideo", false) ?: false)
        viewModel.setIsWatermark(savedInstanceState?.getBoolean("watermark", false) ?: false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        binding = FragmentAiEffectShareBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroy() {
        // Stops a save or share that is still running, so it cannot write to the view model or
        // share after the fragment is gone.
        saveJob?.cancel()
        saveJob = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Reads the switch first so that the saved isChecked matches what the user sees, not a
        // value left over from before.
        viewModel.setIsChecked(binding?.cSwitch?.isChecked() == true)
        outState.putBoolean("isChecked", viewModel.isChecked.value ?: false)
        outState.putBoolean("isSaveProcess", viewModel.isSaveProcess())
        // isVideo is read from the savedStateHandle directly, not through a view model getter.
        outState.putBoolean("isVideo", viewModel.savedStateHandle.get<Boolean>("isVideo") ?: false)
        outState.putBoolean("watermark", viewModel.watermark.value)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // True when the system locale is laid out left to right
        val locale = Locale.getDefault()
        val isIsi = TextUtilsCompat.getLayoutDirectionFromLocale(locale) == 0

        viewModel.analytics.eventLogger.logEvent(null, "shareOpen")


        val applicationViewModel = requireActivity().application
        bitmapViewModel =
            ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(applicationViewModel))[BitmapViewModel::class.java]

        val bundle = arguments?.getParcelableCompat(
            "AI_EFFECT_SHARE_FRAGMENT_BUNDLE_REQUEST_KEY", EffectsShareDataModel::class.java
        )
        // Assumes the arguments always hold the model. It throws if they do not.
        viewModel.effectsShareModel = bundle!!

        // Builds a ConstraintLayout ratio such as "1080:1920" from the result size, so the pager
        // wrapper keeps the picture's aspect.
        val dimensionRatio = viewModel.effectsShareModel?.width + ":" +
            viewModel.effectsShareModel?.height
        val constraintWrapper = binding?.pageWrapper?.layoutParams as ConstraintLayout.LayoutParams
        constraintWrapper.dimensionRatio = dimensionRatio

        // Any emission from saveResult, including the null posted by saveImage on failure, ends
        // the loading state.
        bitmapViewModel.saveResult.observe(viewLifecycleOwner) {
            hideLoading()
        }

        binding?.sectionPro?.setViewData(SectionSwitchViewData(SharedR.string.remove_watermark, viewModel.watermark.value))
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle(STARTED) stops collecting when the view stops and starts again on
            // restart, so the views are brought back in line with the current flow values.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isSaving.collect { saving ->
                    binding?.saveToPhotos?.isEnabled = !saving
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loadingStart.collect { loading ->
                    binding?.loadingLayout?.isVisible = loading
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The zoom handler depends on which page is shown, so it is rebuilt whenever the
                // stored switch state changes.
                viewModel.isChecked.collect {
                    updateZoomListener()
                }
            }
        }

        // Only two pages exist, so this keeps both alive. That way the image page's binding, which
        // the watermark and zoom code reach, survives while the video page is shown.
        binding?.shareVP?.offscreenPageLimit = 2
        updateZoomListener()

        binding?.share?.setOnClickListener {
            share()
        }

        binding?.toolbarRightIconIV?.setOnClickListener(ShareHomeOrPaywallClickListener(this, 1))

        binding?.saveToPhotos?.setOnClickListener {
            saveContent()
        }

        binding?.toolbarLeftIconIV?.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding?.sectionProWrapper?.setOnClickListener {
            binding?.sectionPro?.performClick()
        }

        // Saves the choice to preferences, then updates the view model only when the value
        // actually changed.
        binding?.sectionPro?.setOnCheckedListener { isChecked ->
            viewModel.coreSharedPref.preferences.edit().putBoolean("FILIGRAM_SHOW", isChecked).apply()
            if (viewModel.watermark.value != isChecked) {
                viewModel.setIsWatermark(isChecked)
            }
        }

        // Page 0 is the image page and page 1 is the video page. The cSwitch and the restore step
        // below depend on that order.
        binding?.shareVP?.let { viewPager2 ->
            val viewPagerAdapter = ShareViewPagerAdapter(
                childFragmentManager,
                lifecycle
            )

            // Add first fragment
            val imageFragment = AiEffectImageSaveFragment.newInstance(
                AiEffectSaveImageData(
                    viewModel.effectsShareModel?.savedFilePath,
                    viewModel.effectsShareModel?.originalImage,
                    viewModel.effectsShareModel?.width,
                    viewModel.effectsShareModel?.height
                )
            )
            viewPagerAdapter.addFragment(imageFragment)

            viewPagerAdapter.addFragment(
                VideoFragment.newInstance(
                    AiEffectSaveImageData(
                        viewModel.effectsShareModel?.savedFilePath,
                        viewModel.effectsShareModel?.originalImage,
                        viewModel.effectsShareModel?.width,
                        viewModel.effectsShareModel?.height
                    )
                )
            )
            // Kept so that the zoom listener and the watermark collector can reach the image
            // page's views.
            imageSaveFragment = imageFragment

            with(viewPager2) {
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
                adapter = viewPagerAdapter
                // Swiping is turned off, so only the image and video switch changes the page.
                isUserInputEnabled = false
            }
            binding?.shareVP?.setCurrentItem(0)
        }

        // The default caption is the guess-the-face text. The aiEffect path gets its own caption.
        if (viewModel.effectsShareModel?.path == "aiEffect") {
            binding?.copyTextImage?.text = getString(R.string.aieffect_the_face_hash)
        }

        binding?.copyTextImage?.let { textView ->
            // Measure text width
            val paint: Paint = textView.paint
            // Measures the same string that is displayed, so the gradient spans the caption's
            // width.
            val width = if (viewModel.effectsShareModel?.path == "aiEffect")
                paint.measureText(getString(R.string.aieffect_the_face_hash))
            else
                paint.measureText(getString(R.string.guess_the_face_hash))
            val textWidth = width
            val textHeight = textView.textSize

            // Runs diagonally from the top-left corner to the caption's width and text size. CLAMP
            // carries the end colours past that box.
            val gradient = LinearGradient(
                0f, 0f,
                textWidth, textHeight,  // width and height for gradient
                intArrayOf(
                    androidx.core.content.ContextCompat.getColor(requireContext(), R.color.gradientShare3),
                    androidx.core.content.ContextCompat.getColor(requireContext(), R.color.gradientShare2),
                    androidx.core.content.ContextCompat.getColor(requireContext(), R.color.gradientShare1)
                ),  // start, middle, end colors
                null,
                Shader.TileMode.CLAMP
            )

            // Apply gradient to text
            textView.paint.shader = gradient
        }

        binding?.copyButton?.setOnClickListener {
            val clipboard = androidx.core.content.ContextCompat.getSystemService(
                requireContext(),
                ClipboardManager::class.java
            )
            // Copies the caption as shown on screen, with an empty clip label.
            clipboard?.setPrimaryClip(ClipData.newPlainText("", binding?.copyTextImage?.text))
        }

        // The pager pages share this state: the shown result, the watermark state and their premium requests
        val shareViewModel = ViewModelProvider(this)[ShareViewModel::class.java]
        // Hands the result to the shared model that the pager pages read.
        shareViewModel.shareData = viewModel.effectsShareModel
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Keeps the shared model and the image page's watermark view in step with the
                // toggle. The watermark view is visible only while the watermark is kept.
                viewModel.watermark.collect { removed ->
                    shareViewModel.hideFiligramState.value = removed
                    imageSaveFragment?.binding?.filigram?.isVisible = !removed
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                shareViewModel.premiumRequestState.collect { requested ->
                    if (requested) {
                        // Clears the request before opening the paywall. A restarted collector
                        // reads the current value, so a request left set would open the paywall a
                        // second time.
                        shareViewModel.premiumRequestState.value = false
                        openPaywall(viewModel.effectsShareModel?.path ?: "", PaywallOrigin.UNDEFINED, "shareWatermark", false)
                    }
                }
            }
        }

        // Restores the video page after recreation or a paywall round trip. The short delay gives
        // the pager time to attach before the page is set.
        viewModel.isChecked.value?.let { saved ->
            binding?.actualImage?.postDelayed({
                binding?.shareVP?.setCurrentItem(if (saved) 1 else 0)
                updateZoomListener()
            }, 200)
        }

        binding?.cSwitch?.setOnCheckedListener(
            getString(R.string.image),
            getString(R.string.video),
            object : CustomSwitchText.SwitchCheckedListener {
                override fun onChecked(isChecked: Boolean) {
                    binding?.snackbarAction?.let {
                        it.hide()
                    }
                    // Hides the loading state half a second after a toggle, and this runs
                    // whichever page is chosen.
                    binding?.actualImage?.postDelayed({
                        hideLoading()
                    }, 500)
                    if (isChecked) {
                        binding?.shareVP?.setCurrentItem(1)
                        updateZoomListener()
                    } else {
                        binding?.shareVP?.setCurrentItem(0)
                        updateZoomListener()
                    }
                }
            }
        )
    }


    /**
     * On the video page, clearing the pager's touch listener turns pinch zoom off. On the image
     * page, a new zoom handler is built and attached every time this runs.
     */
    private fun updateZoomListener() {
        val isSwitched =  binding?.cSwitch?.isChecked() == true

        if (isSwitched) {
            binding?.shareVP?.setOnTouchListener(null)
        } else {
            binding?.let { binding ->
                Zoom.ZoomBuilder(requireActivity())
                    .target(binding.shareVP)
                    .animateZooming(false)
                    .zoomListener(object : ZoomListener {
                        // On the first zoom, hides the pinch hint and records in preferences that
                        // it was shown. It marks the page as zoomed only while the watermark is
                        // visible.
                        override fun onZoomStarted() {
                            imageSaveFragment?.let { fragment ->
                                // Nothing to update while the page has no view
                                val binding = fragment.binding ?: return

                                with(fragment) {
                                    if (binding.longClickText.isVisible && !isZoomed) {
                                        coreSharedPref.preferences.edit().putBoolean("PINCH_ZOOM_SHOWN_1", true).apply()
                                        binding.longClickText.gone()
                                    }

                                    if (binding.filigram.isVisible && !isZoomed) {
                                        isZoomed = true
                                    }
                                }
                            }
                        }

                        override fun onZoomEnded() {
                            imageSaveFragment?.let { fragment ->
                                val binding = fragment.binding ?: return

                                with(fragment) {
                                    // Clears the zoomed flag only when the watermark is hidden,
                                    // which mirrors the visible-watermark check in onZoomStarted.
                                    if (!binding.filigram.isVisible && isZoomed) {
                                        isZoomed = false
                                    }
                                }
                            }
                        }
                    })
                    .addZoom()
            }
        }
    }

    /**
     * Does nothing when the fragment is detached from its activity. Otherwise it builds the share
     * intent for the uri with the shared default text, and both status branches are empty.
     */
    private fun shareItem(item: ShareItem, imageUrl: String) {
        activity?.let { activity ->
            val text = getString(SharedR.string.share_item_text)
            when (ShareExtensions.getShareIntent(
                activity,
                imageUrl,
                item,
                text
            ).status
            ) {
                ShareStatus.SHARED -> {

                }

                else -> {

                }
            }
        }
    }

}
