/*
 * Exposes two color resource ids as static fields for Java callers.
 */
package res

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object ColorIds {
    @JvmField val textColorButton = R.color.textColorButton
    @JvmField val colorOnPrimary70 = R.color.colorOnPrimary70
}
