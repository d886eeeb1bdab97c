/*
 * Shows one saved AI-effect image on a share pager page and links its filigram overlay to the
 * parent share screen. newInstance packs the image data into the arguments, onCreateView inflates
 * and keeps the binding, and onViewCreated reads the data back, loads the image and sizes its view
 * to the image's aspect ratio. While the view is started, the filigram follows the shared view
 * model's hide flag, and tapping it may raise a premium request there.
 */
package cosplay.ai.aieffects.share.viewpager

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvalia.payboxlib.PayBoxInstance
import cosplay.ai.aieffects.share.ShareViewModel
import cosplay.ai.uimodule.extensions.dpToPx
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import databinding.AiEffectImageSaveBinding
import prefs.CoreSharedPref
import javax.inject.Inject

@AndroidEntryPoint
class AiEffectImageSaveFragment : Hilt_AiEffectImageSaveFragment() {

    companion object {
        const val REQUEST_CODE = 0

        fun newInstance(data: AiEffectSaveImageData): AiEffectImageSaveFragment =
            AiEffectImageSaveFragment().apply {
                // The key must match the one read back in onViewCreated.
                arguments = Bundle().apply { putParcelable("BUNDLE_IMAGE_SHARE", data) }
            }
    }

    var binding: AiEffectImageSaveBinding? = null

    /** Set by the share screen's zoom listener while the image is pinch-zoomed. */
    var isZoomed = false

    @Inject
    lateinit var coreSharedPref: CoreSharedPref

    private var pinchZoomShown = false

    /**
     * Scoped to the parent fragment, so this page shares state with the screen hosting it;
     * requireParentFragment throws if the fragment is not nested.
     */
    private val shareViewModel: ShareViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = AiEffectImageSaveBinding.inflate(
                inflater
        )

        binding = view

        return view.root
    }
    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The typed getParcelable overload is used only above API 33; otherwise the untyped one is
        // used.
        val uri = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable("BUNDLE_IMAGE_SHARE", AiEffectSaveImageData::class.java)

        } else {
            (requireArguments().getParcelable<AiEffectSaveImageData>("BUNDLE_IMAGE_SHARE"))
        }

        val viewBinding = binding


        // Missing data or a null binding skips loading, leaving the image view at its layout
        // defaults.
        if (uri != null && viewBinding != null) {
            viewBinding.image?.let { imageViewToLoad ->
                val bitmapUri = uri.imagePath
                try {
                    Glide.with(requireContext())
                        .asBitmap()
                        .load(bitmapUri)
                        .transform(
                            CenterCrop(),
                            RoundedCorners(12.dpToPx())
                        )
                        .into(imageViewToLoad)
                } catch (
                    e : Exception
                ){

                }

                // Builds a ConstraintLayout width:height ratio, e.g. width 1080 and height 1920
                // give "1080:1920", so the view takes the image's shape.
                val ratioRaw = uri.width.toString() + ":" + uri.height.toString()
                val params =
                    imageViewToLoad.layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = ratioRaw

            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it is started
            // again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                shareViewModel.hideFiligramState.collectLatest { hideFiligram ->
                    binding?.filigram?.let { filigramView ->
                        if (hideFiligram) {
                            filigramView.hide()
                        } else {
                            filigramView.show()
                        }
                    }
                }
            }
        }

        binding?.filigram?.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                // Reads one subscription value; a null result ends the tap with no action.
                val isSubscribed = PayBoxInstance.isSubscribed().first()
                if(isSubscribed == null) return@launch
                // Only non-subscribed users trigger the premium request; subscribed users get no
                // response.
                if (!isSubscribed) {
                    shareViewModel.premiumRequestState.value = true
                }
            }
        }

        // The long-click hint appears only while this preference flag is false.
        if (!coreSharedPref.preferences.getBoolean("PINCH_ZOOM_SHOWN_1", false)) {
            binding?.longClickText?.show()
        }
    }
}
