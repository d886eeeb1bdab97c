/*
 * Shows one onboarding page. Factory.newInstance stores an OnboardingStepData under
 * "BUNDLE_ONBOARD". onCreateView then inflates the layout and builds binding, and onViewCreated
 * reads the data back, loads its resource into image through Glide and puts its text into exp. The
 * binding is finally handed to an OnboardingInsetsListener. While the fragment is attached, back
 * presses are taken over to log "onbCompleted" and to ask the parent OnboardingFragment to finish
 * onboarding.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding.model.OnboardingStepData
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import androidx.fragment.app.viewModels
import cosplay.ai.core.event.EventProvider
import databinding.FragmentOnboardingImageBinding

class OnboardingStepFragment : Hilt_OnboardingStepFragment() {

    private val viewModelDelegate by viewModels<OnboardingViewModel2>()

    /**
     * Stays null until onCreateView builds it, which is why onViewCreated uses safe calls.
     */
    var binding: FragmentOnboardingImageBinding? = null

    companion object {
        const val DEFAULT_POSITION = 0
    }

    //region Fragment Lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering with this fragment as owner keeps the callback active only while the
        // fragment is started and removes it on destroy. Because it is enabled, the default back
        // behaviour does not run.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Throws IllegalStateException before any event is sent if the view model's
                    // logger has no provider.
                    checkNotNull(viewModelDelegate.eventLogger.eventProvider)
                    EventProvider.sendEvent(null, "onbCompleted")

                    // requireParentFragment throws when the fragment sits directly in an activity;
                    // the catch then leaves only the event logged. A parent of another type gives
                    // null from as?, so nothing is called.
                    try {
                        (requireParentFragment() as? OnboardingFragment)?.onBoardingCompleted()
                    } catch (e: Exception) {
                        // Ignored: there may be no parent fragment.
                    }
                }
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With a null parent, the root's layout_ attributes are not applied against any container.
        val view = inflater.inflate(R.layout.fragment_onboarding_image, null, false)

        // Each required view is looked up in turn; the first missing one is reported by name.
        var missingId = R.id.continueBtn
        // missingId is advanced before each lookup, so it names the first view that fails. For
        // example, if image is absent the loop stops with missingId = R.id.image. continueBtn is
        // checked but not kept in the binding.
        if (ViewBindings.findChildViewById<View>(view, R.id.continueBtn) as TextView? != null) {
            missingId = R.id.exp
            val exp = ViewBindings.findChildViewById<View>(view, R.id.exp) as TextView?
            if (exp != null) {
                missingId = R.id.guidelineHalf
                if (ViewBindings.findChildViewById<View>(view, R.id.guidelineHalf) as Guideline? != null) {
                    missingId = R.id.image
                    val image = ViewBindings.findChildViewById<View>(view, R.id.image) as ImageView?
                    if (image != null) {
                        missingId = R.id.space
                        val space = ViewBindings.findChildViewById<View>(view, R.id.space) as Space?
                        if (space != null) {
                            // The root must be a ConstraintLayout, otherwise this cast throws.
                            val root = view as ConstraintLayout

                            binding = FragmentOnboardingImageBinding(root, exp, image, space)

                            return root
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the first missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only API levels strictly above TIRAMISU use the reader; API 33 itself takes the
        // getParcelable path.
        val onboardingStepData = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            OnboardingBundleReader.getOnboardingStepData(requireArguments()) as OnboardingStepData?
        } else {
            requireArguments().getParcelable<OnboardingStepData>("BUNDLE_ONBOARD")
        }

        // If no data is found, the image and text keep their layout defaults.
        onboardingStepData?.let {
            binding?.image?.let { imageView ->
                Glide.with(requireContext()).load(it.resource).into(imageView)
            }

            binding?.exp?.text = it.text
        }

        binding?.let {
            ViewCompat.setOnApplyWindowInsetsListener(view, OnboardingInsetsListener(it))
        }
    }

    //endregion
    class Factory {
        companion object {
            @JvmStatic
            fun newInstance(onboardingStepData: OnboardingStepData): OnboardingStepFragment {
                val fragment = OnboardingStepFragment()

                val bundle = Bundle()

                // This key must match the one read in onViewCreated.
                bundle.putParcelable("BUNDLE_ONBOARD", onboardingStepData)

                fragment.arguments = bundle

                return fragment
            }
        }
    }
}
