/*
 * Loads a url or a resource into itself through Glide, applying one shape transform. The
 * placeholder is shown both while loading and on failure, and both public setters share load.
 */
package cosplay.ai.uimodule

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.RequestBuilder
import cosplay.ai.uimodule.extensions.dpToPx

/**
 * Image view of the home tiles: loads a picture cropped to a circle, or centre-cropped with
 * rounded corners of [radiusDp], showing [placeholder] until it arrives.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setUrlImage(url: String, circle: Boolean, placeholder: Int, radiusDp: Int) {
        load(Glide.with(this).load(url), circle, placeholder, radiusDp)
    }

    fun setImageResource(resId: Int, circle: Boolean, placeholder: Int, radiusDp: Int) {
        load(Glide.with(this).load(resId), circle, placeholder, radiusDp)
    }

    private fun load(request: RequestBuilder<Drawable>, circle: Boolean, placeholder: Int, radiusDp: Int) {
        // circle takes priority over the radius, and a radius of 0 or below gives square corners.
        val shaped = when {
            circle -> request.transform(CircleCrop())
            // The crop runs before the rounding so the corners sit on the visible frame. For
            // example, 8 dp at density 2.75 becomes 22 px.
            radiusDp > 0 -> request.transform(CenterCrop(), RoundedCorners(radiusDp.dpToPx()))
            else -> request.transform(CenterCrop())
        }
        // into(this) replaces any earlier Glide request on this view.
        shaped.placeholder(placeholder).error(placeholder).into(this)
    }
}
