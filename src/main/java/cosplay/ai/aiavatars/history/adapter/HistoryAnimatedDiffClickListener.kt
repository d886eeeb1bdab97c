/*
 * Row click handler that hands the bound data item straight to the holder's callback, if one is
 * set.
 */
package cosplay.ai.aiavatars.history.adapter

import android.view.View

class HistoryAnimatedDiffClickListener(
    private val holder: HistoryAnimatedDiffRow.ViewHolder,
    private val data: HistoryAnimatedDiffData
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        holder.callback?.invoke(data)
    }
}
