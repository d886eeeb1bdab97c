/*
 * Runs an onboarding survey in a ViewPager2: a welcome page comes first, then one page for each
 * step the view model loads, each shown as a single- or multi-selection fragment. The steps never
 * move the pager themselves. They emit Booleans on the view model's navigation flow, and navigate
 * turns each one into a page move, an event log or completion. currentPage tracks the shown
 * position and changes only in navigate, and swipes cannot get around this because user input on
 * the pager is turned off. On completion the paywall data from the arguments goes back through
 * setFragmentResult, after a short loading dialog on API 26 and up. Attach and detach change the
 * navigation bar's colour and light style, then restore them.
 */
package com.elvalia.surveylibnew.newsurvey.onboarding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding.NavBarLightDisabler
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding.NavBarLightEnabler
import adapter.OnboardingPagerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.TextUtilsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.viewpager2.widget.ViewPager2
import app.drawables.ColorIds
import app.drawables.LayoutIds
import app.loadingdialog.WeAreCreatingDialog
import com.elvalia.surveylibnew.newsurvey.onboarding.model.OnboardingStepMultiSelectionData
import com.elvalia.surveylibnew.newsurvey.onboarding.model.OnboardingStepSingleSelectionData
import com.elvalia.surveylibnew.newsurvey.onboarding.model.OnboardingSurveyFragmentData
import com.elvalia.surveylibnew.newsurvey.onboarding.step.OnboardingMultiSelectionFragment
import com.elvalia.surveylibnew.newsurvey.onboarding.step.OnboardingSingleSelectionFragment
import com.elvalia.surveylibnew.newsurvey.onboarding.welcome.OnboardingWelcomeFragment
import com.elvalia.surveylibnew.newsurvey.util.extensions.PagerAnimatorListener
import com.elvalia.surveylibnew.newsurvey.util.extensions.PagerScrollUpdateListener
import databinding.OnboardingSurveyBinding
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import support.getParcelableCompat
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.jvm.internal.Ref

class OnboardingSurveyFragment : Fragment() {

    /**
     * Built in onViewCreated and read by navigate, so navigation cannot run before the view has
     * been created.
     */
    private lateinit var viewModel: OnboardingViewModel

    /**
     * Pager position being shown: 0 is the welcome page, and step i of the loaded list sits at
     * position i + 1.
     */
    private var currentPage = DEFAULT_PAGE_INDEX
    /**
     * Set from the default locale in onViewCreated; true selects the animated forward move in
     * navigate.
     */
    private var isLtr = false

    /**
     * Non-null only between onCreateView and onDestroyView; every later use goes through a null
     * check, so late callbacks simply do nothing.
     */
    private var binding: OnboardingSurveyBinding? = null

    companion object {
        const val DEFAULT_PAGE_INDEX = 0
    }

