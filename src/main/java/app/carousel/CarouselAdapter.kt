/*
 * Sizes and binds the carousel's image items. The first holder created fixes a slot size from the
 * parent, and each bind fits its image into that slot by aspect ratio. Every holder gets the video
 * flags and callback once, and each bound view gets a click listener that scrolls the list to that
 * position.
 */
package app.carousel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cosplay.ai.uimodule.carouselimages.Image
import cosplay.ai.uimodule.carouselimages.OverlayableImageView
import kotlin.math.roundToInt

class CarouselAdapter(
    val images: ArrayList<Image>,
    private val fluxVideoDisabled: Boolean,
    private val shareTypeWeighted: Boolean,
    private val onCreateVideo: (Image) -> Unit
) : RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder>() {

    /**
     * The slot size is computed only once, from the first parent seen in onCreateViewHolder, so
     * later changes to the parent's size are not picked up.
     */
    private var sizeInitialized = false
    private var itemWidth = 0
    private var itemHeight = 0
    private var aspectThreshold = 1f
    private val widthFraction = 0.91f

    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        val image = images[position]
        val imageAspect =
            image.width.toFloat() / image.height

        // Images narrower than the slot fill the slot height, and wider ones fill the slot width;
        // with a 910x800 slot (threshold 1.1375), a 600x800 image gets 600x800 and a 1600x900
        // image gets 910x512.
        val width =
            if (imageAspect < aspectThreshold) {
                (itemHeight * imageAspect).roundToInt()
            } else {
                itemWidth
            }

        holder.imageView.layoutParams =
            RecyclerView.LayoutParams(
                width,
                (width / imageAspect).roundToInt()
            )
        holder.imageView.image = image


        // The listener captures the position at bind time, so it is replaced on every bind.
        holder.imageView.setOnClickListener(
            CarouselItemClick(
                holder,
                position
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {

        if (!sizeInitialized) {
            itemWidth = (parent.width * widthFraction).roundToInt()
            itemHeight = parent.height
            aspectThreshold = itemWidth.toFloat() / itemHeight
            sizeInitialized = true
        }

        return CarouselViewHolder(
            OverlayableImageView(parent.context),
            fluxVideoDisabled,
            shareTypeWeighted,
            onCreateVideo
        )
    }

    class CarouselViewHolder(
        val imageView: OverlayableImageView,
        fluxVideoDisabled: Boolean,
        shareTypeWeighted: Boolean,
        onCreateVideo: (Image) -> Unit
    ) : RecyclerView.ViewHolder(imageView) {

        init {
            imageView.setFluxVideoDisabled(fluxVideoDisabled)
            imageView.setShareTypeWeight(shareTypeWeighted)
            imageView.setOnCreateVideoClicked(onCreateVideo)
        }
    }
}
