/*
 * Click handler that casts its listener to HistoryItemViewHolder and its data to
 * HistoryAdapterData before invoking the callback.
 */
package cosplay.ai.aiavatars.history.adapter

import android.view.View

class HistoryOptionClickListener(
    private val listener: Any,
    private val data: Any,
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        (listener as HistoryAdapterHolder.HistoryItemViewHolder).apply {
            callback?.invoke(data as HistoryAdapterData)
        }
    }
}
