/*
 * Checks two reminder helpers without opening any paywall. ReminderFragmentResultListener takes a
 * callback and a mode: mode 0 reads the reminder result key and mode 1 reads the paywall variants'
 * key, so results are set by hand under each key and then checked. ReminderInsetsListener is
 * applied to inflated layouts with fixed system-bar and gesture insets, and the resulting margins
 * and heights are checked in pixels.
 */
package paywall

import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import app.purchase.binding.PurchaseBinding
import com.elvalia.paywalllib.paywalls.reminder.ReminderFragmentResultListener
import com.elvalia.paywalllib.paywalls.reminder.ReminderInsetsListener
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallResultAction
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import databinding.FragmentTrickyPaywallDialogBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReminderListenersTest {

    @Test
    fun callersHearTheReminderAndPaywallAnswersUnderTheKeysThePaywallsWrite() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = activity.supportFragmentManager
        val reminder = mutableListOf<ReminderPaywallResultAction>()
        val paywall = mutableListOf<CosplayPaywallResultAction>()
        // Mode 0 reads RESULT_KEY_REMINDER_PAYWALL_FRAGMENT_RESULT from the bundle.
        manager.setFragmentResultListener("reminder", activity,
            ReminderFragmentResultListener({ it: ReminderPaywallResultAction -> reminder += it }, 0))
        // Mode 1 reads RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG instead.
        manager.setFragmentResultListener("paywall", activity,
            ReminderFragmentResultListener({ it: CosplayPaywallResultAction -> paywall += it }, 1))

        manager.setFragmentResult("reminder", bundleOf("RESULT_KEY_REMINDER_PAYWALL_FRAGMENT_RESULT" to ReminderPaywallResultAction.Closed))
        // The paywall variants answer under RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG.
        manager.setFragmentResult("paywall", bundleOf("RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG" to CosplayPaywallResultAction.Purchased("yearly_sub")))
        // A bundle without the answer calls nobody.
        manager.setFragmentResult("paywall", bundleOf("other" to CosplayPaywallResultAction.Closed))
        // Results are idled through before checking, so none is still pending; the paywall list
        // holds exactly one entry because the third bundle lacks the key.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<ReminderPaywallResultAction>(ReminderPaywallResultAction.Closed), reminder)
        assertEquals(listOf<CosplayPaywallResultAction>(CosplayPaywallResultAction.Purchased("yearly_sub")), paywall)
    }

    @Test
    fun insetsMoveTheReminderAndTrickyPaywallsClearOfTheSystemBars() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        // Bars give top 24 and bottom 48, and gestures give top 30 and bottom 60, so each
        // assertion shows which of the two insets a view follows.
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48))
            .setInsets(WindowInsetsCompat.Type.systemGestures(), Insets.of(0, 30, 0, 60))
            .build()

        val reminder = PurchaseBinding.bind(inflater.inflate(R.layout.reminder_paywall, null, false))
        // The reminder layout takes the insets up fully, returning CONSUMED so they are not passed
        // on to child views.
        assertEquals(WindowInsetsCompat.CONSUMED, ReminderInsetsListener(reminder, 0).onApplyWindowInsets(reminder.root, insets))
        assertEquals(48, (reminder.spaceBottom.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
        assertEquals(24, (reminder.spaceTop.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        // The status bar background is as tall as the top bar inset, 24, the same value as the top
        // space's margin.
        assertEquals(24, reminder.viewStatusBarBg.layoutParams.height)

        val tricky = FragmentTrickyPaywallDialogBinding.bind(inflater.inflate(R.layout.fragment_tricky_paywall_dialog, null, false))
        // With the tricky binding and mode 1, margins come from the gesture insets rather than the
        // bar insets.
        ReminderInsetsListener(tricky, 1).onApplyWindowInsets(tricky.root, insets)
        assertEquals(60 + 12, (tricky.container.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
        // Standard dp-to-pixel rounding: at density 1.0, 4 × 1.0 + 0.5 = 4.5, which truncates to
        // 4, so the footer expects 30 + 4 = 34.
        val fourDp = (4 * activity.resources.displayMetrics.density + 0.5f).toInt()
        assertEquals(30 + fourDp, (tricky.footer.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
    }
}
