/*
 * Re-exports the enabled and disabled skin-color background drawable ids as JVM static fields.
 */
package avatarres

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object DrawableIds {
    @JvmField val bg_select_skin_color_enabled = R.drawable.bg_select_skin_color_enabled
    @JvmField val bg_select_skin_color_disabled = R.drawable.bg_select_skin_color_disabled
}
