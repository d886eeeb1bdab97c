/*
 * Exposes one drawable resource id as a static field for Java callers.
 */
package res

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object DrawableIds {
    @JvmField val play_icon = R.drawable.play_icon
}