    /**
     * Forces the navigation bar to the static black colour and, in light mode on API 30 and up,
     * turns off the light-bar style over it; any failure, such as a missing activity, is
     * swallowed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            requireActivity().window.navigationBarColor =
                ContextCompat.getColor(requireActivity(), ColorIds.surveylib_blackStatic)

            // In night mode only the colour changes, and an undefined mode matches neither branch.
            when (requireContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> {}
                Configuration.UI_MODE_NIGHT_NO -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // Disable light navigation bar based on api level 30 or higher
                        requireActivity().window.insetsController?.let { NavBarLightDisabler.disableLightNavigationBars(it) }
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Undoes onAttach, re-enabling the light style in light mode on API 30 and up, then resetting
     * the colour to colorPrimary; this runs before super.onDetach while the activity is still
     * reachable.
     */
    override fun onDetach() {
        try {
            when (requireContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> {}
                Configuration.UI_MODE_NIGHT_NO -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // enable light navigation bar based on api level 30 or higher
                        requireActivity().window.insetsController?.let { NavBarLightEnabler.enableLightNavigationBars(it) }
                    }
                }
            }
            // reset color
            requireActivity().window.navigationBarColor =
                ContextCompat.getColor(requireContext(), ColorIds.colorPrimary)
        } catch (_: Exception) {
        }
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent and then bound; the binding is held in the field until
        // onDestroyView.
        val view = layoutInflater.inflate(LayoutIds.fragment_onboarding_survey, null, false)
        val viewBinding = OnboardingSurveyBinding.bind(view)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy so the fragment does not keep it
        // alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same view model survives view recreation while the
        // fragment itself remains.
        viewModel =
            ViewModelProvider(
                this,
                viewModelFactory {
                    initializer(OnboardingViewModel.initializer)
                }
            ).get(OnboardingViewModel::class.java)

        // The steps ask for the next page through the view model.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view lifecycle scope, so emissions arriving after the view is
            // destroyed are not handled.
            viewModel.navigation.collect { navigate(it) }
        }

        /** FIRST SCREEN IS LOGGED HERE **/
        SuperResUseCase.log(
            Bundle().apply { putInt("page", currentPage + 1) },
            ""
        )

        val uiLocale = Locale.getDefault()
        val direction = TextUtilsCompat.getLayoutDirectionFromLocale(uiLocale)

        // Only the default locale decides the direction, not the view's own layout direction.
        isLtr = (direction == View.LAYOUT_DIRECTION_LTR)

        SuperResUseCase.log(null, "")

        viewLifecycleOwner.lifecycleScope.launch {
            // The binding is read once inside the coroutine; if the view is already gone, the
            // pager is never set up.
            val binding = binding ?: return@launch

            // Keeps one neighbouring page on each side created ahead of time.
            binding.pager.offscreenPageLimit = 1

            val pagerAdapter = OnboardingPagerAdapter(childFragmentManager, lifecycle)

            val onboardingWelcomeFragment = OnboardingWelcomeFragment()
            // The welcome page always takes position 0, ahead of every step.
            pagerAdapter.fragments.add(onboardingWelcomeFragment)

            // A null result or a null step list leaves the welcome page as the only page.
            val stepList = viewModel.loadStepList(requireContext())
            // List order is kept, so step i lands at position i + 1, which matches the currentPage
            // - 1 lookup in navigate.
            stepList?.steps?.forEach {
                when (it) {
                    is OnboardingStepSingleSelectionData -> {
                        pagerAdapter.fragments.add(
                            OnboardingSingleSelectionFragment().apply {
                                arguments = Bundle().apply {
                                    // Single and multi steps use different argument keys, and each
                                    // step fragment must read exactly its own string.
                                    putParcelable("BUNDLE_ONBOARDING_SINGLE", it)
                                }
                            }
                        )
                    }

                    is OnboardingStepMultiSelectionData -> {
                        pagerAdapter.fragments.add(
                            OnboardingMultiSelectionFragment().apply {
                                arguments = Bundle().apply {
                                    putParcelable("BUNDLE_ONBOARD_MULTIPLE", it)
                                }
                            }
                        )
                    }

                    // Null entries get no page.
                    null -> {}
                }
            }

            // assign adapter components
            binding.pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // The adapter is attached only after every fragment has been added, so the pager sees
            // the complete list.
            binding.pager.adapter = pagerAdapter
            // Turning off swiping means only navigate moves the pager, which keeps currentPage in
            // step with it.
            binding.pager.isUserInputEnabled = false
        }
    }

    /**
     * Sends the paywall result back to the parent; on API 26 and up this happens behind a loading
     * dialog, and any exception is swallowed.
     */
    private fun onBoardingCompleted() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The delayed dismiss holds the activity only weakly and can skip it once it
                    // has gone or is finishing.
                    val weakReferenceActivity = WeakReference(requireActivity())
                    val weAreCreatingDialog = WeAreCreatingDialog(requireActivity())
                    weAreCreatingDialog.dialog.show()

                    // Dismisses the dialog after 3000 ms, but only if the activity still exists
                    // and is not finishing.
                    Handler(Looper.getMainLooper()).postDelayed({
                        try {
                            weakReferenceActivity.get()?.let {
                                if (!it.isFinishing) {
                                    weAreCreatingDialog.dialog.dismiss()
                                }
                            }
                        } catch (_: Exception) {
                        }
                    }, 3000)

                    // The result goes out after 2500 ms, while the dialog is still showing and 500
                    // ms before it is dismissed.
                    Handler(Looper.getMainLooper()).postDelayed({
                        try {
                            // The request key and the payload both come from this argument; if it
                            // is missing, the !! throws inside the try and no result is sent.
                            val onboardingSurveyPaywallData =
                                arguments?.getParcelableCompat(
                                    "ONBOARDING_SURVEY_PAYWALL_RESULT_REQUEST",
                                    OnboardingSurveyFragmentData::class.java
                                )!!
                            setFragmentResult(
                                onboardingSurveyPaywallData.requestKey,
                                bundleOf("ONBOARDING_SURVEY_PAYWALL_RESULT_ARG" to onboardingSurveyPaywallData)
                            )
                        } catch (_: Exception) {
                        }
                    }, 2500)
                } else {
                    // Below API 26 there is no dialog, and the result is sent at once.
                    val onboardingSurveyPaywallData =
                        arguments?.getParcelableCompat(
                            "ONBOARDING_SURVEY_PAYWALL_RESULT_REQUEST",
                            OnboardingSurveyFragmentData::class.java
                        )!!
                    setFragmentResult(
                        onboardingSurveyPaywallData.requestKey,
                        bundleOf("ONBOARDING_SURVEY_PAYWALL_RESULT_ARG" to onboardingSurveyPaywallData)
                    )
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * true moves forward and false moves back; either direction can end onboarding instead of
     * moving.
     */
    fun navigate(isForward: Boolean) {
        if (isForward) {
            // Once the index equals the view model's page count, a further forward request
            // finishes onboarding.
            if (currentPage == viewModel.getPageCount()) {
                onBoardingCompleted()
            } else {
                // Infix to binds looser than +, so this logs currentPage + 1 taken before the
                // increment; leaving page 2, for example, logs 3.
                EventBox.logEvent("", "page" to currentPage + 1)

                if (isLtr) {
                    binding?.pager?.let {
                        // Animates a pixel offset from 0 to (new page - pager.currentItem) *
                        // width. For example, with currentPage 1, item 1 and width 1080, the page
                        // becomes 2 and the end value is 1080; currentPage advances before the
                        // animation starts.
                        val animator = ValueAnimator.ofInt(
                            0,
                            (++currentPage - it.currentItem) * (it.width)
                        )

                        // Starts at 0 and is shared by the update listener across all frames of
                        // this one animation.
                        val previousValue = Ref.IntRef()
                        animator.addUpdateListener(
                            PagerScrollUpdateListener(
                                previousValue,
                                it
                            )
                        )
                        animator.addListener(
                            PagerAnimatorListener(
                                it
                            )
                        )

                        // The move takes 500 ms with easing at both ends.
                        animator.interpolator = AccelerateDecelerateInterpolator()
                        animator.duration = 500
                        animator.start()
                    }
                } else {
                    // The other layout direction jumps through setCurrentItem without the custom
                    // animator.
                    binding?.pager?.setCurrentItem(++currentPage)
                }
            }
        } else {
            // From the welcome page (0) or the first step (1), going back finishes onboarding
            // instead of moving.
            if (currentPage == DEFAULT_PAGE_INDEX || currentPage == DEFAULT_PAGE_INDEX + 1) {
                onBoardingCompleted()
            } else {

                // The step being left is steps[currentPage - 1], so page 3 reads steps[2]; a
                // missing index, an unknown type or no list gives "".
                val questionId = viewModel.stepListData?.steps?.getOrNull(currentPage - 1)?.let {
                    when (it) {
                        is OnboardingStepSingleSelectionData -> {
                            it.questionId
                        }

                        is OnboardingStepMultiSelectionData -> {
                            it.questionId
                        }

                        else -> { null }
                    }
                } ?: ""

                /** DIRECTION IS LOGGED HERE **/
                EventBox.logEvent("", "direction" to questionId)

                // Both directions do the same thing: decrement first, then move back one page with
                // setCurrentItem.
                if (isLtr) {
                    binding?.pager?.setCurrentItem(--currentPage)
                } else {
                    binding?.pager?.setCurrentItem(--currentPage)
                }
            }

        }
    }
}
