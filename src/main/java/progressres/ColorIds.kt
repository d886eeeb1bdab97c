/*
 * Exposes two color resource ids as static fields for Java callers.
 */
package progressres

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object ColorIds {
    @JvmField val purple = R.color.purple
    @JvmField val textColorButton = R.color.textColorButton
}
