/*
 * Shows one carousel image inside a ConstraintLayout that hosts an inflated layout. Assigning
 * image drives all the content. The main bitmap is loaded with center crop and 12dp rounded
 * corners. The placeholder, background and watermark follow the image's flags. When weights are
 * present, the setter also fills the two percentage labels, moves a guideline and loads two
 * circle-cropped person images. The other methods only toggle the create-video button and the
 * weight panel, or wire a click that hands back the current image.
 */
package cosplay.ai.uimodule.carouselimages

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat.getColor
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop as v_2
import com.bumptech.glide.load.resource.bitmap.CircleCrop as o_2
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as c0_2
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import cosplay.ai.uimodule.extensions.dpToPx
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.invisible
import cosplay.ai.uimodule.extensions.show
import gj.ColorIds
import gj.DrawableIds
import gj.IdRes
import gj.LayoutIds
import nj.ViewOverlayableImageBinding

class OverlayableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = defaultValue
) : ConstraintLayout(context, attrs, defStyle) {

    var image: Image? = null
        set(value) {
            // The property's initializer stores null directly, so this setter runs only on later
            // assignments, after binding exists. Assigning null keeps the old views as they are.
            field = value
            value?.let { image ->
                Glide.with(binding.imageView)
                    .asBitmap()
                    .load(image.url)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Layout is requested 200 ms after the bitmap arrives, so the view can
                            // re-measure to the loaded image.
                            binding.root.postDelayed({ requestLayout() }, 200)
                            // Returning false lets Glide still put the bitmap into the target.
                            return false;
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false leaves failure handling to Glide's normal path.
                            return false
                        }

                    })
                    .transform(
                        v_2(),
                        c0_2(
                            12.dpToPx()
                        )
                    )
                    .placeholder(if (image.isBackGroundExist) DrawableIds.bg_image_place_holder else ColorIds.transparent)
                    .into(binding.imageView)
                // With a background, the card gets the rounded placeholder drawable. Without one,
                // both the view and the card background are set to transparent.
                if (image.isBackGroundExist) {
                    binding.cvHolderImage.setBackgroundResource(DrawableIds.bg_image_place_holder_12)
                } else {
                    binding.cvHolderImage.apply {
                        setBackgroundColor(getColor(binding.root.context, ColorIds.transparent))
                        setCardBackgroundColor(getColor(binding.root.context, ColorIds.transparent))
                    }
                }
                image.showWatermark.let {
                    if (it) binding.watermark.show() else binding.watermark.invisible()
                }
                image.weights?.let { weight ->
                    val weightLeft: Int = ((weight.getOrElse(0) { 0.5 }) * 100).toInt()
                    // A missing entry counts as 0.5, and toInt truncates. So weights [0.3] show
                    // "%30" on the left and "%50" on the right.
                    binding.percentageLeft.text = "%$weightLeft"

                    val weightRight: Int = ((weight.getOrElse(1) { 0.5 }) * 100).toInt()
                    binding.percentageRight.text = "%$weightRight"

                    // The left weight moves the divider guideline within the 0.2..0.8 range.
                    val guidePercent = weight.getOrElse(0) { 0.5 }.toFloat() * 0.6F + 0.2F
                    // The current constraints of the percentage holder are copied and only the
                    // guideline is changed. For a left weight of 0.3, the guideline sits at 0.3 ×
                    // 0.6 + 0.2 = 0.38.
                    ConstraintSet().apply {
                        clone(binding.percentHolderCl)
                        setGuidelinePercent(IdRes.glHalf, guidePercent)
                        applyTo(binding.percentHolderCl)
                    }
                    // The person images are loaded only inside the weights branch. An image with
                    // people but no weights leaves these views untouched.
                    image.firstPersonImage?.let {
                        Glide.with(binding.imageViewLeft).load(it)
                            .downsample(DownsampleStrategy.CENTER_INSIDE)
                            .transform(o_2())
                            .into(binding.imageViewLeft)
                    }
                    image.secondPersonImage?.let {
                        Glide.with(binding.imageViewRight).load(it)
                            .downsample(DownsampleStrategy.CENTER_INSIDE)
                            .transform(o_2())
                            .into(binding.imageViewRight)
                    }
                }
            }
        }
    /**
     * The layout is inflated without attaching and then added by hand, so the binding is bound to
     * that inflated root.
     */
    val binding = LayoutInflater.from(context).inflate(
        LayoutIds.view_overlayable_image,
        this,
        false
    ).apply {
        addView(this)
    }.let { ViewOverlayableImageBinding.bind(it) }

    init {
        // Visibility changes of the children, such as the watermark or the weight panel, are
        // animated by this transition.
        layoutTransition = LayoutTransition()
        isActivated = false
    }

    internal companion object {
        /**
         * Used as the default defStyle for the JvmOverloads constructors.
         */
        const val defaultValue = 0
    }

    fun setFluxVideoDisabled(disabled: Boolean) {
        // The create-video button shows unless the remote config disables flux video.
        binding.createVideo.let {
            if (disabled) it.hide() else it.show()
        }
    }

    fun setOnCreateVideoClicked(onCreateVideo: (Image) -> Unit) {
        binding.createVideo.setOnClickListener {
            // The image is read when the click happens, so the callback gets the latest one.
            // Clicks before any image is set are ignored.
            image?.let { onCreateVideo(it) }
        }
    }

    fun setShareTypeWeight(enabled: Boolean) {
        // Controls whether the percentage panel filled by the image setter is shown.
        binding.percentageShowCl.let {
            if (enabled) it.show() else it.hide()
        }
    }
}
