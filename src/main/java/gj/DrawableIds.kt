/*
 * Collects drawable resource ids as static @JvmField fields readable from Java.
 */
package gj

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

/**
 * Each value is an int id, not a loaded Drawable, so callers still resolve it through a Context's
 * resources or ContextCompat.
 */
object DrawableIds {
    @JvmField val bg_color_surface_inverse_100 = R.drawable.bg_color_surface_inverse_100
    @JvmField val bg_add_to_whatsapp = R.drawable.bg_add_to_whatsapp
    @JvmField val ic_icecream = R.drawable.ic_icecream
    @JvmField val ic_whatsapp = R.drawable.ic_whatsapp
    @JvmField val ic_save_new = R.drawable.ic_save_new
    @JvmField val bg_image_place_holder = R.drawable.bg_image_place_holder
    @JvmField val bg_image_place_holder_12 = R.drawable.bg_image_place_holder_12
    @JvmField val bg_image_place_holder_10 = R.drawable.bg_image_place_holder_10
    @JvmField val bg_blue_disabled_26 = R.drawable.bg_blue_disabled_26
}
