/*
 * Hands a paywall row click to the holder's onItemClick with the row's data; a null callback makes
 * the click do nothing.
 */
package app.selectstyle.ui

import android.view.View
import cosplay.ai.aiavatars.steps.selectstyle.adapter.SelectStylePromotionPaywallData

class PromotionPaywallClickListener(
    private val holder: PromotionPaywallItemDelegate.PromotionPaywallViewHolder,
    private val data: SelectStylePromotionPaywallData,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        holder.onItemClick?.invoke(data)
    }
}
