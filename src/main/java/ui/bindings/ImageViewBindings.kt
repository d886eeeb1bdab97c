/*
 * Lets data-binding layouts set an image resource through the loadVector attribute.
 */
package ui.bindings

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter

/**
 * Class to provide binding for ImageView
 */
object ImageViewBindings {
    @JvmStatic
    @BindingAdapter("loadVector")
    fun bindVector(
        imageView: AppCompatImageView,
        @DrawableRes resId: Int
    ) {
        // A resource id of 0 leaves the current image unchanged.
        if (resId != 0) imageView.setImageResource(resId)
    }
}
