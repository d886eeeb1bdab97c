/*
 * Drives each paywall screen inside a Robolectric FragmentActivity and checks what its caller
 * hears back. setUp must run first: it installs the remote config manager, a pay box that checks
 * tokens against VerifyServerStandIn, and a proxy event sender, all process-wide singletons that
 * tearDown clears again. A purchase only counts when StandInBillingClient holds it and the server
 * has confirmed its token; until then the screens answer nothing. Results from the paywall manager
 * land in answers, while the reminder and hidden screens get listeners of their own. waitUntil
 * pumps the main looper between these steps, since prices and verification arrive asynchronously.
 */
package paywall

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInBillingClient
import com.elvalia.payboxlib.PayBoxImpl
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.dialogslib.notificationpermission.NotificationPermissionFragment
import com.elvalia.dialogslib.pickeroptionsdialog.PickerOptionsDialog
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragmentResultAction
import com.elvalia.paywalllib.paywalls.modern.ModernPaywallFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderFragmentResultListener
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallResultAction
import com.elvalia.remoteconfiglib.FetchType
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.RemoteConfigFacade
import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
import cosplay.ai.core.webview.WebViewFragmentLegacy
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragment
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallCoverImage
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallPathType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import cosplay.ai.paywall.ui.paywallmanager.model.request.PurchaseType
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.paywall.ui.paywallvariant.manager.model.CosplayPaywallRequestData
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.ConsumablePaywallFragment
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.UpgradePaywallFragment
import billing.VerifyServerStandIn
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import shell.AppHost
import shell.AppServers
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.CoreSharedPref
import session.SessionData
import state.ProductListState
import support.getParcelableCompat

