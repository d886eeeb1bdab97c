/*
 * Routes a click by action code. Code 0 forwards a selected-media holder's bound item to that
 * holder's listener. Any other code passes a daily-limit paywall fragment to its static
 * handleClick.
 */
package app.selectedmedia

import android.view.View
import cosplay.ai.paywall.ui.paywallvariant.legacy.PaywallDialogDailyLimitFragment

class SelectedItemClickListener(private val target:Any,private val action:Int):View.OnClickListener {

    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                val target=target as SelectedMediaAdapter.SelectedMediaViewHolder
                val viewState = target.viewState
                // Holders not yet bound (null viewState) and placeholder slots are ignored, so
                // only real media reach the listener.
                if (viewState != null && !viewState.isPlaceholder()) {
                    target.listener?.invoke(viewState)
                }
            }else->{
            val target=target as PaywallDialogDailyLimitFragment
            PaywallDialogDailyLimitFragment.handleClick(target)
        }
        }
    }


}
