/*
 * Applies window insets to a paywall layout, picked by kind: 0 pads a PurchaseBinding for the
 * system bars, and any other value offsets a FragmentTrickyPaywallDialogBinding by the system
 * gesture insets. Each branch sets margins on its views, reassigns their layout params so the
 * change is laid out again, and returns CONSUMED so the insets are not passed on to child views.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import cosplay.ai.uimodule.extensions.dp
import databinding.FragmentTrickyPaywallDialogBinding
import app.purchase.binding.PurchaseBinding

class ReminderInsetsListener(
    private val target: ViewBinding,
    private val kind: Int,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            0 -> {
                val binding = target as PurchaseBinding
                // With a top inset of 24 and a bottom of 48, spaceTop gets a top margin of 24,
                // spaceBottom a bottom margin of 48, and the status-bar background view a height
                // of 24.
                val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val lpNavigationBarSpace = binding.spaceBottom.layoutParams as? MarginLayoutParams
                lpNavigationBarSpace?.setMargins(0, 0, 0, systemBars.bottom)
                binding.spaceBottom.layoutParams = lpNavigationBarSpace
                val lpStatusBarSpace = binding.spaceTop.layoutParams as? MarginLayoutParams
                lpStatusBarSpace?.setMargins(0, systemBars.top, 0, 0)
                binding.spaceTop.layoutParams = lpStatusBarSpace
                // Unlike the two spacers, this cast is unchecked and throws if the view's parent
                // is not a ConstraintLayout.
                val lpStatusBarBg = binding.viewStatusBarBg.layoutParams as ConstraintLayout.LayoutParams
                lpStatusBarBg.height = systemBars.top
                binding.viewStatusBarBg.layoutParams = lpStatusBarBg
                return WindowInsetsCompat.CONSUMED
            }
            else -> {
                val b = target as FragmentTrickyPaywallDialogBinding
                // Gesture insets are used here rather than system bars, so the offset tracks the
                // gesture navigation area.
                val gestureInsets = insets.getInsets(WindowInsetsCompat.Type.systemGestures())
                val container = b.container.layoutParams as? MarginLayoutParams
                // The 12 is added unscaled, whereas the footer below adds 4.dp; a gesture bottom
                // of 30 gives a bottom margin of 42.
                container?.setMargins(0, 0, 0, gestureInsets.bottom + 12)
                b.container.layoutParams = container
                val footer = b.footer.layoutParams as? MarginLayoutParams
                footer?.setMargins(0, gestureInsets.top + 4.dp, 0, 0)
                b.footer.layoutParams = footer
                return WindowInsetsCompat.CONSUMED
            }
        }
    }
}
