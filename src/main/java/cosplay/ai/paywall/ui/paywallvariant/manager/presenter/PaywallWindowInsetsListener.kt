/*
 * Positions the video paywall's bottom container and close button from the insets reported for the
 * window, then returns CONSUMED. The container is pushed up from the bottom inset, and the close
 * button is pushed down from the top inset.
 */
package cosplay.ai.paywall.ui.paywallvariant.manager.presenter

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import cosplay.ai.uimodule.extensions.dpToPx
import databinding.PaywallVideoBinding

class PaywallWindowInsetsListener(
    val binding: PaywallVideoBinding,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val inset = insets.getInsets(16)
        val baseMargin = binding.bottomContainer.layoutParams as? ViewGroup.MarginLayoutParams
        // setMargins overwrites all four sides, so any left, right or top margin from the layout
        // becomes 0. The extra 12 is added as is, so a bottom inset of 48 gives a margin of 60.
        baseMargin?.setMargins(0, 0, 0, inset.bottom + 12)
        binding.bottomContainer.layoutParams = baseMargin

        binding.closeButton.apply {
            val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams
            // Unlike the bottom offset, this extra 4 goes through dpToPx before being added to the
            // top inset.
            val topMargin = inset.top + 4.dpToPx()
            layoutParams?.setMargins(0, topMargin, 0, 0)
            this.layoutParams = layoutParams
        }
        // return CONSUMED if you don't want the window insets to keep being passed down to descendant views.
        return WindowInsetsCompat.CONSUMED
    }
}
