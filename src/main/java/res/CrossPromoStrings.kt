/*
 * Exposes the cross-promo error string resource id under the shorter name error.
 */
package res

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object CrossPromoStrings {
    @JvmField val error = R.string.dialogslib_cross_promo_error
}
