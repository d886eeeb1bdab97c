/*
 * Passes a click on a video row to the holder's onItemClick with that row's data; if onItemClick
 * is null, nothing happens.
 */
package cosplay.ai.home.adapter.carousel

import android.view.View

class VideoItemClickListener(
    private val holder: HomeCarouselVideoDelegate.VideoCarouselViewHolder,
    private val videoData: HomeCarouselVideoData,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        holder.onItemClick?.invoke(videoData)
    }
}