/** The paywall variants, each opened as its caller opens it, and the paywall library's dialogs. */
@RunWith(AppHost::class)
@Config(application = App::class)
class PaywallVariantsTest : AppServers() {
    /**
     * Its url is handed to PayBoxImpl in setUp, confirm(token) marks a token as verified, and
     * tearDown stops it.
     */
    private lateinit var server: VerifyServerStandIn
    private lateinit var activity: FragmentActivity
    /**
     * Every result delivered under KEY, in arrival order; tests compare the whole list, so a
     * missing, extra or duplicate answer fails them.
     */
    private val answers = mutableListOf<CosplayPaywallResultAction?>()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Reset before any screen reads the billing client, so each test starts only with the
        // purchases it sets itself.
        StandInBillingClient.reset()
        val config = RemoteConfig.Builder(app)
        // Built from the builder's own context, defaults and error callback, with
        // FetchType.Default; tearDown sets it back to null.
        RemoteConfigFacade.manager = RemoteConfigManagerImpl(config.context, config.defaults, FetchType.Default, config.errorCallback)
        server = VerifyServerStandIn()
        // Verification requests go to the local server's url; the two nulls are passed as they
        // stand.
        PayBoxInstance.payBox = PayBoxImpl(app, null, null, server.url)
        // A session of its own, so the event box's stored session stays untouched for other tests.
        EventBox.sender = Proxy.newProxyInstance(EventSender::class.java.classLoader, arrayOf(EventSender::class.java)) { _, method, _ ->
            when (method.name) {
                "getSessionData" -> flowOf(SessionData("session", 1))
                "getUserId" -> flowOf("user")
                "getSessionId" -> "session"
                else -> null
            }
        } as EventSender
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme must be set before setup() inflates anything, because Material components fail
        // to inflate without a MaterialComponents theme.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        activity = controller.setup().get()
        // With the activity as lifecycle owner, results reach this listener only while it is at
        // least started, which setup() guarantees.
        activity.supportFragmentManager.setFragmentResultListener(KEY, activity) { _, bundle ->
            answers += bundle.getParcelableCompat(PaywallManagerFragment.RESULT_KEY, CosplayPaywallResultAction::class.java)
        }
    }

    @After
    fun tearDown() {
        server.stop()
        PayBoxInstance.payBox = null
        EventBox.sender = null
        RemoteConfigFacade.manager = null
    }

    /**
     * Polls for up to 10 seconds. Each round runs pending main-looper work, then sleeps 20 ms so
     * background work such as server calls can finish. The condition is checked once more at the
     * end, so a timeout fails with "condition not reached" rather than passing silently.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("condition not reached", condition())
    }

    /**
     * A safe cast, so this returns null once the host has been popped off the back stack; the
     * close tests wait on that.
     */
    private fun host() = activity.supportFragmentManager.findFragmentByTag(HOST) as? PaywallManagerFragment

    /**
     * The variant is the first fragment in the host's child manager; it is null until the host has
     * added it.
     */
    private inline fun <reified T : Fragment> variant() = host()?.childFragmentManager?.fragments?.firstOrNull() as? T

    /** Opens the host for [type] and [uiData] and waits until [T] shows its offer. */
    private inline fun <reified T : Fragment> open(type: PaywallType, uiData: PaywallUiData): View {
        // KEY is the result key the host answers under, which makes its answers reach the listener
        // set up in setUp.
        val request = PaywallManagerFragmentRequest(
            KEY, PaywallID.UPGRADE_QUALITY_YEARLY, PaywallOrigin.SESSION_START, PaywallPathType.UNDEFINED, type, uiData, "filter"
        )
        val host = PaywallManagerFragment().apply {
            arguments = Bundle().apply { putParcelable("fragmentRequest", request) }
            // Set directly on the instance before the commit, since the host needs it when it
            // starts.
            coreSharedPref = CoreSharedPref(RuntimeEnvironment.getApplication())
        }
        // Added to the back stack, so closing the paywall pops the host and host() turns null.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host, HOST).addToBackStack(null).commit()
        // firstOffer becomes visible only once the offer has been loaded, so the returned view
        // already holds prices.
        waitUntil { variant<T>()?.view?.findViewById<View>(R.id.firstOffer)?.visibility == View.VISIBLE }
        return variant<T>()!!.requireView()
    }

    /**
     * Reads a TextView's text as a String so it can be compared with expected labels.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun upgradePaywallShowsTheYearlyPerWeekAndBuysItOnlyOnceVerified() {
        // First click with nothing owned: the state ends Cancelled and there is no answer. Then
        // the purchase is set and confirmed, and a second click answers Purchased exactly once.
        val view = open<UpgradePaywallFragment>(PaywallType.PAYWALL_UPGRADE, PaywallUiData.Default(PaywallCoverImage.Default, true))
        // 4.99 a year over 52 weeks, and the weekly price struck through.
        assertEquals("$0.10 / week", view.text(R.id.firstOfferExp))
        // Example: 4.99 / 52 ≈ 0.096, shown to two decimals as $0.10, while the detail keeps the
        // full $4.99.
        assertEquals("$4.99 / week", view.text(R.id.firstOfferDetail))

        view.findViewById<View>(R.id.continueBtnHolder).performClick()
        // Cancelled is the state reached when the store has no purchase to return.
        waitUntil { variant<UpgradePaywallFragment>()!!.viewModel.purchaseState.value is ProductListState.Cancelled }
        // Checked before any purchase exists, to show the yearly product is the one selected.
        assertEquals("yearly_sub", variant<UpgradePaywallFragment>()!!.viewModel.selectedProduct!!.productId)
        assertTrue(answers.isEmpty())

        // Both steps are needed: the store purchase alone gives no answer, as the consumable test
        // shows.
        StandInBillingClient.setPurchase("yearly_sub", BillingClient.ProductType.SUBS, "token-u")
        server.confirm("token-u")
        view.findViewById<View>(R.id.continueBtnHolder).performClick()
        waitUntil { answers.isNotEmpty() }
        // A list compare, so a second Purchased or a stray Closed would fail here.
        assertEquals(listOf(CosplayPaywallResultAction.Purchased("yearly_sub")), answers)
    }

    @Test
    fun upgradeCloseAnswersClosedAndTheHostLeaves() {
        open<UpgradePaywallFragment>(PaywallType.PAYWALL_UPGRADE, PaywallUiData.Default(PaywallCoverImage.Default, true))
            .findViewById<View>(R.id.cancelImage).performClick()
        // Closing pops the host entirely, and the single answer is Closed.
        waitUntil { host() == null }
        assertEquals(listOf<CosplayPaywallResultAction?>(CosplayPaywallResultAction.Closed), answers)
    }

    /**
     * Custom consumable ui data: three string resources, a null, and the default cover image.
     */
    private fun consumable() = PaywallUiData.CustomConsumable(
        R.string.paywall_continue, R.string.paywall_no_payment_now, R.string.paywall_close, null, PaywallCoverImage.Default
    )

    @Test
    fun consumablePaywallSellsItsConsumableOnlyOnceVerified() {
        // Opened with the weekly-yearly type but consumable ui data, the host is expected to show
        // ConsumablePaywallFragment.
        val view = open<ConsumablePaywallFragment>(PaywallType.PAYWALL_WEEKLY_YEARLY, consumable())
        // The price may arrive after the offer is visible, so it is waited for separately.
        waitUntil { view.text(R.id.firstOfferDetail) == "$4.99" }
        assertEquals("Not now", view.text(R.id.firstOfferExp))

        // Bought at the store but not confirmed by the server: no answer, the controls come back.
        StandInBillingClient.setPurchase("consumable_799", BillingClient.ProductType.INAPP, "token-c")
        view.findViewById<View>(R.id.continueBtnHolder).performClick()
        // The purchase exists at the store but its token is not confirmed, so the state ends
        // Failed instead of Purchased.
        waitUntil { variant<ConsumablePaywallFragment>()!!.viewModel.purchaseState.value is ProductListState.Failed }
        // The button is disabled while a purchase runs and is enabled again after the failure,
        // which the retry below needs.
        waitUntil { view.findViewById<View>(R.id.continueBtnHolder).isEnabled }
        assertTrue(answers.isEmpty())

        server.confirm("token-c")
        // Advances the main looper clock by one second, so delayed tasks posted after the failure
        // run before the retry.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        view.findViewById<View>(R.id.continueBtnHolder).performClick()
        waitUntil { answers.isNotEmpty() }
        assertEquals(listOf(CosplayPaywallResultAction.Purchased("consumable_799")), answers)
    }

    @Test
    fun consumableTermsOpenInTheHostAndCloseAnswersClosed() {
        val view = open<ConsumablePaywallFragment>(PaywallType.PAYWALL_WEEKLY_YEARLY, consumable())
        view.findViewById<View>(R.id.termsofuse).performClick()
        // The terms page opens as a WebViewFragmentLegacy tagged "termofuse" inside the host's
        // child manager, not in the activity.
        waitUntil { host()!!.childFragmentManager.findFragmentByTag("termofuse") is WebViewFragmentLegacy }
        assertEquals(
            activity.getString(R.string.paywall_terms_link),
            host()!!.childFragmentManager.findFragmentByTag("termofuse")!!.requireArguments().getString("WEB_VIEW_URL")
        )
        // The web view is popped, leaving the host and its variant in place for the close click.
        host()!!.childFragmentManager.popBackStackImmediate()

        // bottomText closes the consumable screen, and the host leaves just as the upgrade
        // screen's close button makes it do.
        view.findViewById<View>(R.id.bottomText).performClick()
        waitUntil { host() == null }
        assertEquals(listOf<CosplayPaywallResultAction?>(CosplayPaywallResultAction.Closed), answers)
    }

    @Test
    fun reminderPaywallStartsTheWeeklyTrialAnswersOnlyAVerifiedPurchaseAndCloses() {
        // Mode 0 makes the listener read the reminder result key, as ReminderListenersTest shows.
        val reminder = mutableListOf<ReminderPaywallResultAction>()
        activity.supportFragmentManager.setFragmentResultListener(
            REMINDER_KEY, activity, ReminderFragmentResultListener({ action: ReminderPaywallResultAction -> reminder += action }, 0)
        )
        // Requests the subscription product, with REMINDER_KEY as the key its result is sent
        // under.
        val request = CosplayPaywallRequestData(
            REMINDER_KEY, PaywallID.REMINDER, PaywallOrigin.SESSION_START, PaywallPathType.UNDEFINED,
            PaywallUiData.Default(PaywallCoverImage.Default, true), "filter", null, null, PurchaseType.SUBSCRIPTION
        )
        val fragment = ReminderPaywallFragment().apply {
            arguments = Bundle().apply { putParcelable(ReminderPaywallFragment.ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST, request) }
        }
        // Added straight to the activity, without host or back stack, so its answers go only to
        // the reminder listener.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        waitUntil { fragment.view?.findViewById<View>(R.id.btnPurchase)?.visibility == View.VISIBLE }
        val view = fragment.requireView()
        assertEquals("Then $4.99", view.text(R.id.textViewPurchaseSecondary))

        view.findViewById<View>(R.id.btnPurchase).performClick()
        // Cancelled again means nothing owned yet; the selected product is still checked, to pin
        // which product is bought.
        waitUntil { fragment.viewModel.purchaseState.value is ProductListState.Cancelled }
        assertEquals("weekly_test_silver", fragment.viewModel.selectedProduct!!.productId)
        assertTrue(reminder.isEmpty())

        StandInBillingClient.setPurchase("weekly_test_silver", BillingClient.ProductType.SUBS, "token-r")
        server.confirm("token-r")
        view.findViewById<View>(R.id.btnPurchase).performClick()
        // Closing is done only after the purchase answer, so the expected order is Purchased then
        // Closed.
        waitUntil { reminder.isNotEmpty() }
        view.findViewById<View>(R.id.imgClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(ReminderPaywallResultAction.Purchased("weekly_test_silver"), ReminderPaywallResultAction.Closed), reminder)
    }

    @Test
    fun modernPaywallBuysTheTrialPlanOnlyOnceVerifiedOpensItsLinksAndClosesOnBack() {
        val request = CosplayPaywallRequestData(
            KEY, PaywallID.WEEKLY_YEARLY_WITH_TOGGLE, PaywallOrigin.SESSION_START, PaywallPathType.UNDEFINED,
            PaywallUiData.Default(PaywallCoverImage.Default, true), "filter", null, null, PurchaseType.SUBSCRIPTION
        )
        val fragment = ModernPaywallFragment().apply {
            arguments = Bundle().apply { putParcelable(ModernPaywallFragment.ARGUMENT_KEY_REQUEST, request) }
        }
        // commitNow makes the view exist right away, so requireView needs no waiting.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        // "Then $4.99" appears only once the product price has loaded.
        waitUntil { view.text(R.id.modernPrice) == "Then $4.99" }

        view.findViewById<View>(R.id.modernAction).performClick()
        waitUntil { fragment.viewModel.purchaseState.value is ProductListState.Cancelled }
        assertTrue(answers.isEmpty())
        StandInBillingClient.setPurchase("weekly_test_silver", BillingClient.ProductType.SUBS, "token-m")
        server.confirm("token-m")
        view.findViewById<View>(R.id.modernAction).performClick()
        waitUntil { answers.isNotEmpty() }

        // nextStartedActivity hands out the started intents one at a time in order, so each
        // assertion reads the intent from the click just before it.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        view.findViewById<View>(R.id.modernTerms).performClick()
        assertEquals("https://legal.example/terms.html", app.nextStartedActivity.dataString)
        view.findViewById<View>(R.id.modernManage).performClick()
        assertEquals("https://play.google.com/store/account/subscriptions", app.nextStartedActivity.dataString)

        // Back closes the screen and adds Closed after the earlier Purchased.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(CosplayPaywallResultAction.Purchased("weekly_test_silver"), CosplayPaywallResultAction.Closed), answers)
    }

    @Test
    fun hiddenPaywallRestoresOnlyAVerifiedSubscriptionAndCloses() {
        // The hidden screen answers under HIDDEN_KEY with its own result type, so it needs a
        // listener separate from answers.
        val hidden = mutableListOf<HiddenPaywallFragmentResultAction?>()
        activity.supportFragmentManager.setFragmentResultListener(HIDDEN_KEY, activity) { _, bundle ->
            hidden += bundle.getParcelableCompat(HiddenPaywallFragment.RESULT_KEY, HiddenPaywallFragmentResultAction::class.java)
        }
        val request = CosplayPaywallRequestData(
            HIDDEN_KEY, PaywallID.WEEKLY_YEARLY_WITH_TOGGLE, PaywallOrigin.SESSION_START, PaywallPathType.UNDEFINED,
            PaywallUiData.Default(PaywallCoverImage.Default, true), "filter", null, null, PurchaseType.SUBSCRIPTION
        )
        val fragment = HiddenPaywallFragment().apply {
            arguments = Bundle().apply { putParcelable(HiddenPaywallFragment.ARGUMENT_KEY_REQUEST, request) }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        waitUntil { view.text(R.id.hiddenPrice) == "Then $4.99" }

        // Nothing owned, then owned but unconfirmed: no answer.
        view.findViewById<View>(R.id.hiddenContinue).performClick()
        // Cancelled shows nothing is owned; the purchase is then set but not confirmed before
        // restore.
        waitUntil { fragment.viewModel.purchaseState.value is ProductListState.Cancelled }
        StandInBillingClient.setPurchase("weekly_test_silver", BillingClient.ProductType.SUBS, "token-h")
        view.findViewById<View>(R.id.hiddenRestore).performClick()
        // Waiting for restoreState to leave Loading makes sure the unconfirmed restore has
        // finished before checking that it gave no answer.
        waitUntil { fragment.viewModel.restoreState.value !is state.PaywallUiState.Loading }
        assertTrue(hidden.isEmpty())

        server.confirm("token-h")
        view.findViewById<View>(R.id.hiddenRestore).performClick()
        // Once the token is confirmed, restore answers Purchased with a null product.
        waitUntil { hidden.isNotEmpty() }
        view.findViewById<View>(R.id.hiddenSubscriptions).performClick()
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        view.findViewById<View>(R.id.hiddenClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The restore answer comes first and Closed second.
        assertEquals(listOf(HiddenPaywallFragmentResultAction.Purchased(null), HiddenPaywallFragmentResultAction.Closed), hidden)
    }

    @Test
    fun notificationDialogAsksOnlyOnAllowAndThePickerCancels() {
        // showNow adds the dialog at once, so its view can be clicked on the next line.
        val deny = NotificationPermissionFragment().also { it.showNow(activity.supportFragmentManager, "deny") }
        deny.requireView().findViewById<View>(R.id.notificationDeny).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!deny.isAdded)
        // Deny dismisses the dialog and no permission is asked for at all.
        assertEquals(null, shadowOf(activity).lastRequestedPermission)

        val allow = NotificationPermissionFragment().also { it.showNow(activity.supportFragmentManager, "allow") }
        allow.requireView().findViewById<View>(R.id.notificationAllow).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!allow.isAdded)
        // Allow dismisses it and requests exactly POST_NOTIFICATIONS.
        assertEquals(listOf(android.Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        val picker = PickerOptionsDialog().also { it.showNow(activity.supportFragmentManager, "picker") }
        picker.requireView().findViewById<View>(R.id.pickerOptionsCancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Cancel only dismisses the picker; nothing else is checked.
        assertTrue(!picker.isAdded)
    }

    /**
     * KEY, HIDDEN_KEY and REMINDER_KEY keep the three result streams apart; HOST is the tag that
     * host() looks up.
     */
    private companion object {
        const val KEY = "PAYWALL_REQUEST"
        const val HIDDEN_KEY = "HIDDEN_PAYWALL_REQUEST"
        const val REMINDER_KEY = "REMINDER_PAYWALL_REQUEST"
        const val HOST = "paywall"
    }
}
