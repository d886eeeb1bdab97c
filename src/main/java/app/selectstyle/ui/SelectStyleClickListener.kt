package app.selectstyle.ui

import android.view.View
import cosplay.ai.aiavatars.steps.selectstyle.adapter.SelectStyleData

/**
 * Listens for clicks on the Select Style item.
 *
 * It invokes the onItemClick callback from the holder with this item's position set correctly.
 */
class SelectStyleClickListener(
    private val position: Int,
    private val data: SelectStyleData,
    private val holder: SelectStyleItemDelegate.SelectStyleViewHolder,
) : View.OnClickListener {

    /**
     * Writes the bound position into the data before the callback sees it. Any exception thrown by
     * the callback is caught and dropped.
     */
    override fun onClick(view: View?) {
        try {
            data.position = position
            holder.onItemClick?.invoke(data)
        } catch (ex: Exception) {

        }
    }
}
