/*
 * Forwards its HomeFeedBackData to the holder's listener on click; nothing happens when that
 * listener is null.
 */
package home.feedback

import android.view.View
import cosplay.ai.home.adapter.feedback.HomeFeedBackData

class FeedbackItemClick(
    private val holder: FeedbackDelegate.FeedbackViewHolder,
    private val data: HomeFeedBackData
) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.listener?.invoke(data)
    }

}
