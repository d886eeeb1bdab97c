/*
 * Forwards taps to the square holder's onItemClick with the stored item, and does nothing when
 * onItemClick is null.
 */
package app.home.grid

import android.view.View
import cosplay.ai.home.adapter.section.Home4GridSquareData

class ItemClickListener(val delegate: Home4GridSquareDelegate.SquareViewHolder, val data: Home4GridSquareData) : View.OnClickListener {
    override fun onClick(v: View) {
        delegate.onItemClick?.invoke(data)
    }
}
