/*
 * Click listener that passes the image currently set on the view to onCreateVideo, and does
 * nothing when the view holds no image.
 */
package app.carousel

import android.view.View
import cosplay.ai.uimodule.carouselimages.Image
import cosplay.ai.uimodule.carouselimages.OverlayableImageView

internal class VideoCreateClick(
    private val imageView: OverlayableImageView,
    private val onCreateVideo: (Image) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {

        val currentItem = imageView.image
        currentItem?.let {
            onCreateVideo(it)
        }

    }

}
