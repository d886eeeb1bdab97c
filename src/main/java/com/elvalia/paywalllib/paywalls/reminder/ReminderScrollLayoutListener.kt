/*
 * Shows the bottom shadow under the scroll view only when its content is taller than the scroll
 * view itself, checked once after layout.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.view.ViewTreeObserver
import app.purchase.binding.PurchaseBinding
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show

class ReminderScrollLayoutListener(
    private val binding: PurchaseBinding,
    private val fragment: ReminderPaywallFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removes the listener held in the fragment's globalLayoutListener field, so the check
        // runs once, provided that field holds this instance.
        binding.scrollView.viewTreeObserver.removeOnGlobalLayoutListener(fragment.globalLayoutListener)
        val scrollViewHeight: Int = binding.scrollView.measuredHeight
        // Expects the scroll view to have a first child. With a viewport of 800 and content of
        // 1200 the shadow shows, and at 800 or less it hides.
        val scrollableContentHeight: Int = binding.scrollView.getChildAt(0).height
        val shouldShowShadow: Boolean = scrollableContentHeight > scrollViewHeight
        if (shouldShowShadow) binding.viewScrollViewBottomShadow.show() else binding.viewScrollViewBottomShadow.hide()
    }
}
