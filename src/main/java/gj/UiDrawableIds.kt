/*
 * Gives Java callers a static field holding the placeholder image's drawable id.
 */
package gj

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object UiDrawableIds {
    @JvmField val bg_image_place_holder_12 = R.drawable.bg_image_place_holder_12
}
