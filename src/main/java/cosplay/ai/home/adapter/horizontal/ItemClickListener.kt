/*
 * Forwards a click on a video item to its holder's optional click callback, passing the data item
 * captured at bind time, and does nothing when no callback was given.
 */
package cosplay.ai.home.adapter.horizontal

import android.view.View
import cosplay.ai.home.adapter.horizontal.HorizontalVideoDelegate.VideoViewHolder

class ItemClickListener(
    val holder: VideoViewHolder,
    val data: HomeHorizontalItemVideoData
) : View.OnClickListener {
    override fun onClick(view: View) {
        with(holder) {
            clickListener?.invoke(this@ItemClickListener.data)
        }
    }
}
