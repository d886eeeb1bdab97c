/*
 * Delete-button handler that wraps the row's data in HistoryAdapterEvents.Delete before passing it
 * to the holder's callback.
 */
package cosplay.ai.aiavatars.history.adapter

import android.view.View

class HistoryAnimatedDiffDeleteListener(
    private val holder: HistoryAnimatedDiffRow.ViewHolder,
    private val data: HistoryAnimatedDiffData
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        holder.callback?.invoke(HistoryAdapterEvents.Delete(data))
    }
}
