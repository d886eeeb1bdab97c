/*
 * Routes the try-now tap to the holder's onItemClick, which is read at tap time; nothing happens
 * while it is null.
 */
package cosplay.ai.home.adapter.carousel

import android.view.View

/**
 * The try-now button of an image carousel card: hands the card's data to the list callback.
 */
class ImageTryNowClickListener(
    private val holder: HomeCarouselImageDelegate.ImageCarouselViewHolder,
    private val data: HomeCarouselData
) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.onItemClick?.invoke(data)
    }
}
