/*
 * Runs the first-launch onboarding in a ViewPager2 of three step fragments that cannot be swiped.
 * When onBoardingCompleted runs, a premium user goes straight on through OnboardingTask. Any other
 * user gets a paywall request, and its result, whatever it carries, runs the same task through the
 * listener set up in onViewCreated.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding.model.OnboardingStepData
import analytics.AnalyticsHelper
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallCoverImage
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallPathType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import databinding.FragmentOnboardingBinding
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import paywall.PaywallProductProvider
import prefs.CoreSharedPref

/**
 * The first-launch onboarding: three pages of [OnboardingStepFragment]; the last one ends in
 * [onBoardingCompleted].
 */
class OnboardingFragment : Hilt_OnboardingFragment<FragmentOnboardingBinding>() {

    @Inject
    lateinit var coreSharedPrefProvider: CoreSharedPref

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var subsInfoListProvider: PaywallProductProvider

    /**
     * Scoped to this fragment by viewModels, and handed to the base class through getViewModel.
     */
    val viewModel: OnboardingViewModel2 by viewModels()

    /**
     * This is the page shown when the view is built. It lives on the fragment rather than the
     * view, so a rebuilt view reopens at it.
     */
    var currentPage = 0

    override fun createBinding(): FragmentOnboardingBinding = FragmentOnboardingBinding.inflate(layoutInflater)

    override fun getViewModel(): BaseViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any paywall answer ends the onboarding on the main screen.
        setFragmentResultListener(PAYWALL_REQUEST_KEY) { _, _ ->
            requireActivity().runOnUiThread(OnboardingTask(this, 0))
        }
        val steps = listOf(
            OnboardingStepData(getString(R.string.onboarding_step_1), R.drawable.onboarding_step_placeholder),
            OnboardingStepData(getString(R.string.onboarding_step_2), R.drawable.onboarding_step_placeholder),
            OnboardingStepData(getString(R.string.onboarding_step_3), R.drawable.onboarding_step_placeholder),
        )
        binding?.viewPager?.apply {
            // Swiping is off, so pages change only from code, such as the continue button's
            // listener.
            isUserInputEnabled = false
            // Passing the fragment ties the page fragments to its child fragment manager and
            // lifecycle; each page fragment is created from steps when first needed.
            adapter = object : FragmentStateAdapter(this@OnboardingFragment) {
                override fun getItemCount(): Int = steps.size

                override fun createFragment(position: Int): Fragment = OnboardingStepFragment.Factory.newInstance(steps[position])
            }
            // No animation runs, so the saved page appears at once.
            setCurrentItem(currentPage, false)
        }
        binding?.continueButton?.setOnClickListener(OnboardingNextClickListener(this, Ref.IntRef(), true))
    }

    /**
     * Premium users go straight to the main screen; everyone else sees the onboarding paywall
     * first.
     */
    fun onBoardingCompleted() {
        if (coreSharedPrefProvider.isPremium()) {
            requireActivity().runOnUiThread(OnboardingTask(this, 0))
            return
        }
        // Reviewers get the reminder paywall of reviewer type; everyone else gets the
        // weekly-yearly paywall with a toggle. Both use the default cover, show an exit button and
        // report the onboarding origin.
        val isReviewer = coreSharedPrefProvider.isReviewer()
        // The request key matches the listener registered in onViewCreated, and that is how the
        // paywall's answer leads back here.
        val request = PaywallManagerFragmentRequest(
            requestKey = PAYWALL_REQUEST_KEY,
            paywallId = if (isReviewer) PaywallID.REMINDER else PaywallID.WEEKLY_YEARLY_WITH_TOGGLE,
            paywallOrigin = PaywallOrigin.ONBOARDING,
            paywallPathType = PaywallPathType.UNDEFINED,
            paywallType = if (isReviewer) PaywallType.PAYWALL_REVIEWER else PaywallType.PAYWALL_WEEKLY_YEARLY,
            paywallUiData = PaywallUiData.Default(paywallCoverImage = PaywallCoverImage.Default, canShowExitButton = true),
            filterID = null,
        )
        // When navigationCallbacks is null the call is skipped and the paywall never opens.
        navigationCallbacks?.navigateTo(ActionSplashToPaywall(request), null)
    }

    companion object {
        /**
         * Shared by the paywall request and its result listener, which must use the same string.
         */
        private const val PAYWALL_REQUEST_KEY = "SPLASH_PAYWALL_REQUEST"
    }
}
