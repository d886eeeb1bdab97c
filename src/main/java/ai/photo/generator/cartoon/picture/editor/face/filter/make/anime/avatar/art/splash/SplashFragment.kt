/*
 * Runs the splash screen: it plays a light or dark animation, starts a ten-second countdown and
 * collects app-open ad load and show events, moving a SplashState held in an activity-scoped view
 * model through Initial, Finished, Ready, Loading, Idle and Failed. Timer ticks, the timer's end,
 * an acquisition signal and ad events all funnel into proceedToMainScreen, which cancels the scope
 * and timer, marks the state Failed so it acts once, and posts SplashFragmentRunnable after one
 * second. A separate check routes the user to a paywall or onward, and any paywall result starts
 * MainActivity.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.acquisitionlib.Acquisition
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.formats.appopen.AppOpenAdLoadState
import com.elvalia.adlib.formats.appopen.AppOpenAdShowState
import com.elvalia.appchecklib.AppCheck
import com.elvalia.payboxlib.api.subs.datasource.local.StatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallCoverImage
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallPathType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentSplashBinding
import paywall.PaywallProductProvider
import support.getParcelableCompat
import prefs.CoreSharedPref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import javax.inject.Inject

@AndroidEntryPoint
class SplashFragment : Hilt_SplashFragment<FragmentSplashBinding>() {
    /**
     * Ten-second timer created in onViewCreated; proceedToMainScreen, onFinish and onDestroy each
     * cancel it and set it to null.
     */
    private var countDownTimer: CountDownTimer? = null

    @Inject
    lateinit var coreSharedPref: CoreSharedPref

    @Inject
    lateinit var subsInfoListProvider: PaywallProductProvider
    /**
     * Mirrors the latest AppCheck forceUpdate flag, false when absent. While true, ticks return
     * early, onFinish skips its proceed branch and proceedToMainScreen stops right after
     * cancelling.
     */
    private var appCheckPassed = false
    /**
     * Set only when an ad closes in Loading state, so returning from the ad makes onResume call
     * proceedToMainScreen again; the Failed guard there turns that second call into a no-op.
     */
    private var adReady = false
    /**
     * Main-thread scope for the ad collectors and the acquisition wait; the SupervisorJob keeps
     * one failing child from cancelling the others. Once nulled, every scope?.launch starts
     * nothing.
     */
    private var scope: CoroutineScope? = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val splashViewModel: SplashActivityViewModel by activityViewModels()
    @get:JvmName("adlibViewModel")
    private val adlibViewModel: SplashViewModel by activityViewModels()
    override fun createBinding(): FragmentSplashBinding = FragmentSplashBinding.inflate(layoutInflater)

    override fun getViewModel(): BaseViewModel = splashViewModel

    /**
     * Picks one of three paths: an offer or reviewer paywall for a purchased subscription that is
     * lapsing or not renewing on a known product; a regular or reviewer paywall without an active
     * subscription; otherwise posting SplashNavigationRunnable to the UI thread.
     */
    fun checkAndShowPaywall(paywallOrigin: PaywallOrigin) {
        // Comparing with true makes a null subscriptionData count as not subscribed.
        val isSubscribed = splashViewModel.subscriptionData?.isActive() == true
        val isReviewer = coreSharedPref.isReviewer()

        // An upgrade is offered for a known product whose subscription is lapsing or not renewing
        val isYearlyOfferAvailable = if (splashViewModel.subscriptionData is SubscriptionData.Purchased) {
            // The is check above ensures this cast succeeds.
            val currentSubData = splashViewModel.subscriptionData as SubscriptionData.Purchased

            val isInValidGracePeriod =
                currentSubData.status == StatusType.IN_GRACE || currentSubData.status == StatusType.EXPIRED_IN_RETRY || currentSubData.status == StatusType.EXP_VOLUNTARILY || currentSubData.status == StatusType.ACTIVE_AUTO_REN_OFF
            isInValidGracePeriod && subsInfoListProvider.getAllProductNames().contains(currentSubData.productId)
        } else {
            false
        }

        if (isYearlyOfferAvailable) {
            // Non-reviewers always get the yearly upgrade offer, whatever origin was passed in.
            if (!isReviewer) {
                openPaywall(
                    PaywallOrigin.HOME_UPGRADE,
                    PaywallType.PAYWALL_UPGRADE,
                    PaywallID.YEARLY_SPECIAL_OFFER,
                )
            } else {
                // openPaywall replaces id and type for reviewers, so these choices reach the
                // request as REMINDER and PAYWALL_REVIEWER.
                openPaywall(
                    paywallOrigin,
                    if (isSubscribed) PaywallType.PAYWALL_WEEKLY_YEARLY else PaywallType.PAYWALL_REVIEWER,
                    if (isSubscribed) PaywallID.WEEKLY_YEARLY_WITH_TOGGLE else PaywallID.REMINDER,
                )
            }
            // Returning here keeps an offer user from also reaching the subscribed branch below.
            return
        }

        // Not subscribed: open the paywall, otherwise continue
        if (isSubscribed.not()) {
            openPaywall(
                paywallOrigin,
                if (isReviewer) PaywallType.PAYWALL_REVIEWER else PaywallType.PAYWALL_WEEKLY_YEARLY,
                if (isReviewer) PaywallID.REMINDER else PaywallID.WEEKLY_YEARLY_WITH_TOGGLE,
            )
        } else {
            activity?.runOnUiThread(SplashNavigationRunnable(this, 0))
        }
    }


    /**
     * Builds a request under SPLASH_REQUEST_KEY so its result arrives at the listener registered
     * in onViewCreated; nothing navigates when navigationCallbacks is null.
     */
    fun openPaywall(
        origin: PaywallOrigin,
        type: PaywallType,
        id: PaywallID,
    ) {
        // Reviewers always get REMINDER, and PAYWALL_REVIEWER below, whatever was passed.
        val id = if (coreSharedPref.isReviewer()) PaywallID.REMINDER else id
        val paywallType = PaywallPathType.UNDEFINED
        val paywallRequest = PaywallManagerFragmentRequest(
            requestKey = SPLASH_REQUEST_KEY,
            paywallId = id,
            paywallOrigin = origin,
            paywallPathType = paywallType,
            paywallType = if (coreSharedPref.isReviewer()) PaywallType.PAYWALL_REVIEWER else type,
            paywallUiData = PaywallUiData.Default(
                paywallCoverImage = PaywallCoverImage.Default, canShowExitButton = true
            ),
            filterID = null,
        )
        val action = SplashFragmentDirections.actionSplashToPaywall(paywallRequest)
        navigationCallbacks?.navigateTo(action, null)
    }

    fun proceedToMainScreen() {
        // Cancelling first stops the ad collectors, any pending acquisition wait and further ticks
        // from calling back. When called from a scope coroutine the rest still runs, since nothing
        // here suspends.
        scope?.cancel()
        scope = null

        countDownTimer?.cancel()
        countDownTimer = null

        // Under a forced update the state is left as it is and nothing is posted.
        if (appCheckPassed) {
            return
        }

        // Failed marks the handoff as done, so duplicate calls, such as a show event followed by
        // onResume, stop here.
        if (getAdlibViewModel().uiState.value == SplashState.Failed.INSTANCE) {
            return
        }
        getAdlibViewModel().uiState.value = SplashState.Failed.INSTANCE
        try {
            // Posts SplashFragmentRunnable after 1000 ms; with a null binding nothing is posted,
            // and posting exceptions are ignored.
            binding?.root?.postDelayed(SplashFragmentRunnable(this, 0), 1_000)
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * Links the request built in openPaywall to the listener in onViewCreated; both must use
         * this key.
         */
        private const val SPLASH_REQUEST_KEY = "SPLASH_PAYWALL_REQUEST"
    }

    /**
     * Stops the timer and every scope coroutine so none touches the fragment after destruction.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        scope?.cancel()
        scope = null
        super.onDestroy()
    }

    fun getAdlibViewModel(): SplashViewModel = adlibViewModel

    override fun onPause() {
        binding?.bgGif?.pauseAnimation()
        super.onPause()
    }


    override fun onResume() {
        super.onResume()
        // True only after an ad closed in Loading state; otherwise the paused animation resumes.
        if (adReady) {
            proceedToMainScreen()
        } else {
            binding?.bgGif?.resumeAnimation()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every result delivered under SPLASH_REQUEST_KEY leads to MainActivity, whatever the
        // paywall action was.
        setFragmentResultListener(SPLASH_REQUEST_KEY) { _, bundle ->
            val paywallFragmentResult: CosplayPaywallResultAction? = bundle.getParcelableCompat(
                "RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG",
                CosplayPaywallResultAction::class.java
            )
            val activity = requireActivity()
            activity.runOnUiThread {
                Intent(activity, MainActivity::class.java).apply {
                    // Carries the splash activity's intent data along, then finishes the splash
                    // activity so Back does not return to it.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    data = activity.intent.data
                    startActivity(this)
                    activity.finish()
                }
            }
        }

        try {
            // The mask keeps only the night bits: YES gives dark, NO or UNDEFINED gives light,
            // anything else gives dark; any exception falls back to dark.
            val retrieveMode = requireContext().resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK
            binding?.bgGif?.setAnimation(
                when (retrieveMode) {
                    android.content.res.Configuration.UI_MODE_NIGHT_YES -> R.raw.splash_screen_animation_dark
                    android.content.res.Configuration.UI_MODE_NIGHT_NO -> R.raw.splash_screen_animation_light
                    android.content.res.Configuration.UI_MODE_NIGHT_UNDEFINED -> R.raw.splash_screen_animation_light
                    else -> R.raw.splash_screen_animation_dark
                }
            )
        } catch (e: Exception) {
            binding?.bgGif?.setAnimation(R.raw.splash_screen_animation_dark)
        }

        lifecycleScope.launch {
            // Collection restarts each time the view lifecycle reaches STARTED and is cancelled
            // when it stops.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                AppCheck.getAppCheckData().collectLatest {
                    // A null forceUpdate counts as false.
                    appCheckPassed = it.forceUpdate ?: false
                }
            }
        }

        countDownTimer?.cancel()
        countDownTimer = null
        // 10000 ms total with a tick every 1000 ms.
        countDownTimer = object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Fraction elapsed: millisUntilFinished 5500 gives 0.45, times 10 truncates to 4,
                // so it waits; 4990 gives 0.501, truncated to 5, so it acts. Ticks therefore act
                // from about five seconds on.
                val progress = (10000 - millisUntilFinished) / 10000f

                // wait until half of the countdown has passed
                if ((progress * 10).toInt() < 5) {
                    return
                }

                if (appCheckPassed) {
                    return
                }

                // Ready means an ad is already showing; switching to Loading makes its later
                // dismissal proceed.
                if (getAdlibViewModel().uiState.value == SplashState.Ready.INSTANCE) {
                    getAdlibViewModel().uiState.value = SplashState.Loading.INSTANCE
                } else if (getAdlibViewModel().uiState.value == SplashState.Initial.INSTANCE) {
                    getAdlibViewModel().uiState.value = SplashState.Finished.INSTANCE
                    scope?.launch {
                        // firstOrNull suspends until an acquisition of known type arrives, or
                        // yields null if the flow ends first. The state is rechecked because ad
                        // events may have changed it meanwhile.
                        val acquisition = Acquisition.acquisitionFlow()
                            .firstOrNull {
                                it.type != AcquisitionType.UNKNOWN
                            }

                        if (acquisition != null && (getAdlibViewModel().uiState.value == SplashState.Initial.INSTANCE || getAdlibViewModel().uiState.value == SplashState.Finished.INSTANCE)) {
                            proceedToMainScreen()
                        }
                    }
                } else if (getAdlibViewModel().uiState.value == SplashState.Idle.INSTANCE) {
                    // Idle means an ad already closed while still Ready, so the next tick past
                    // halfway moves on.
                    proceedToMainScreen()
                }
            }

            override fun onFinish() {
                // At the end, no shown ad and no forced update means move on; an ad still showing
                // in Ready is switched to Loading so its dismissal proceeds.
                if (!appCheckPassed && (getAdlibViewModel().uiState.value == SplashState.Idle.INSTANCE || getAdlibViewModel().uiState.value == SplashState.Initial.INSTANCE || getAdlibViewModel().uiState.value == SplashState.Finished.INSTANCE)) {
                    proceedToMainScreen()
                } else if (getAdlibViewModel().uiState.value == SplashState.Ready.INSTANCE) {
                    getAdlibViewModel().uiState.value = SplashState.Loading.INSTANCE
                }

                countDownTimer?.cancel()
                countDownTimer = null
            }
        }
        countDownTimer?.start()


        // Throws IllegalStateException when AdManager.adLib is null, that is, before
        // AdManager.initialize().
        scope?.launch {
            (AdManager.adLib ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")).appOpenAdLoadStates()
                .collectLatest { event ->
                    if (event is AppOpenAdLoadState.Loaded) {
                        // ad is ready for show.
                        if (getAdlibViewModel().uiState.value == SplashState.Initial.INSTANCE || getAdlibViewModel().uiState.value == SplashState.Finished.INSTANCE) {
                            // first, be sure that the user is not reviewer.
                            val appCheckResult = AppCheck.getAppCheckData().firstOrNull {
                                // Suspends until an AppCheck value whose isUserReviewer is not
                                // true; a null flag counts as not a reviewer.
                                it.isUserReviewer != true
                            }

                            if (appCheckResult != null) {
                                // State is rechecked after the wait: Initial becomes Ready and
                                // Finished becomes Loading, which later decides whether dismissal
                                // proceeds at once or leaves Idle for the timer.
                                if (getAdlibViewModel().uiState.value == SplashState.Initial.INSTANCE) {
                                    getAdlibViewModel().uiState.value = SplashState.Ready.INSTANCE
                                    // show immediately, screen is still on splash
                                    (AdManager.adLib ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")).showAppOpenAd(
                                        requireActivity()
                                    )
                                } else if (getAdlibViewModel().uiState.value == SplashState.Finished.INSTANCE) {
                                    getAdlibViewModel().uiState.value = SplashState.Loading.INSTANCE
                                    (AdManager.adLib ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")).showAppOpenAd(
                                        requireActivity()
                                    )

                                }
                            }
                        }
                    }
                }
        }

        // Show-state collector: any of the four end-of-ad states resolves a pending Ready or
        // Loading.
        scope?.launch {
            (AdManager.adLib ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")).appOpenAdShowStates()
                .collectLatest { appOpenAdData ->
                    if (appOpenAdData == AppOpenAdShowState.Dismissed || appOpenAdData == AppOpenAdShowState.FailedToShow || appOpenAdData == AppOpenAdShowState.NotAvailable || appOpenAdData == AppOpenAdShowState.Skipped) {
                        // Loading means the countdown passed its midpoint, so navigation follows
                        // right away.
                        if (getAdlibViewModel().uiState.value == SplashState.Loading.INSTANCE) {
                            adReady = true
                            proceedToMainScreen()
                        } else if (getAdlibViewModel().uiState.value == SplashState.Ready.INSTANCE) {
                            // The timer's next tick or onFinish sees Idle and calls
                            // proceedToMainScreen.
                            getAdlibViewModel().uiState.value = SplashState.Idle.INSTANCE
                        }
                    } else if (appOpenAdData == AppOpenAdShowState.Shown) {
                        // A shown ad proceeds at once; cancelling the scope ends this collector,
                        // and navigation is posted one second later.
                        proceedToMainScreen()
                    }
                }
        }

    }
}
