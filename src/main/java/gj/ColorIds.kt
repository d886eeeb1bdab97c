/*
 * Exposes color resource ids as static int fields through @JvmField, so Java reads them without
 * getters.
 */
package gj

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object ColorIds {
    @JvmField val colorAntiVariant = R.color.colorAntiVariant
    @JvmField val whiteStatic = R.color.whiteStatic
    @JvmField val transparent = R.color.transparent
    @JvmField val colorOnPrimary30 = R.color.colorOnPrimary30
}
